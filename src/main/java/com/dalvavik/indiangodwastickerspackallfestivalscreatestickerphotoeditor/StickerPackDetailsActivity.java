/*
 * Reads a pack from its intent and shows the pack name above a vertical list of its stickers. On a
 * sticker tap it records the tapped position in Utils.go, then starts
 * SingleStickerPackDetailsActivity with the same pack.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a pack's name and its stickers; a tapped sticker opens the sticker screen at its page.
 */
public class StickerPackDetailsActivity extends BaseActivity {
    StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        // The launching intent must carry the pack under sticker_pack, as StickerPackListActivity
        // does; without it the next line fails.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.name);
        final BottomFadingRecyclerView recyclerView = findViewById(R.id.sticker_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StickerPagerAdapter(stickerPack, R.drawable.sticker_error, 16));
        // A click listener is put on every child as it is attached, so views recycled by the
        // RecyclerView keep working.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View sticker) {
                        // Utils.go must be set before startActivity, since the sticker screen
                        // takes its opening page from it.
                        Utils.go = recyclerView.getChildAdapterPosition(sticker);
                        Intent intent = new Intent(StickerPackDetailsActivity.this, SingleStickerPackDetailsActivity.class);
                        intent.putExtra("sticker_pack", stickerPack);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
