/*
 * Dispatches taps on the index screen by the action code fixed at construction. Each code makes
 * one call on the activity or a helper and returns. The music toggle pauses or starts the app-wide
 * player held in MyAppApp and swaps the button icon. It also records the result in
 * AppPrefs.unsetCount: 1 after pausing and 0 after starting.
 */
package com.dalravik.bible.book.urdu_asv.ui;

import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.ads.AppContextHolder;
import app.prefs.AppPrefs;

import com.dalravik.bible.book.init_exitpage.MyAppApp;
import com.dalravik.bible.book.remindme.RemindActivity;
import com.dalravik.bible.book.urdu_asv.R;

public final class IndexClickListener implements View.OnClickListener {
    // action: 0 toggles music, 1 opens reminders, 2 feedback, 3 share, 4 back
    public final int action;
    public final IndexActivity activity;

    public IndexClickListener(int action, IndexActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An action outside 0 to 4 throws a NullPointerException.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    activity.openFeedback();
                    return;
                } else if (action != 3) {
                    if (action != 4) {
                        throw null;
                    }
                    // Goes back through the activity's own back handling, just as the system back
                    // button would.
                    activity.onBackPressed();
                    return;
                } else {
                    // Sharing is handed to AppContextHolder, with this activity as the context.
                    AppContextHolder.shareApp(activity);
                    return;
                }
            }
            activity.openActivity(RemindActivity.class);
            return;
        }
        MediaPlayer mediaPlayer = MyAppApp.bgMusicPlayer;
        // The player must already exist. If it is null, this check fails with an exception and
        // neither branch runs.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mediaPlayer, "MyAppApp.bgMusicPlayer");
        if (mediaPlayer.isPlaying()) {
            MediaPlayer mediaPlayer2 = MyAppApp.bgMusicPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.pause();
                activity.findViewById(R.id.iv_music_index).setBackgroundResource(R.drawable.music_mute);
                // The tint is set again in each branch after the background changes. It uses
                // toolbarTintColor, not the night icon color used on the favorites screen.
                ImageViewCompat.setImageTintList(activity.findViewById(R.id.iv_music_index), ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.toolbarTintColor)));
                // The stored value follows the player: a pause writes 1 here, and a start writes 0
                // below.
                AppPrefs.unsetCount = 1;
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        MediaPlayer mediaPlayer3 = MyAppApp.bgMusicPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.start();
            AppPrefs.unsetCount = 0;
            activity.findViewById(R.id.iv_music_index).setBackgroundResource(R.drawable.icon_music);
            ImageViewCompat.setImageTintList(activity.findViewById(R.id.iv_music_index), ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.toolbarTintColor)));
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }
}
