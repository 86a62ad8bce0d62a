/*
 * Base activity for the app's screens, plus static helpers that any activity can call. Each
 * screen's onCreate points the shared static activity field at itself and gets a database helper.
 * The other methods each wrap one action: sharing text, a link or a drawn view, showing a toast or
 * sponsor banner, checking the network, or starting another screen. The links for sharing, more
 * apps and the privacy policy come from AppPrefs under fixed keys, so they are only as current as
 * what was stored there.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalravik.bible.book.urdu_asv.R;

import app.data.db.BibleDatabaseHelper;
import app.prefs.AppPrefs;
import app.sponsor.ads.AdLoader2;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the app's screens. onCreate records the screen in the static activity and opens the
 * bundled database, copying it out of the assets on first use.
 */
public class AppContextHolder extends AppCompatActivity {

    /**
     * Shared by every subclass and set again by each onCreate and by initActivity, so it holds
     * whichever screen set it last.
     */
    public static Activity activity;

    public BibleDatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        databaseHelper = new BibleDatabaseHelper(this);
        // The copy runs before getDatabase, so the open below finds the file the copy wrote.
        databaseHelper.copyDatabaseFromAssets();
        databaseHelper.getDatabase();
    }

    /**
     * Shares the app name and the store link that AdLoader2 stored.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + AppPrefs.getStringOrZero(AppPrefs.appLinkKey));
        activity.startActivity(intent);
    }

    /**
     * Opens the link stored under "MORE_APP"; startActivity throws ActivityNotFoundException when
     * no installed app can view it.
     */
    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getStringOrZero("MORE_APP"))));
    }

    /**
     * No title and full screen; must run before setContentView.
     */
    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Takes any Activity, not only this one, so the static field can point at a screen that does
     * not extend this class.
     */
    public void initActivity(Activity activity) {
        AppContextHolder.activity = activity;
    }

    /**
     * Shows a sponsor banner from the cached sponsor settings in container.
     */
    public void loadNativeAd(ViewGroup container) {
        AdLoader2.loadNativeAd(this, container);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    public void applyTransition() {
        // Fade-in comes from the app's resources and fade-out from the platform's; it only takes
        // effect right after a startActivity or finish call.
        overridePendingTransition(R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openFeedback() {
        // The bare "mailto:" gives no recipient, so the mail app opens with only the subject
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(intent);
    }

    public void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getStringOrZero("PRIVACY_POLICY"))));
    }

    public boolean isNetworkAvailable() {
        return AdLoader2.isNetworkConnected(this);
    }

    public void showNoConnectionMessage() {
        ToastUtils.show(this, "No internet connection");
    }

    /**
     * Draws view into a PNG in the cache folder and shares it through the app's FileProvider.
     */
    public void shareAsImage(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The fixed name means each share overwrites the image from the previous one.
        File file = new File(getCacheDir(), "shared/verse.png");
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The authority is the package name plus ".fileprovider"; getUriForFile throws
        // IllegalArgumentException when no provider with that authority covers the file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
