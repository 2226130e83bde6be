/*
 * Exercises the two sticker screens under Robolectric with the first pack, Gods.
 * StickerPackDetailsActivity lists its stickers, and a tap opens SingleStickerPackDetailsActivity,
 * which pages through them from the page held in the static Utils.go. Utils.go is read when the
 * sticker screen is created, so stickerScreen sets it first, and setUp puts it back to 0 before
 * each test. Save and share both write into the external Downloads folder.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {
    /**
     * Index 0 is the first pack StickerPackLoader returns; the tests expect it to be Gods, with
     * identifier gods.
     */
    static StickerPack gods() throws Exception {
        return StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication()).get(0);
    }

    static SingleStickerPackDetailsActivity stickerScreen(int page) throws Exception {
        // Set before the activity is built, because the sticker screen takes its starting page
        // from Utils.go.
        Utils.go = page;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleStickerPackDetailsActivity.class);
        return Robolectric.buildActivity(SingleStickerPackDetailsActivity.class, intent.putExtra("sticker_pack", gods())).setup().get();
    }

    static View tapText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; with
        // no match get(0) throws and the test fails.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return found.get(0);
    }

    /**
     * The save test needs this folder to be absent at its start and creates it itself.
     */
    private final File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void setUp() {
        Utils.go = 0;
        // Runs AsyncTask background work synchronously on the calling thread, so work that a click
        // starts is done when performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void detailsShowThePackAndATapOpensTheStickerAtItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("sticker_pack", gods());
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        assertEquals("Gods", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        BottomFadingRecyclerView list = details.findViewById(R.id.sticker_list);
        assertEquals(3, list.getAdapter().getItemCount());
        ImageView second = list.getChildAt(1).findViewById(R.id.sticker_preview);
        // The test expects the preview to be the screen width less 13: on a 320 px screen that is
        // 307.
        assertEquals(Utils.getScreenWidth() - 13, second.getLayoutParams().width);
        // the uri that the adapter binds opens the sticker through the app's provider
        Uri uri = StickerPackLoader.getStickerAssetUri("gods", gods().getStickers().get(1).imageFile);
        // Opening the uri goes through the app's content provider; the stream must decode to a
        // bitmap 256 pixels wide, and a null from decodeStream fails with an exception.
        try (InputStream in = details.getContentResolver().openInputStream(uri)) {
            assertEquals(256, BitmapFactory.decodeStream(in).getWidth());
        }

        // Tapping the second row (position 1) must store 1 in Utils.go, the page the sticker
        // screen then opens at.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(SingleStickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Utils.go);
        assertEquals("gods", ((StickerPack) next.getParcelableExtra("sticker_pack")).identifier);
    }

    @Test
    public void stickerScreenPagesTheStickersWithoutTheTrayIconFromUtilsGo() throws Exception {
        SingleStickerPackDetailsActivity activity = stickerScreen(2);
        assertEquals("Gods", activity.packNameText.getText().toString());
        // Three pages match the three stickers in the details list; imagePaths holds each of them
        // as identifier/file.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertFalse(activity.imagePaths.contains("gods/Hanuman.png"));
        assertEquals(2, activity.viewPager.getCurrentItem());
        // currentPosition follows the page taken from Utils.go: page 2 is the third sticker,
        // om.png.
        assertEquals("gods/om.png", activity.imagePaths.get(activity.currentPosition));
    }

    @Test
    public void backResetsThePageAndOpensTheDetails() throws Exception {
        SingleStickerPackDetailsActivity activity = stickerScreen(2);
        activity.findViewById(R.id.ivBack).performClick();
        // Back puts Utils.go back to 0 so that a later open starts on the first page, and the
        // activity finishes after starting the details screen.
        assertEquals(0, Utils.go);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gods", ((StickerPack) next.getParcelableExtra("sticker_pack")).identifier);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheStickerAsAPngIntoDownloadsOnlyWhenItExists() throws Exception {
        SingleStickerPackDetailsActivity activity = stickerScreen(0);
        // With no Downloads folder, the click writes nothing and does not create the folder.
        activity.saveButton.performClick();
        assertFalse(downloads.exists());

        // mkdirs returns true only when it made the folder, which also confirms that the first
        // click did not make it.
        assertTrue(downloads.mkdirs());
        activity.saveButton.performClick();
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        // The name is Photo followed by one to four digits, such as Photo42.png.
        assertTrue(saved[0].getName().matches("Photo\\d{1,4}\\.png"));
        byte[] signature = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(signature);
        }
        // Every PNG file begins with the byte 0x89 and then the letters PNG, so this checks that
        // the file holds PNG data and does not only carry the extension.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStickerThroughTheFileProvider() throws Exception {
        // Sharing writes its temporary file into Downloads, so the folder is made first.
        downloads.mkdirs();
        SingleStickerPackDetailsActivity activity = stickerScreen(1);
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The uri must carry the authority named in the file_provider_authority string resource.
        assertEquals(activity.getString(R.string.file_provider_authority), stream.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertTrue(new File(downloads, "temporary_file.png").length() > 0);
    }

    @Test
    public void playQuizOpensTheQuizAddress() throws Exception {
        SingleStickerPackDetailsActivity activity = stickerScreen(0);
        tapText(activity, "Play Quiz");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The quiz button opens a fixed web address in whatever app handles ACTION_VIEW.
        assertEquals("http://1002.win.qureka.com", next.getDataString());
    }
}
