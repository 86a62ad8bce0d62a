/*
 * Reads a user id by calling g0.r().a on a background thread, then on the main thread passes it to
 * SplashActivity.startIronSource and e0.g, using the literal "userId" when the result is null or
 * empty.
 */
package app.ads.splash;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalravik.bible.book.init_exitpage.ui.ads.SplashActivity;

import f.k.c.e0;
import f.k.c.g0;

public class SplashUserIdTask extends AsyncTask<Void, Void, String> {

    public final SplashActivity activity;

    public SplashUserIdTask(SplashActivity activity){
        this.activity = activity;
    }


    @Override
    public String doInBackground(Void... voids) {

        return g0.r().a((Context) activity);
    }

    @Override
    public void onPostExecute(String userId) {

        // fall back to a fixed id when none could be read
        if (TextUtils.isEmpty(userId))
            userId = "userId";

        // Both calls share one catch, so if the first one throws, e0.g is skipped and only the
        // stack trace is printed.
        try {

            SplashActivity.startIronSource(activity, "APP_KEY_PLACEHOLDER", userId);

            e0.g(userId);

          } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
