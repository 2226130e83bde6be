/*
 * Drives StickerPackListActivity under Robolectric. The first test expects two packs in the list,
 * the second one named Festivals, and a tap on it that starts StickerPackDetailsActivity with that
 * pack as the parcelable "sticker_pack" extra. The second test points StickerPackLoader at a
 * contents file that cannot be read. It expects the validation-error dialog, which its positive
 * button then closes.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListActivityTest {

    @Test
    public void listsThePacksAndOpensTheTappedOne() {
        StickerPackListActivity activity = Robolectric.setupActivity(StickerPackListActivity.class);
        ListView list = activity.findViewById(R.id.sticker_pack_list);
        assertEquals(2, list.getCount());
        // A null convertView makes the adapter inflate a fresh row, so the name is read without
        // waiting for layout; position 1 is the second pack.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.textViewName);
        assertEquals("Festivals", name.getText().toString());

        // A null view is allowed here; the item click listener still receives position 1 and id 1.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        StickerPack pack = next.getParcelableExtra("sticker_pack");
        assertEquals("festivals", pack.identifier);
        assertEquals("kite.png", pack.getStickers().get(2).imageFile);
    }

    @Test
    public void aDataFileThatCannotBeReadShowsTheMessageDialog() {
        // CONTENTS_FILE is a static that the activity's pack load reads, so it is changed before
        // setup and put back in finally for the other tests.
        StickerPackLoader.CONTENTS_FILE = "missing.json";
        try {
            StickerPackListActivity activity = Robolectric.setupActivity(StickerPackListActivity.class);
            // The dialog is shown through work queued on the main looper, so the looper is run
            // before the fragment is looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("validation error");
            Dialog dialog = fragment.getDialog();
            assertTrue(dialog.isShowing());
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            assertEquals(activity.getString(R.string.title_validation_error), title.getText().toString());
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().contains("missing.json"));

            ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // Dismissal also goes through the main looper, so it is run again before the dialog is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            StickerPackLoader.CONTENTS_FILE = "contents.json";
        }
    }
}
