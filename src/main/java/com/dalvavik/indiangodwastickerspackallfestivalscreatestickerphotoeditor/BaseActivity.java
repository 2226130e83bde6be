/*
 * Base activity that makes the toolbar Up action behave like Back. It also hosts a reusable dialog
 * fragment that shows a message with an OK button and an optional title, both rebuilt from the
 * fragment's arguments.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public abstract class BaseActivity extends AppCompatActivity {

    public static final class MessageDialogFragment extends DialogFragment {
        private static final String ARG_MESSAGE = "message";
        private static final String ARG_TITLE_ID = "title_id";

        /**
         * Stores the title resource and the message in the arguments bundle instead of fields, so
         * the dialog can be rebuilt from them when the fragment is recreated.
         */
        public static DialogFragment newInstance(@StringRes int titleId, String message) {
            MessageDialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE_ID, titleId);
            args.putString(ARG_MESSAGE, message);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int titleId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    MessageDialogFragment.this.dismiss();
                }
            });
            // A title id of 0 is treated as no title, matching the invalid resource id, so the
            // dialog then shows only the message.
            if (titleId != 0) {
                builder.setTitle(titleId);
            }
            return builder.create();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
