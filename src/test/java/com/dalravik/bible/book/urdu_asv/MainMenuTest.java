/*
 * Robolectric tests of MainActivity's menu: which screen or intent each card and row starts, the
 * shared background music player with its stored MUSIC_ONOFF state, the delayed start of the
 * music, the exit dialog, and the storage permission asked before the Bible index opens.
 * clickAndNext, also used by ReaderTest, clicks a view and names the next started intent by its
 * class when it has a component, or else by its action and data. The music tests read static state
 * shared across activities, MyAppApp.bgMusicPlayer and AppPrefs.unsetCount, which is why one test
 * zeroes the counter before it starts.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalravik.bible.book.init_exitpage.MyAppApp;
import com.dalravik.bible.book.remindme.RemindActivity;
import com.dalravik.bible.book.urdu_asv.ui.FavriteActivity;
import com.dalravik.bible.book.urdu_asv.ui.IndexActivity;
import com.dalravik.bible.book.urdu_asv.ui.MainActivity;
import com.dalravik.bible.book.urdu_asv.ui.RandomVersesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.prefs.AppPrefs;
import app.sponsor.ads.AdLoader2;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Each call builds and sets up a new MainActivity, so tests never share an instance.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and names what the activity started: its class, or its action and data. */
    static String clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The click must start an activity, or next is null and this throws; for example, the
        // feedback row yields the SENDTO action, a space and "mailto:".
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    @Test
    public void menuOpensItsScreensAndLinks() {
        // Fetches the sponsor settings first so MORE_APP holds the served value before the menu
        // reads it; the wait ends once the stored reply starts like a JSON object.
        AdLoader2.fetchSponsorData(RuntimeEnvironment.getApplication());
        Idle.until(() -> AppPrefs.getStringOrZero("SPONSERVALUE").startsWith("{"));
        MainActivity main = main();
        assertEquals(RandomVersesActivity.class.getName(), clickAndNext(main, R.id.cd_random_thoughts));
        assertEquals(FavriteActivity.class.getName(), clickAndNext(main, R.id.cd_favourite));
        assertEquals(RemindActivity.class.getName(), clickAndNext(main, R.id.ll_reminder));
        // The expected link is read back from the prefs, so it follows whatever the stub served.
        assertEquals(Intent.ACTION_VIEW + " " + AppPrefs.getStringOrZero("MORE_APP"), clickAndNext(main, R.id.more_app));
        assertEquals(Intent.ACTION_VIEW + " https://privacy-policy.example/privacy-policy.html", clickAndNext(main, R.id.ll_privacy_policy));
        assertEquals(Intent.ACTION_SENDTO + " mailto:", clickAndNext(main, R.id.ll_feedback));
        // All three share controls must start a share intent whose text ends with the app's store
        // page link.
        for (int share : new int[]{R.id.iv_share_bt, R.id.cd_share, R.id.ll_share}) {
            main.findViewById(share).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("https://play.google.com/store/apps/details?id=com.dalravik.bible.book.urdu_asv"));
        }
    }

    @Test
    public void musicControlTogglesTheSharedPlayerAndStoresItsState() {
        MainActivity main = main();
        main.findViewById(R.id.ll_music).performClick();
        // The looper clock is not advanced after setup, so the delayed start has not run yet and
        // the first click starts playback.
        assertTrue(MyAppApp.bgMusicPlayer.isPlaying());
        main.findViewById(R.id.ll_music).performClick();
        assertFalse(MyAppApp.bgMusicPlayer.isPlaying());
        // After one pause by the user, unsetCount and MUSIC_ONOFF are both 1.
        assertEquals(1, (int) AppPrefs.unsetCount);
        assertEquals(1, AppPrefs.getIntOrZero("MUSIC_ONOFF"));
        main.findViewById(R.id.ll_music).performClick();
        assertTrue(MyAppApp.bgMusicPlayer.isPlaying());
        // Playing again puts both back to 0.
        assertEquals(0, (int) AppPrefs.unsetCount);
        assertEquals(0, AppPrefs.getIntOrZero("MUSIC_ONOFF"));
    }

    @Test
    public void backgroundMusicStartsAfterThreeSecondsUnlessTheScreenIsLeftFirst() {
        // The counter is static and may be left at 1 by another test, so it is zeroed to start
        // from a fresh launch.
        AppPrefs.unsetCount = 0;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing before any time passes means the four idle seconds, more than the three-second
        // delay, must leave the music off.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(MyAppApp.bgMusicPlayer.isPlaying());
        // Resuming makes the start happen again, and after another four seconds the player is
        // running.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(MyAppApp.bgMusicPlayer.isPlaying());
    }

    @Test
    public void exitDialogEndsTheTaskOnlyFromItsExitArea() {
        MainActivity main = main();
        // Back does not finish the activity; it shows the exit dialog.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A tap on the background closes the dialog and keeps the activity; only rl_exit ends it.
        dialog.findViewById(R.id.background_click).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The second back press opens a new dialog, so it is read again from ShadowDialog.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bibleCardAsksForStorageFirstThenOpensTheIndex() {
        MainActivity main = main();
        // Without the permission, the first click starts no activity and only shows a dialog whose
        // ok button asks for WRITE_EXTERNAL_STORAGE.
        main.findViewById(R.id.cd_new_statement).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same card opens IndexActivity directly.
        shadowOf(main).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(IndexActivity.class.getName(), clickAndNext(main, R.id.cd_new_statement));
    }
}
