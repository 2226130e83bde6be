/*
 * RecyclerView that keeps a fading edge only at the bottom: the three constructors pass straight
 * to the parent, and the top edge strength is forced to zero.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView extends RecyclerView {
    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Zero strength means no fade is drawn at the top, even when content is scrolled above it.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
