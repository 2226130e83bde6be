/*
 * Loads the packs from assets when created and turns each into a DataModel row with the same icon.
 * On a tap it passes the pack at that position to StickerPackDetailsActivity.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: lists the packs of the assets' data file and opens the one tapped.
 */
public class StickerPackListActivity extends BaseActivity {
    /**
     * Starts empty so that, if loading fails, the list is still built, just with no rows.
     */
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        try {
            stickerPacks = StickerPackLoader.fetchStickerPacks(this);
        } catch (Exception e) {
            // The failure is only shown in a dialog with the exception text; the screen carries
            // on.
            MessageDialogFragment.newInstance(R.string.title_validation_error, e.toString()).show(getSupportFragmentManager(), "validation error");
        }
        // rows is built in the order of stickerPacks, so one list position indexes both.
        DataModel[] rows = new DataModel[stickerPacks.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new DataModel(R.drawable.ic_pack, stickerPacks.get(i).name);
        }
        ListView listView = findViewById(R.id.sticker_pack_list);
        listView.setAdapter(new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StickerPackListActivity.this, StickerPackDetailsActivity.class);
                intent.putExtra("sticker_pack", stickerPacks.get(position));
                startActivity(intent);
            }
        });
    }
}
