/*
 * Handles taps on the favorites screen. Kind 0 opens the main screen through the activity. Kind 1
 * pauses the background music player held statically in MyAppApp if it is playing, or starts it if
 * not. It then swaps the music button's icon to match and retints it.
 */
package com.dalravik.bible.book.urdu_asv.ui;

import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.dalravik.bible.book.init_exitpage.MyAppApp;
import com.dalravik.bible.book.urdu_asv.R;

public final class FavoriteClickListener implements View.OnClickListener {
    // kind: 0 opens the main screen, 1 toggles the background music
    public final int kind;
    /**
     * The activity supplies the button looked up by id, the tint color's context and the
     * navigation call.
     */
    public final FavriteActivity activity;

    public FavoriteClickListener(int kind, FavriteActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A kind other than 0 or 1 throws a NullPointerException.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            MediaPlayer mediaPlayer = MyAppApp.bgMusicPlayer;
            // The shared player must exist before a tap. If it is null, this check fails with an
            // exception before isPlaying is reached.
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mediaPlayer, "MyAppApp.bgMusicPlayer");
            if (mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = MyAppApp.bgMusicPlayer;
                if (mediaPlayer2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                mediaPlayer2.pause();
                // The icon shows the new state: the muted drawable after pausing and the music
                // drawable after starting.
                activity.findViewById(R.id.read_iv_music).setBackgroundResource(R.drawable.music_mute);
            } else {
                MediaPlayer mediaPlayer3 = MyAppApp.bgMusicPlayer;
                if (mediaPlayer3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                mediaPlayer3.start();
                activity.findViewById(R.id.read_iv_music).setBackgroundResource(R.drawable.icon_music);
            }
            // The tint is set after either branch, so both icons get the night icon color.
            // applyThemeTint then runs on the activity after the icon has changed.
            ImageViewCompat.setImageTintList(activity.findViewById(R.id.read_iv_music), ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.nightIconColor)));
            activity.applyThemeTint();
            return;
        }
        activity.openActivity(MainActivity.class);
    }
}
