/*
 * Handles a click on a verse's action button, picking the behaviour from the action code fixed at
 * construction. Every branch casts holder to ReadVersesActivity.ReaderHost and uses its context
 * and activity. Text is cast to String, so it must be non-null for every action. Copy and speech
 * check for empty text and show "Select Verse" instead, while the open actions pass the text on
 * without that check.
 */
package app.reader.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View

import app.util.ToastUtils
import com.dalravik.bible.book.urdu_asv.ui.RandomVersesActivity
import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity

// Actions: 0 copies the verse text, 1 reads it aloud, 2 and 3 open it in RandomVersesActivity.
class VerseActionClickListener(val action: Int, val holder: Any, val text: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Action 1 starts text-to-speech for the selected verse text.
            1 -> {
                (holder as ReadVersesActivity.ReaderHost).apply {
                    if ((text as String).isEmpty()) {
                        ToastUtils.show(context, "Select Verse")
                    } else {
                        ToastUtils.show(context, "Wait")
                        // Speech runs in SpeechInitListener once the engine finishes initialising,
                        // which is why "Wait" is shown first. The new engine replaces
                        // activity.tts, which is shut down first.
                        if (activity.isTtsInitialized()) activity.tts.shutdown()
                        // The listener gets this host and the verse text, so it can reach the
                        // activity and speak once the engine is ready.
                        activity.tts = TextToSpeech(context, SpeechInitListener(this, text))
                    }
                }
            }

            // Action 0 copies the selected verse text to the clipboard.
            0 -> {
                (holder as ReadVersesActivity.ReaderHost).apply {
                    (text as String).isEmpty().let {
                        if (it) {
                            ToastUtils.show(context, "Select Verse")
                        } else {
                            // The clip is set as the system clipboard's primary clip, replacing
                            // whatever was there before.
                            ClipData.newPlainText(android.R.attr.label.toString(), text).also {
                                (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                    .setPrimaryClip(it)
                            }
                            ToastUtils.show(context, "❝ Copied Verse ❞")
                        }
                    }
                }
            }

            // Actions 3 and 2 run the same code: both open RandomVersesActivity with the chapter
            // name and text as extras.
            3 -> {
                (holder as ReadVersesActivity.ReaderHost).apply {
                    Intent(context, RandomVersesActivity::class.java).apply {
                        // The receiving activity reads these extras by the keys "chapter_name" and
                        // "chapter_content", so the keys here must match those.
                        putExtra("chapter_name", activity.chapterName)
                        putExtra("chapter_content", text as String)
                        activity.openIntent(this)
                    }
                }
            }

            2 -> {
                (holder as ReadVersesActivity.ReaderHost).apply {
                    Intent(context, RandomVersesActivity::class.java).apply {
                        putExtra("chapter_name", activity.chapterName)
                        putExtra("chapter_content", text as String)
                        activity.openIntent(this)
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
