/*
 * Robolectric tests of the splash screen, started from the launcher or with a notification extra,
 * of the sponsor settings fetch whose reply AdLoader2 stores under SPONSERVALUE in AppPrefs, and
 * of the defaults written when that fetch brings nothing usable. screenAfterSplash seeds the cache
 * with "0", builds the splash, runs the main looper until the splash finishes and a different
 * value is stored, then returns the class of the next screen. Some tests point
 * PromoService.baseUrl at a PromoStubServer they start and stop themselves, and Idle.offline marks
 * the mobile and wifi networks disconnected before the splash is built.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalravik.bible.book.init_exitpage.ui.ads.SplashActivity;
import com.dalravik.bible.book.urdu_asv.ui.IndexActivity;
import com.dalravik.bible.book.urdu_asv.ui.MainActivity;
import com.dalravik.bible.book.urdu_asv.ui.MeditationMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.prefs.AppPrefs;
import app.promo.api.PromoService;
import app.sponsor.ads.AdLoader2;
import app.sponsor.ads.api.ApiClient;
import okhttp3.RequestBody;
import stubserver.PromoStubServer;

/** The launcher splash, the sponsor settings it fetches and where it goes next. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Needs the splash to finish and a reply to land within the ten seconds Idle.until allows, or
     * it fails with "timed out".
     */
    static String screenAfterSplash(Intent intent) {
        // "0" is the unset marker, so the wait below can only pass once a fresh reply overwrites
        // it; a value left by an earlier call would otherwise end the wait at once.
        AppPrefs.putString("SPONSERVALUE", "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // the sponsor reply too, so that it lands in this test
        Idle.until(() -> splash.isFinishing() && !AppPrefs.getStringOrZero("SPONSERVALUE").equals("0"));
        // Takes the oldest intent the splash started; the splash is expected to use an explicit
        // intent, since a null component would throw here.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherSplashFetchesSponsorSettingsAndOpensMainAfterTheAdChainFails() {
        // The package manager's launch intent drives the same path a tap on the home screen icon
        // does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), screenAfterSplash(launcher));
        // Checks the raw JSON text, so the stored reply must carry exactly this key and value with
        // no spaces between them.
        assertTrue(AppPrefs.getStringOrZero("SPONSERVALUE").contains("\"status\":\"1\""));
        // loadOfferSettings copied the stub's settings
        assertEquals("31", AppPrefs.getStringOrZero("APP_ID"));
    }

    /**
     * The notify_data extra chooses the screen after the splash; the values must be spelled
     * exactly as written here for the routing to match.
     */
    @Test
    public void notificationExtraRoutesTheSplash() {
        Intent index = new Intent(app, SplashActivity.class).putExtra("notify_data", "index");
        assertEquals(IndexActivity.class.getName(), screenAfterSplash(index));
        // The second call reseeds the cache with "0", so it again waits for a reply of its own.
        Intent meditation = new Intent(app, SplashActivity.class).putExtra("notify_data", "maditation");
        assertEquals(MeditationMusicActivity.class.getName(), screenAfterSplash(meditation));
    }

    @Test
    public void withoutNetworkTheSplashOpensMainAtOnceAndAsksNoSponsorSettings() throws Exception {
        // A server of the test's own starts with its request count at zero.
        PromoStubServer server = PromoStubServer.start(new File("stubs/promo-server"), 0);
        PromoService.baseUrl = server.baseUrl();
        // Goes offline before the splash is built, so its connection check sees no network and it
        // finishes during setup without waiting.
        Idle.offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // a request of the test's own, made after the splash's start, is the first the server sees
        ApiClient.getService().fetchSponsorSettings(RequestBody.create(null, "{}")).execute();
        // One request means only the test's own call arrived; a request from the splash would make
        // the count 2.
        assertEquals(1, server.settingsRequests());
        server.stop();
    }

    @Test
    public void sponsorReplyOfStatusZeroKeepsTheCacheAndAFailedCallWritesTheDefaults() throws Exception {
        // Seeds a cached reply and a MORE_APP value, both of which the first fetch must leave
        // untouched.
        AppPrefs.putString("SPONSERVALUE", "{\"status\":\"1\"}");
        AppPrefs.putString("MORE_APP", "kept");
        // Served from the build's target directory rather than stubs/promo-server; the asserts
        // below show that the reply it gives keeps both cached values.
        PromoStubServer empty = PromoStubServer.start(new File("target"), 0);
        PromoService.baseUrl = empty.baseUrl();
        AdLoader2.fetchSponsorData(app);
        // With before at 0, waits for the first settings request and its posted callback, then
        // runs that callback, so the asserts see its effect.
        Idle.untilReplied(empty, 0);
        assertEquals("{\"status\":\"1\"}", AppPrefs.getStringOrZero("SPONSERVALUE"));
        assertEquals("kept", AppPrefs.getStringOrZero("MORE_APP"));

        // With the server stopped, the second fetch cannot connect; its failure path empties
        // SPONSERVALUE and writes the default MORE_APP link.
        empty.stop();
        AdLoader2.fetchSponsorData(app);
        Idle.until(() -> AppPrefs.getStringOrZero("SPONSERVALUE").isEmpty());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", AppPrefs.getStringOrZero("MORE_APP"));
    }

    @Test
    public void defaultAdsAreWrittenOnlyOverAnEmptyOrZeroCache() {
        AppPrefs.putString("SPONSERVALUE", "{\"status\":\"1\"}");
        AdLoader2.setDefaultAds();
        assertEquals("0", AppPrefs.getStringOrZero("MORE_APP"));
        AppPrefs.putString("SPONSERVALUE", "0");
        AdLoader2.setDefaultAds();
        assertEquals("YOUR_FB_NATIVE_PLACEMENT_ID", AppPrefs.getStringOrZero("fb_native_id"));
    }
}
