/*
 * Handles clicks from the play label (index 0) and the play icon (index 1) in the same way. For an
 * online track it shows a "Wait ..." toast until the file exists on disk; otherwise it calls
 * togglePlayback, and any other index throws.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.view.View

import com.dalravik.bible.book.init_exitpage.MyAppApp

import app.util.ToastUtils

class PlayClickListener(private val index: Int, private val activity: MusicPlayerActivity, private val typeMusic: String?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index) {
            0, 1 ->
                if (typeMusic == "online") {
                    if (!MusicPlayerActivity.musicFile!!.exists()) {
                        ToastUtils.show(MyAppApp.appContext, "Wait ...")
                    } else {
                        MusicPlayerActivity.togglePlayback(activity)
                    }
                } else {
                    MusicPlayerActivity.togglePlayback(activity)
                }
            else -> throw NullPointerException()
        }
    }

}
