package app.sponsor.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.prefs.AppPrefs;

/**
 * Closes the dialog and opens the stored app link, as the update button of
 * AdLoader2.showUpdateDialog does.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public UpdateClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getStringOrZero(AppPrefs.appLinkKey))));
    }
}
