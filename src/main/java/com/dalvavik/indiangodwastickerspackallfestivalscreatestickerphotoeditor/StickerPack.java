/*
 * Holds a pack's identifier, name, stickers and last known whitelist state, and flattens all four
 * into a Parcel. This lets StickerPackListActivity hand a pack to the detail screens as an intent
 * extra.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A pack of stickers whose images lie in the asset folder named by its identifier.
 */
public class StickerPack implements Parcelable {
    public final String identifier;
    public final String name;
    /**
     * The list passed in is kept as given, not copied, and getStickers returns that same list.
     */
    private final List<Sticker> stickers;
    /**
     * False until setIsWhitelisted is called; it travels through the Parcel with the other fields.
     */
    private boolean isWhitelisted;

    StickerPack(String identifier, String name, List<Sticker> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.stickers = stickers;
    }

    /**
     * Reads in exactly the order writeToParcel writes: identifier, name, sticker list, then the
     * flag byte.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        isWhitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Whether WhatsApp has reported the pack added, as last checked. */
    public boolean isWhitelisted() {
        return isWhitelisted;
    }

    void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeTypedList(stickers);
        // The flag is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }
}
