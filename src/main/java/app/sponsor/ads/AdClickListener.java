/*
 * Handles a click on a sponsor ad. It first reports the click through AdLoader2.postRequest, using
 * the settings app id and the item id. It then opens either the installed app or the ad's link,
 * depending on the label shown on installTxt.
 */
package app.sponsor.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.sponsor.ads.AdResponse.AdItem;

public final class AdClickListener implements View.OnClickListener {
    public final AdResponse sponsor;
    public final AdItem item;
    public final TextView installTxt;
    public final Context context;

    public AdClickListener(AdResponse sponsor, AdItem item, TextView installTxt, Context context) {
        this.sponsor = sponsor;
        this.item = item;
        this.installTxt = installTxt;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The empty-string concatenation turns both ids into strings, and a null id becomes
        // "null". The tracking request is only queued here, so it does not delay the launch below.
        AdLoader2.postRequest("" + sponsor.getSettings().getAppId(), "" + item.getId());
        Intent intent;
        // The label text decides the branch: only an exact "Open App", set by the code that bound
        // the ad, asks the package manager for a launch intent; any other text views the ad's
        // link.
        if (installTxt.getText().equals("Open App")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
        }
        context.startActivity(intent);
    }
}
