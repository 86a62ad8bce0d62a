/*
 * Checks the sponsor ads against the test server reached through TestMyAppApp.server: settings
 * fetched and cached in AppPrefs under SPONSERVALUE, banners built from that cached JSON, the
 * offer list screen, and the click reports sent back to the server. Other tests drive the splash
 * screen through the Facebook ad stubs' fillNextLoad flags to see which screens it starts, and
 * MainActivity's update dialog through stored version prefs. Server work is asynchronous, so tests
 * poll with Idle.until for a condition, such as the click list growing, before asserting. Static
 * fields such as FullScreenHolderActivity.fbNativeAd and PromoService.baseUrl are set by the tests
 * directly.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.customads.CustomAdsFullScreenActivity;
import com.dalravik.bible.book.fullscreen.FullScreenHolderActivity;
import com.dalravik.bible.book.init_exitpage.TestMyAppApp;
import com.dalravik.bible.book.init_exitpage.ui.ads.SplashActivity;
import com.dalravik.bible.book.urdu_asv.ui.MainActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.prefs.AppPrefs;
import app.promo.api.PromoService;
import app.sponsor.ads.AdLoader2;

/** Sponsor banners, the offer screen, the update dialog and the full-screen ad holder. */
@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

    private static void fetchSponsorSettings() {
        AdLoader2.fetchSponsorData(RuntimeEnvironment.getApplication());
        // Waits until the cached value starts with "{", which tells the fetched JSON apart from
        // whatever is stored before the fetch lands.
        Idle.until(() -> AppPrefs.getStringOrZero("SPONSERVALUE").startsWith("{"));
    }

    /** A banner built from cached settings holding just this ad. */
    private static FrameLayout bannerOf(String ad) {
        // Writes the settings straight into the cache, skipping the server; an empty ad string
        // gives an empty ads array, as the last check in the label test uses.
        AppPrefs.putString("SPONSERVALUE", "{\"status\":\"1\",\"settings\":{\"app_id\":\"31\",\"ads\":[" + ad + "]}}");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout banner = new FrameLayout(activity);
        // An activity is built only to serve as the context for the banner that is filled.
        AdLoader2.loadNativeAd(activity, banner);
        return banner;
    }

    private static String label(FrameLayout banner) {
        return ((TextView) banner.findViewById(R.id.install_txt)).getText().toString();
    }

    @Test
    public void bannerFromTheFetchedSettingsReportsItsClickAndOpensTheAd() {
        fetchSponsorSettings();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout banner = main.findViewById(R.id.nativeBannerAdsMain);
        String title = ((TextView) banner.findViewById(R.id.app_title)).getText().toString();
        // The banner shows the first fetched ad, whose title from the test server starts with
        // "Example".
        assertTrue(title.startsWith("Example"));
        // The click count is recorded first, so the new report is the one at this index once the
        // list grows.
        int clicks = TestMyAppApp.server.clicks().size();
        banner.findViewById(R.id.install_txt).performClick();
        Idle.until(() -> TestMyAppApp.server.clicks().size() > clicks);
        // The click report carries the settings' app_id, 31.
        assertTrue(TestMyAppApp.server.clicks().get(clicks).contains("\"app_id\":\"31\""));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void installLabelFollowsTheAdTypeAndTheInstalledPackagesAndNoAdsHideTheBanner() {
        // A web ad reads "Learn More"; an app ad reads "Install Now" until its package is
        // installed through the shadow package manager, and then reads "Open App".
        assertEquals("Learn More", label(bannerOf("{\"id\":\"1\",\"app_type\":\"WEB\",\"package_name\":\"\"}")));
        assertEquals("Install Now", label(bannerOf("{\"id\":\"2\",\"app_type\":\"app\",\"package_name\":\"com.example.planner\"}")));
        PackageInfo planner = new PackageInfo();
        planner.packageName = "com.example.planner";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(planner);
        assertEquals("Open App", label(bannerOf("{\"id\":\"2\",\"app_type\":\"app\",\"package_name\":\"com.example.planner\"}")));
        // With no ads in the settings the banner is hidden.
        assertEquals(View.GONE, bannerOf("").getVisibility());
    }

    @Test
    public void offerScreenListsEveryCachedAdWithItsImageFromTheServerAndReportsARowClick() {
        fetchSponsorSettings();
        CustomAdsFullScreenActivity offers = Robolectric.buildActivity(CustomAdsFullScreenActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.rv_sponsor_ads);
        // The test server's settings hold three ads, so the list has three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Waits until the list has asked the server for the second ad's image.
        Idle.until(() -> TestMyAppApp.server.served().contains("/sponsor/ad2.png"));
        int clicks = TestMyAppApp.server.clicks().size();
        list.getChildAt(1).performClick();
        // Row 1 is the planner ad, which opens its Play Store details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.planner", shadowOf(offers).getNextStartedActivity().getDataString());
        Idle.until(() -> TestMyAppApp.server.clicks().size() > clicks);
        // The report names the clicked ad's id, 2, as request_id.
        assertTrue(TestMyAppApp.server.clicks().get(clicks).contains("\"request_id\":\"2\""));
        offers.findViewById(R.id.iv_close_ads).performClick();
        assertTrue(offers.isFinishing());
    }

    @Test
    public void anInstalledAdAppWithoutALauncherOpensTheAdsLinkAndARefusedReportIsOnlyLogged() {
        fetchSponsorSettings();
        PackageInfo planner = new PackageInfo();
        planner.packageName = "com.example.planner";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(planner);
        // Points reports at a path the server does not know, so they get a 404.
        PromoService.baseUrl = TestMyAppApp.server.baseUrl() + "missing/";
        CustomAdsFullScreenActivity offers = Robolectric.buildActivity(CustomAdsFullScreenActivity.class).setup().get();
        View row = ((RecyclerView) offers.findViewById(R.id.rv_sponsor_ads)).getChildAt(1);
        assertEquals("Open App", ((TextView) row.findViewById(R.id.install_txt)).getText().toString());
        row.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.planner", shadowOf(offers).getNextStartedActivity().getDataString());

        // the banner's report goes to a path the server answers with 404: no reply body
        FrameLayout banner = bannerOf("{\"id\":\"1\",\"app_type\":\"web\",\"package_name\":\"\",\"link\":\"https://example.org\"}");
        banner.findViewById(R.id.install_txt).performClick();
        // Two entries are expected under the "request" tag; the second holds the report's missing
        // body rather than a crash.
        Idle.until(() -> ShadowLog.getLogsForTag("request").size() == 2);
        assertEquals("::null", ShadowLog.getLogsForTag("request").get(1).msg);
    }

    @Test
    public void aLoadedInterstitialWithAPooledNativeAdOpensOnlyTheNativeAd() {
        NativeAd pooled = new NativeAd(RuntimeEnvironment.getApplication(), "pooled");
        // The pooled native ad stands ready before the splash starts, and the interstitial stub
        // fills its next load.
        FullScreenHolderActivity.fbNativeAd = pooled;
        InterstitialAd.fillNextLoad = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Idle.until(splash::isFinishing);
        // Cleared right away, since this static field outlives the test.
        FullScreenHolderActivity.fbNativeAd = null;
        // the holder is started on top of the main screen, and the interstitial is not shown too
        assertEquals(FullScreenHolderActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The interstitial stub's show() clears its loaded flag, so a still-loaded ad proves it
        // was never shown.
        assertTrue(splash.interstitialAd.isAdLoaded());
    }

    /** The update dialog MainActivity's start shows for the stored server version, or null. */
    private static Dialog updateDialogAt(String serverVersion, boolean forced) {
        // Cleared so a dialog from an earlier call is not returned for this one.
        ShadowDialog.reset();
        AppPrefs.putString("app_version", serverVersion);
        AppPrefs.putBoolean("FORCE_UPDATE", forced);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog with an update button counts, so other dialogs on the main screen give
        // null too.
        return dialog != null && dialog.findViewById(R.id.update_bttn) != null ? dialog : null;
    }

    @Test
    public void mainScreenOffersTheUpdateAboveTheAppsVersionWithCancelOnlyWhenNotForced() {
        // A stored version of 16 brings no dialog while 17 does, so only a server version above
        // the app's own is offered.
        assertNull(updateDialogAt("16", true));
        // A forced update hides the cancel button.
        assertEquals(View.GONE, updateDialogAt("17", true).findViewById(R.id.cancel_button).getVisibility());
        Dialog dialog = updateDialogAt("17", false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_button).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.app_details_txt)).getText().toString().contains(RuntimeEnvironment.getApplication().getString(R.string.app_name)));
        dialog.findViewById(R.id.update_bttn).performClick();
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The update button opens the link stored under AppPrefs.appLinkKey.
        assertEquals(AppPrefs.getStringOrZero(AppPrefs.appLinkKey), update.getDataString());
    }

    @Test
    public void theFullScreenHolderShowsAFilledNativeAdAndLetsGoOfItForTheNextLaunch() {
        // The native ad stub fills its next load, which the splash hands to the holder through its
        // static field.
        NativeAd.fillNextLoad = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for both the holder's ad to be set and the splash to finish.
        Idle.until(() -> FullScreenHolderActivity.fbNativeAd != null && splash.isFinishing());
        // the holder is started on top of the main screen
        assertEquals(FullScreenHolderActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ActivityController<FullScreenHolderActivity> holder = Robolectric.buildActivity(FullScreenHolderActivity.class).setup();
        holder.get().findViewById(R.id.bt_close_ad).performClick();
        assertTrue(holder.get().isFinishing());
        // Runs the holder through to destroy, where it gives up its ad before the next launch.
        holder.pause().stop().destroy();

        // the next launch in this process loads again, and its no-fill moves the splash on by itself
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Idle.until(next::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // Lets the splash's settings fetch land within this test.
        Idle.until(() -> AppPrefs.getStringOrZero("SPONSERVALUE").startsWith("{"));
    }
}
