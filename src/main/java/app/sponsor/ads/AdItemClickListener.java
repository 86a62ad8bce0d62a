/*
 * Handles a click on a SponsorAdapter row. It starts the installed app, or the ad's link when the
 * app has no launch intent or the label is not "Open App". Afterwards it reports the click through
 * the row holder's sendAdRequest.
 */
package app.sponsor.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.sponsor.ads.AdResponse.AdItem;

public final class AdItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        Intent intent;
        // The holder's label was set in onBindViewHolder, so it shows whether the package was
        // installed when the row was bound, not at click time.
        TextView installTxt = holder.installTxt;
        if (installTxt.getText().equals("Open App")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
            // With no launch intent for the package (uninstalled since, or no launcher activity),
            // the ad's link is opened instead.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
            }

        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
        }

        // The activity starts before the click is reported, so a failure in the report cannot stop
        // navigation.
        context.startActivity(intent);

        // sendAdRequest declares JSONException; any exception from building or queuing the report
        // is printed and dropped.
        try {
            holder.sendAdRequest(String.valueOf(item.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public AdItemClickListener(SponsorAdapter.AdViewHolder holder, Context context, AdItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    public final SponsorAdapter.AdViewHolder holder;
    public final Context context;
    public final AdItem item;
}
