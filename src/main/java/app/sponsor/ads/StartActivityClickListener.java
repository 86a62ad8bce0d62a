/*
 * A click listener that starts an activity of the class given at construction, using an explicit
 * Intent built from the stored Activity.
 */
package app.sponsor.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class StartActivityClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Class targetClass;

    public StartActivityClickListener(Activity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, targetClass));
    }


}
