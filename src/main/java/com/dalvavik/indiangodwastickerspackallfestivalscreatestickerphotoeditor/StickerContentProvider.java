/*
 * Lets other apps open this app's sticker images by content uri. openAssetFile maps a
 * three-segment path onto an asset file, while query, insert, delete and update do nothing.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the stickers at BuildConfig.CONTENT_PROVIDER_AUTHORITY: content://authority/stickers_asset/
 * identifier/imageFile opens that image from assets/identifier/.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * First path segment of every sticker uri. StickerPackLoader.getStickerAssetUri builds uris
     * with it, so the two must agree.
     */
    static final String STICKERS_ASSET = "stickers_asset";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 3 || !STICKERS_ASSET.equals(segments.get(0))) {
            throw new FileNotFoundException("Not a sticker: " + uri);
        }
        try {
            return getContext().getAssets().openFd(segments.get(1) + "/" + segments.get(2));
        } catch (IOException e) {
            // Any IOException, such as a missing asset or a compressed one that openFd cannot map,
            // is rethrown as FileNotFoundException, the only checked exception the method may
            // throw.
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
