/*
 * Resets the shared companion player when the built-in track finishes, printing and ignoring any
 * failure, including a null player.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.media.MediaPlayer

object ResetCompletionListener : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        try {
            MusicPlayerActivity.mediaPlayer!!.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
