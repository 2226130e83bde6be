/*
 * Builds a query uri carrying this app's provider authority and the pack identifier, then reads
 * the first row's result column. An absent provider gives false without any query.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks installed WhatsApp, through its whitelist provider, whether it has added a pack of this app.
 */
public class WhitelistCheck {
    private static final String WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    public static boolean isWhitelisted(Context context, String identifier) {
        if (context.getPackageManager().resolveContentProvider(WHITELIST_AUTHORITY, 0) == null) {
            return false;
        }
        Uri uri = new Uri.Builder().scheme("content").authority(WHITELIST_AUTHORITY).appendPath("is_whitelisted")
                .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null or empty cursor gives false, and a missing result column throws.
            // try-with-resources skips closing when the cursor is null.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
