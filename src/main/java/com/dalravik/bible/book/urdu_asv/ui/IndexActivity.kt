/*
 * Lists the rows of bible_chapters in a two-column grid, each with a count, and opens
 * ReadVersesActivity for the entry that is tapped. For each bible_id, onCreate runs one extra
 * query that counts the distinct bible_chapter_num values in bible_texts, and gathers ids, titles
 * and counts into a ChapterLists. The same method schedules the daily reminder from RemindPrefs
 * when it is enabled, loads a native ad and wires five header controls to IndexClickListener codes
 * 0 to 4. Back navigation always opens MainActivity.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.AppContextHolder
import app.adapter.ChapterAdapter
import app.data.model.ChapterLists
import app.remind.RemindPrefs
import app.remind.ReminderNotifier

import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.remindme.AlarmReceiver
import com.dalravik.bible.book.urdu_asv.R

class IndexActivity : AppContextHolder(), ChapterAdapter.OnChapterClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A window feature must be requested before setContentView is called.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setupWindow()
        setContentView(R.layout.activity_index)

        val databaseHelper = this.databaseHelper
        // With no database helper chapterLists is null, and the adapter then receives null for all
        // three lists.
        val chapterLists = if (databaseHelper != null) {
            ChapterLists().apply {
                val cursor = databaseHelper.database.rawQuery("SELECT * FROM bible_chapters", null)!!

                // An empty table closes the cursor here.
                if (cursor.isClosed || !cursor.moveToFirst()) {
                    cursor.close()
                }
                val ids = ArrayList<Int>()
                val titles = ArrayList<String>()
                val chapterCounts = ArrayList<Int>()

                // Reads the current row before moveToNext, relying on the moveToFirst above. An empty
                // table closed the cursor there and leaves the lists empty.
                if (!cursor.isClosed) do {
                    val id =
                        cursor.getInt(cursor.getColumnIndexOrThrow("bible_id"))
                    val title =
                        cursor.getString(cursor.getColumnIndexOrThrow("bible_title"))
                    ids.add(id)
                    titles.add(title)

                    // Number of distinct chapter numbers stored for this entry
                    val countSql = "SELECT * FROM bible_texts where bible_chapter_id=" + id + " GROUP BY bible_chapter_num"
                    val countCursor = databaseHelper.readableDatabase.rawQuery(countSql, null)
                    val count = countCursor.count
                    countCursor.close()
                    chapterCounts.add(count)
                } while (cursor.moveToNext())
                cursor.close()
                // Inside apply, these names refer to ChapterLists properties. chapterCounts needs
                // this. because the local list of the same name shadows the property.
                chapterIds = ids
                chapterNames = titles
                this.chapterCounts = chapterCounts
            }
        } else {
            null
        }

        val rv_index = findViewById(R.id.rv_index) as RecyclerView
        // The index is laid out in a grid of two columns.
        rv_index.layoutManager = GridLayoutManager(MyAppApp.appContext, 2)

        val chapterAdapter = ChapterAdapter()
        chapterAdapter.chapterIds = chapterLists?.chapterIds
        chapterAdapter.chapterNames = chapterLists?.chapterNames
        chapterAdapter.verseCounts = chapterLists?.chapterCounts
        chapterAdapter.notifyDataSetChanged()
        chapterAdapter.listener = this
        (findViewById(R.id.rv_index) as RecyclerView).adapter = chapterAdapter

        val remindPrefs = RemindPrefs(applicationContext)
        // The reminder is scheduled again on every onCreate while it is enabled, using the stored
        // hour and minute.
        if (remindPrefs.isReminderEnabled()) {
            ReminderNotifier.scheduleDailyReminder(
                this,
                AlarmReceiver::class.java,
                remindPrefs.getHour(),
                remindPrefs.getMinute()
            )
        }

        val fl_ad = findViewById(R.id.nativeBannerAdsInder) as FrameLayout

        this.loadNativeAd(fl_ad)
        val ll_music = findViewById(R.id.ll_music) as LinearLayout
        ll_music.setOnClickListener(IndexClickListener(0, this))

        val ll_reminder_index = findViewById(R.id.ll_reminder_index) as LinearLayout
        ll_reminder_index.setOnClickListener(IndexClickListener(1, this))

        val llfeedbackIndex = findViewById(R.id.ll_feedback_index) as LinearLayout
        llfeedbackIndex.setOnClickListener(IndexClickListener(2, this))

        val ivShareApp = findViewById(R.id.iv_share_app) as ImageView
        ivShareApp.setOnClickListener(IndexClickListener(3, this))

        val iv_back = findViewById(R.id.iv_back) as ImageView
        iv_back.setOnClickListener(IndexClickListener(4, this))

        val bgMusicPlayer = MyAppApp.bgMusicPlayer
        // The background of the music icon matches whether the shared player is playing now.
        if (bgMusicPlayer.isPlaying) {
            (findViewById(R.id.iv_music_index) as ImageView).setBackgroundResource(R.drawable.icon_music)
        } else {
            (findViewById(R.id.iv_music_index) as ImageView).setBackgroundResource(R.drawable.music_mute)
        }

        val iv_music_index = findViewById(R.id.iv_music_index) as ImageView
        ImageViewCompat.setImageTintList(
            iv_music_index,
            ColorStateList.valueOf(getColor(R.color.toolbarTintColor))
        )
    }

    /**
     * The Int id is sent as a string by joining it to an empty string.
     */
    override fun onChapterClick(chapter_name: String, chapterId: Int) {
        val intent = Intent(this, ReadVersesActivity::class.java)
        intent.putExtra("chapterId", "" + chapterId)
        intent.putExtra("chapter_name", chapter_name)
        startActivity(intent)
        this.applyTransition()
    }

    /**
     * On a long click, the position argument is the value stored under the "chapterId" key.
     */
    override fun onChapterLongClick(chapter_name: String, position: Int) {
        val intent = Intent(this, ReadVersesActivity::class.java)
        intent.putExtra("chapterId", "" + position)
        intent.putExtra("chapter_name", chapter_name)
        startActivity(intent)
        this.applyTransition()
    }

    /**
     * Opens MainActivity instead of using the default back handling, and super is not called.
     */
    override fun onBackPressed() {
        openActivity(MainActivity::class.java)
    }
}
