/*
 * Asks the user to rate the app. Rate and Never both set StaticData.onRate to false and save it.
 * Later only dismisses the dialog and leaves onRate as it is.
 */
package com.sylerel.medical.app.ui.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.b.StoreLinks;
import com.sylerel.medical.app.data.models.StaticData;

/**
 * Rate opens the store (its web page without a store app) and Never stops asking; Later leaves
 * the reset counter to ask again.
 */
public class RateDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> rate())
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, (dialog, which) -> stopAsking())
                .create();
    }

    private void rate() {
        // Stops asking before opening the store, so the flag is saved even if no store page can be
        // opened.
        stopAsking();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StoreLinks.buildStoreUrl(true))));
        } catch (ActivityNotFoundException e) {
            // Runs only when no activity can handle the first link, and it opens the second form
            // of the store link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StoreLinks.buildStoreUrl(false))));
        }
    }

    private void stopAsking() {
        StaticData.onRate = false;
        StaticData.save(getActivity());
    }
}
