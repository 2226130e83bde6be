/*
 * Parses the packs out of the assets' JSON data file and builds content uris for their images.
 * StickerPackListActivity calls fetchStickerPacks, and the uri builder matches what
 * StickerContentProvider expects.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the sticker packs listed in the assets' data file; each pack's images lie in the asset folder
 * named by its identifier.
 */
public class StickerPackLoader {
    /** The data file in assets. */
    static String CONTENTS_FILE = "contents.json";

    /**
     * Expects an object whose sticker_packs array holds objects with identifier, name and a
     * stickers array of objects with image_file. A missing key throws JSONException, and pack and
     * sticker order follow the file.
     */
    static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(CONTENTS_FILE)) {
            byte[] buffer = new byte[8192];
            // Copies the whole file into memory in 8192-byte chunks until read returns -1.
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
        }
        JSONArray packs = new JSONObject(bytes.toString("UTF-8")).getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            JSONArray images = pack.getJSONArray("stickers");
            ArrayList<Sticker> stickers = new ArrayList<>();
            for (int j = 0; j < images.length(); j++) {
                stickers.add(new Sticker(images.getJSONObject(j).getString("image_file")));
            }
            stickerPacks.add(new StickerPack(pack.getString("identifier"), pack.getString("name"), stickers));
        }
        return stickerPacks;
    }

    /** The uri at which StickerContentProvider serves assets/identifier/imageFile. */
    public static Uri getStickerAssetUri(String identifier, String imageFile) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET).appendPath(identifier).appendPath(imageFile).build();
    }
}
