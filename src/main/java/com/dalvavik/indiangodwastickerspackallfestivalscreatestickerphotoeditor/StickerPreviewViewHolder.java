/*
 * Wraps one preview item view, keeping its sticker_preview ImageView found at construction so each
 * bind reuses that reference directly.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public ImageView stickerPreviewView;

    StickerPreviewViewHolder(final View itemView) {
        super(itemView);
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
    }
}
