/*
 * Holds one pager item view and caches its sticker_preview ImageView, looked up once at
 * construction so binding needs no view search.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class StickerPagerViewHolder extends RecyclerView.ViewHolder {
    public ImageView stickerPreviewView;

    StickerPagerViewHolder(final View itemView) {
        super(itemView);
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
    }
}
