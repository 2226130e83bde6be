/*
 * Feeds a RecyclerView with one square image cell per sticker in a pack. The constructor fixes the
 * pack, placeholder image and padding. onCreateViewHolder inflates pager_sticker_image and sizes
 * each cell from the screen width, and onBindViewHolder loads the sticker at a position through
 * StickerPackLoader's asset URI.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StickerPagerAdapter extends RecyclerView.Adapter<StickerPagerViewHolder> {
    @NonNull
    private StickerPack stickerPack;
    private LayoutInflater layoutInflater;
    private int errorResource;
    private int cellSize;
    private int cellPadding;

    /**
     * Upper bound on reported cells; zero or below means no cap.
     */
    private int cellLimit;

    StickerPagerAdapter(@NonNull StickerPack stickerPack, int errorResource, int cellPaddingPx) {
        this.stickerPack = stickerPack;
        this.errorResource = errorResource;
        this.cellPadding = cellPaddingPx;
    }

    @Override
    public int getItemCount() {
        int itemCount = stickerPack.getStickers().size();
        // With 30 stickers and a limit of 9, 9 cells are reported; with a limit of 0, all 30 are.
        if (cellLimit > 0) {
            return Math.min(itemCount, cellLimit);
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final @NonNull StickerPagerViewHolder holder, final int position) {
        // The error image is set first, then the asset URI built from the pack identifier and this
        // position's image file is applied.
        holder.stickerPreviewView.setImageResource(errorResource);
        holder.stickerPreviewView.setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.getStickers().get(position).imageFile));
    }

    @Override
    public @NonNull StickerPagerViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        // The inflater is fetched again from the parent's context on every call and kept in the
        // field.
        layoutInflater = LayoutInflater.from(parent.getContext());

        View savedStickersView = layoutInflater.inflate(R.layout.pager_sticker_image, parent, false);
        StickerPagerViewHolder holder = new StickerPagerViewHolder(savedStickersView);

        // square preview sized to the screen width, minus a small margin
        ViewGroup.LayoutParams layoutParams = holder.stickerPreviewView.getLayoutParams();
        // A screen width of 1080 gives a 1067 by 1067 cell, and cellPadding then insets the image
        // on all four sides.
        layoutParams.height = Utils.getScreenWidth()-13;
        layoutParams.width = Utils.getScreenWidth()-13;
        holder.stickerPreviewView.setLayoutParams(layoutParams);
        holder.stickerPreviewView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);


        return holder;
    }
}
