/*
 * Carries one sticker's image file name and lets it travel inside a Parcel, so whole packs can be
 * passed between screens as intent extras.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker of a pack: its image file inside the pack's asset folder.
 */
public class Sticker implements Parcelable {
    public final String imageFile;

    Sticker(String imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Reads back the single string that writeToParcel writes; both sides must keep the same order
     * if fields are added.
     */
    private Sticker(Parcel in) {
        imageFile = in.readString();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFile);
    }
}
