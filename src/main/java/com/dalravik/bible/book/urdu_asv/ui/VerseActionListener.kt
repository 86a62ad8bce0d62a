/*
 * Handles clicks on a favourite verse's controls by choosing what to do from an integer action
 * code given at construction. activity and verse are typed Any and cast when used, to
 * FavriteActivity and String. Copy works through the system clipboard, reading aloud calls
 * FavriteActivity.speak, and the other two codes start RandomVersesActivity with the verse text.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.dalravik.bible.book.init_exitpage.MyAppApp

/**
 * Codes 1 to 3 always cast activity to FavriteActivity. Code 0 casts it only when the verse is
 * empty.
 */
class VerseActionListener(val action: Int, val activity: Any, val verse: Any) : View.OnClickListener {

    // 0 copies the verse, 1 reads it aloud, 2 and 3 open it in RandomVersesActivity
    override fun onClick(view: View) {
        // Any code outside 0 to 3 throws a NullPointerException.
        when (this.action) {
            0 -> {
                // A null verse throws at the !!, and an empty one only shows a toast.
                if ((this.verse as String?)!!.length == 0) {
                    Toast.makeText(this.activity as FavriteActivity, "Select Verse", Toast.LENGTH_SHORT).show()
                    return
                }
                // The clip label is android.R.attr.label's integer id turned into a string.
                val clipboard = MyAppApp.appContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        android.R.attr.label.toString(),
                        verse as String
                    )
                )
                Toast.makeText(MyAppApp.appContext, "❝ Copied Verse ❞", Toast.LENGTH_SHORT).show()
                return
            }

            1 -> if ((this.verse as String?)!!.length == 0) {
                Toast.makeText(this.activity as FavriteActivity, "Select Verse", Toast.LENGTH_SHORT).show()
                return
            } else {
                // The toast covers the delay while speak builds and initialises a new engine
                // before anything is heard.
                Toast.makeText(this.activity as FavriteActivity, "Wait ...", Toast.LENGTH_SHORT).show()
                (this.activity as FavriteActivity).speak(this.verse as String)
                return
            }

            2 -> {
                // Codes 2 and 3 build identical intents, always titled "My Favourite".
                val intent = Intent(MyAppApp.appContext, RandomVersesActivity::class.java)
                intent.putExtra("chapter_name", "My Favourite")
                intent.putExtra("chapter_content", this.verse as String)
                (this.activity as FavriteActivity).openIntent(intent)
                return
            }

            3 -> {
                val intent = Intent(MyAppApp.appContext, RandomVersesActivity::class.java)
                intent.putExtra("chapter_name", "My Favourite")
                intent.putExtra("chapter_content", this.verse as String)
                (this.activity as FavriteActivity).openIntent(intent)
                return
            }

            else -> throw NullPointerException()
        }
    }
}
