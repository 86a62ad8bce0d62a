/*
 * Maps the constructor index to a screen action: 0 goes back, 1 shares the app, 2 opens feedback,
 * and any other index throws.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.view.View

import app.ads.AppContextHolder

class ActionClickListener(private val index: Int, private val activity: MusicPlayerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index) {
            0 -> activity.onBackPressed()
            1 -> AppContextHolder.shareApp(activity)
            2 -> activity.openFeedback()
            else -> throw NullPointerException()
        }
    }

}
