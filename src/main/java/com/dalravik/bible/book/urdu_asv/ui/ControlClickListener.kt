/*
 * Routes taps on the random-verse screen's controls by an integer action code fixed at
 * construction. The actions toggle the shared background music player and its icon, go back, or
 * show a new random verse. The activity arrives as Any and is cast to RandomVersesActivity in each
 * handled branch, so it must be that activity.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.urdu_asv.R

// Actions handled by ControlClickListener
internal const val MUSIC = 0
internal const val BACK = 1
internal const val REFRESH = 2

internal class ControlClickListener(private val action: Int, private val activity: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            MUSIC -> {
                if (MyAppApp.bgMusicPlayer.isPlaying) {
                    MyAppApp.bgMusicPlayer!!.pause()
                    (activity as RandomVersesActivity)
                        .findViewById<ImageView>(R.id.iv_music)
                        .setBackgroundResource(R.drawable.music_mute)
                } else {
                    MyAppApp.bgMusicPlayer!!.start()
                    (activity as RandomVersesActivity)
                        .findViewById<ImageView>(R.id.iv_music)
                        .setBackgroundResource(R.drawable.icon_music)
                }
                // Applied after either branch, so any music tap leaves the icon tinted white
                // instead of the toolbarTintColor set in initViews.
                ImageViewCompat.setImageTintList(
                    (activity as RandomVersesActivity)
                        .findViewById(
                            R.id.iv_music
                        ), ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white))
                )
            }

            BACK -> (activity as RandomVersesActivity)
                .onBackPressed()
            REFRESH -> {
                // Text before the first "==" is the chapter key for getChapterTitle and text after
                // it is the verse; with no "==" present, verse[1] throws.
                val verse = (activity as RandomVersesActivity)
                    .databaseHelper.getRandomVerse().split("==")
                (activity.findViewById<View>(R.id.tv_chapter_name) as TextView).text =
                    activity.databaseHelper.getChapterTitle(verse[0])
                (activity.findViewById<View>(R.id.txt_verses) as TextView).text = verse[1]
            }
            else -> {
                // Any other action code throws.
                throw NullPointerException()
            }
        }
    }
}
