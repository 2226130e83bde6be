/*
 * Launches StickerPackListActivity in Robolectric, prints the pack names its list shows, and draws
 * the whole window into target/launcher.png.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a device would (README: the start command): the launcher with the
 * manifest's Application; prints the pack names that the screen shows and saves it as target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StickerPackListActivity activity = Robolectric.setupActivity(StickerPackListActivity.class);
        ListView list = activity.findViewById(R.id.sticker_pack_list);
        // A ListView only has children for rows it has laid out, so these are the visible rows,
        // not every pack.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Pack: " + ((TextView) list.getChildAt(i).findViewById(R.id.textViewName)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        // PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/launcher.png");
    }
}
