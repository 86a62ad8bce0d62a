/*
 * Robolectric tests of MeditationMusicActivity, which lists tracks fetched from the promo server
 * and caches the list JSON under OFFLINEMUSIC, and of MusicPlayerActivity. The player downloads an
 * online track into bible_sound on external storage unless the file is already there, keeps its
 * MediaPlayer and target file in its companion, and plays, pauses and times a bundled track when
 * no intent extras are given. Tests that build the player for an online track clear the
 * companion's media player first, because a player left over from another test would end their
 * waits at once. The offline cases use Idle.offline, and the failed download case asks
 * TestMyAppApp.server for a path it does not serve.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.init_exitpage.TestMyAppApp;
import com.dalravik.bible.book.urdu_asv.ui.MeditationMusicActivity;
import com.dalravik.bible.book.urdu_asv.ui.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.prefs.AppPrefs;

/** The meditation music list and the player. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * A one-track list in the shape stored under OFFLINEMUSIC; here only the list is read from the
     * cache and the track link is never fetched.
     */
    private static final String TRACK = "{\"musics\":[{\"music_name\":\"Morning Calm\",\"music_type\":\"Relax\","
            + "\"music_link\":\"http://127.0.0.1:1/morning_calm.wav\"}]}";

    /**
     * The play control doubles as the state label, reading "Playing" or "Pause" after clicks.
     */
    private static TextView play(MusicPlayerActivity player) {
        return player.findViewById(R.id.tv_play);
    }

    @Test
    public void listFetchedFromThePromoServerOpensATrackThatIsDownloadedAndPlays() {
        MeditationMusicActivity list = Robolectric.buildActivity(MeditationMusicActivity.class).setup().get();
        RecyclerView tracks = list.findViewById(R.id.rv_music);
        // Waits for the network reply: the adapter is set and two rows are laid out only after the
        // list arrives.
        Idle.until(() -> tracks.getAdapter() != null && tracks.getChildCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.lottie_animation).getVisibility());
        assertTrue(AppPrefs.getStringOrZero("OFFLINEMUSIC").contains("Morning Calm"));
        View row = tracks.getChildAt(0);
        assertEquals("Morning Calm", ((TextView) row.findViewById(R.id.tv_music_name)).getText());
        row.findViewById(R.id.cd_music).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row passes "online", which makes the player download the track instead of using
        // bundled sound.
        assertEquals("online", open.getStringExtra("typeMusic"));

        // Cleared so the wait below can only end with a player created by this activity.
        MusicPlayerActivity.Companion.setMediaPlayer(null);
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, open).setup().get();
        // The file is named after the track plus the URL's extension: "Morning Calm" and ".wav"
        // give bible_sound/Morning Calm.wav.
        File track = new File(Environment.getExternalStorageDirectory(), "bible_sound/Morning Calm.wav");
        assertEquals(track.getAbsolutePath(), MusicPlayerActivity.Companion.getMusicFile().getAbsolutePath());
        // The media player exists only after the download completes; a file longer than 1000 bytes
        // shows that real audio was written, not an empty file.
        Idle.until(() -> MusicPlayerActivity.Companion.getMediaPlayer() != null);
        assertTrue(track.length() > 1000);
        play(player).performClick();
        assertTrue(MusicPlayerActivity.Companion.getMediaPlayer().isPlaying());
        assertEquals("Playing", play(player).getText());
    }

    @Test
    public void cachedListShowsWithoutTheNetworkAndAnEmptyCacheOfflineSaysSo() {
        Idle.offline();
        MeditationMusicActivity empty = Robolectric.buildActivity(MeditationMusicActivity.class).setup().get();
        // With no cache and no network, the activity shows a toast and never sets an adapter.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) empty.findViewById(R.id.rv_music)).getAdapter());

        // Once the list JSON is cached, a new activity shows its single track without the network.
        AppPrefs.putString("OFFLINEMUSIC", TRACK);
        MeditationMusicActivity cached = Robolectric.buildActivity(MeditationMusicActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) cached.findViewById(R.id.rv_music)).getAdapter().getItemCount());
    }

    @Test
    public void aTrackAlreadyOnStorageIsPlayedWithoutDownloading() throws Exception {
        File track = new File(Environment.getExternalStorageDirectory(), "bible_sound/Morning Calm.wav");
        // An empty file already in place must be used as is: no download dialog appears and its
        // length stays 0, so nothing overwrote it.
        track.getParentFile().mkdirs();
        assertTrue(track.createNewFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putExtra("typeMusic", "online").putExtra("name", "Morning Calm")
                .putExtra("url", "http://127.0.0.1:1/app-promo/morning_calm.wav");
        MusicPlayerActivity.Companion.setMediaPlayer(null);
        Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        Idle.until(() -> MusicPlayerActivity.Companion.getMediaPlayer() != null);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(0, track.length());
    }

    @Test
    public void aTrackUrlWithoutAnExtensionNamesTheFileByTheTrackAndAFailedDownloadIsReportedNotPlayed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putExtra("typeMusic", "online").putExtra("name", "Evening Rest")
                .putExtra("url", TestMyAppApp.server.baseUrl() + "stream");
        MusicPlayerActivity.Companion.setMediaPlayer(null);
        Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        File track = new File(Environment.getExternalStorageDirectory(), "bible_sound/Evening Rest.");
        assertEquals(track.getAbsolutePath(), MusicPlayerActivity.Companion.getMusicFile().getAbsolutePath());
        // the server has no such file
        Idle.until(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure there is no player, and no file is left on storage.
        assertEquals(null, MusicPlayerActivity.Companion.getMediaPlayer());
        assertFalse(track.exists());
    }

    @Test
    public void offlinePlayerOffersTheListAgainOrClosesItsDialog() {
        // Offline, the player opens a dialog whose three controls are tried in turn: cancel_button
        // opens the list, close_img dismisses it, and update_bttn opens the link stored under
        // appLinkKey.
        Idle.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putExtra("typeMusic", "online").putExtra("name", "Evening Rest").putExtra("url", "http://127.0.0.1:1/evening_rest.wav");
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertEquals(MeditationMusicActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.close_img).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's views stay reachable after dismissal, so its last button can still be
        // clicked.
        dialog.findViewById(R.id.update_bttn).performClick();
        assertEquals(AppPrefs.getStringOrZero(AppPrefs.appLinkKey), shadowOf(player).getNextStartedActivity().getDataString());
        // With an empty label, the play click shows "Wait ..." instead of starting playback.
        play(player).setText("");
        play(player).performClick();
        assertEquals("Wait ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bundledTrackPlaysWithItsTimerAndPauses() {
        // Every source reports a 200000 ms (200 s) duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Built without extras, the player uses its bundled track.
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        play(player).performClick();
        assertTrue(MusicPlayerActivity.Companion.getMediaPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(126));
        // After 126 idle seconds the timer reads "02:05", which is 125 s, as 2 × 60 + 5.
        assertEquals("02:05", ((TextView) player.findViewById(R.id.tv_music_timer)).getText());
        // A second click pauses, and the label becomes "Pause".
        play(player).performClick();
        assertFalse(MusicPlayerActivity.Companion.getMediaPlayer().isPlaying());
        assertEquals("Pause", play(player).getText());
    }

    @Test
    public void leavingThePlayerReleasesItAndStopsItsTimer() {
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        // Three clicks leave the player created in whatever play state the toggling reaches.
        for (int press = 0; press < 3; press++) {
            play(controller.get()).performClick();
        }
        MediaPlayer player = MusicPlayerActivity.Companion.getMediaPlayer();
        controller.pause().stop().destroy();
        // Destroying the activity releases the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A ZERO next task time means nothing is still scheduled on the main looper, so the
        // timer's repeating callback is no longer queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
