/*
 * Shows the Bible verses whose bible_note is 'fav' in a RecyclerView, reading them once in
 * onCreate from the base class's database helper into five parallel string lists that are handed
 * to the adapter. The adapter calls back onVerseAction for each row. That method wires the copy,
 * speak, share and text-tap views to VerseActionListener codes 0 to 3, and the heart icon to
 * databaseHelper.toggleFavorite. Speech goes through speak, which keeps at most one TextToSpeech
 * engine in tts and is closed down in onDestroy. applyThemeTint runs last in onCreate and
 * recolours the header views from the stored day or night mode and the background music state.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.ads.AppContextHolder
import app.prefs.AppPrefs
import app.reader.chapters.ChapterAdapter as VerseAdapter

import com.dalravik.bible.book.init_exitpage.MyAppApp
import com.dalravik.bible.book.urdu_asv.R

import java.util.Locale

class FavriteActivity : AppContextHolder(), VerseAdapter.ActionListener {
    private var adapter: VerseAdapter = VerseAdapter()
    /**
     * Five parallel lists: index i of each list belongs to the same favourite row, and every value
     * is kept as the string getString returned.
     */
    private val verseTexts = ArrayList<String>()
    private val chapterNums = ArrayList<String>()
    private val chapterIds = ArrayList<String>()
    private val positions = ArrayList<String>()
    private val ranks = ArrayList<String>()

    /**
     * Starts unset and is assigned only by speak, so every use first checks isInitialized.
     */
    lateinit var tts: TextToSpeech

    /**
     * Called by the adapter with one row's values and views. The listeners are set again on each
     * call, and a view keeps only the last listener set on it.
     */
    override fun onVerseAction(
        chapterId: Int,
        chapterNum: Int,
        position: Int,
        rank: Int,
        chapter_content: String,
        iv_copy_view: LinearLayout,
        iv_spicker_view: LinearLayout,
        iv_share_view: LinearLayout,
        iv_favourite_view: ImageView,
        bt_chapter_text: TextView
    ) {
        iv_copy_view.setOnClickListener(VerseActionListener(0, this, chapter_content))
        iv_spicker_view.setOnClickListener(VerseActionListener(1, this, chapter_content))
        iv_favourite_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With no database helper the safe call skips the toggle and the tap does nothing.
                val dbHelper = databaseHelper
                dbHelper?.toggleFavorite(chapterId, position, rank, chapterNum)
            }
        })
        iv_share_view.setOnClickListener(VerseActionListener(2, this, chapter_content))
        bt_chapter_text.setOnClickListener(VerseActionListener(3, this, chapter_content))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setupWindow()
        // The layout must be inflated before loadFavourites and applyThemeTint look up their
        // views.
        setContentView(R.layout.activity_favorite)

        val fl_ad = findViewById(R.id.nativeBannerAdsFav) as FrameLayout

        this.loadNativeAd(fl_ad)
        val iv_back = findViewById(R.id.iv_back_favourite1) as ImageView
        iv_back.setOnClickListener(FavoriteClickListener(0, this))

        // Any exception from loading is treated as having no favourites and shows tv_error. This
        // includes the NullPointerException thrown when there is no helper, and a missing column.
        try {
            this.loadFavourites()
            // verseTexts holds one entry per loaded row, so its size is the number of
            // favourites.
            if (this.verseTexts.size > 0) {
                val tv_error = findViewById(R.id.tv_error) as TextView
                tv_error.visibility = View.GONE
            } else {
                val tv_error = findViewById(R.id.tv_error) as TextView
                tv_error.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val tv_error = findViewById(R.id.tv_error) as TextView
            tv_error.visibility = View.VISIBLE
        }

        val iv_music = findViewById(R.id.read_iv_music) as ImageView
        iv_music.setOnClickListener(FavoriteClickListener(1, this))

        this.applyThemeTint()
    }

    /**
     * Reads five columns by name from each matching row, and getColumnIndexOrThrow throws if a
     * column is absent. The RecyclerView gets the adapter only if the whole read succeeds.
     */
    private fun loadFavourites() {
        val bibleTextCursor = if (this.databaseHelper != null) {
            this.databaseHelper!!.database.rawQuery("SELECT * FROM bible_texts where bible_note='fav'", null)
        } else {
            null
        }

        // A missing helper is reported by throwing, so that onCreate's catch shows the empty-state
        // text.
        if (bibleTextCursor == null) {
            throw NullPointerException()
        } else {
            // With no favourites the cursor is closed here and the reads below throw; onCreate then shows tv_error
            if (bibleTextCursor.isClosed || !bibleTextCursor.moveToFirst()) {
                bibleTextCursor.close()
            }

            // The do-while reads the row that moveToFirst placed the cursor on before it advances.
            // For example, three fav rows give three entries in each of the five lists.
            do {
                this.verseTexts.add(bibleTextCursor.getString(bibleTextCursor.getColumnIndexOrThrow("bible_text")))
                this.chapterNums.add(bibleTextCursor.getString(bibleTextCursor.getColumnIndexOrThrow("bible_chapter_num")))
                this.chapterIds.add(bibleTextCursor.getString(bibleTextCursor.getColumnIndexOrThrow("bible_chapter_id")))
                this.positions.add(bibleTextCursor.getString(bibleTextCursor.getColumnIndexOrThrow("bible_position")))
                this.ranks.add(bibleTextCursor.getString(bibleTextCursor.getColumnIndexOrThrow("bible_rank")))
            } while (bibleTextCursor.moveToNext())

            bibleTextCursor.close()

            this.adapter.verseTexts = verseTexts
            this.adapter.chapterNumbers = chapterNums
            this.adapter.chapterIds = chapterIds
            this.adapter.chapterPositions = positions
            this.adapter.ranks = ranks
            this.adapter.notifyDataSetChanged()
            // This activity is set as the adapter's listener so that row bindings reach
            // onVerseAction.
            this.adapter.actionListener = this

            val chapterList = findViewById(R.id.rv_content_capter) as RecyclerView
            chapterList.adapter = this.adapter
        }
    }

    /**
     * Builds a new TextToSpeech engine on every call, after shutting the previous one down, and
     * speaks the text in US English once initialisation succeeds.
     */
    fun speak(speech_text: String) {
        if (this::tts.isInitialized) tts.shutdown()
        // The init callback reads the tts field rather than the local engine, so it relies on the
        // assignment below having run before initialisation reports back.
        val textToSpeech = TextToSpeech(MyAppApp.appContext, TextToSpeech.OnInitListener {
            if (it == TextToSpeech.SUCCESS) {
                val result = tts.setLanguage(Locale.US)
                tts.setPitch(1.0f)
                // In either case nothing is spoken.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("error", "This Language is not supported")
                    return@OnInitListener
                }
                // Stops any speech in progress on this engine before the new text is queued.
                if (tts.isSpeaking) {
                    tts.stop()
                }
                val txtToSpeech: String = if (speech_text != null && "" != speech_text) {
                    speech_text
                } else {
                    ""
                }
                // QUEUE_FLUSH drops anything still queued.
                tts.speak(txtToSpeech, TextToSpeech.QUEUE_FLUSH, null)
            } else {
                Log.e("error", "Initilization Failed!")
            }
        })
        this.tts = textToSpeech
    }

    override fun onDestroy() {
        // The last speech engine is shut down with the screen
        if (this::tts.isInitialized) tts.shutdown()
        super.onDestroy()
    }

    @SuppressLint("ResourceType", "NewApi")
    fun applyThemeTint() {
        // Only the stored value "DayMode" picks the day branch; any other value gets the night
        // colours.
        val mode = AppPrefs.getDayMode(AppPrefs.defaultDayMode)!!
        val iv_music = findViewById(R.id.read_iv_music) as ImageView
        // Holds the image tint chosen by the branch below and is applied once after it.
        var colors: ColorStateList
        if (mode.contentEquals("DayMode")) {
            (findViewById(R.id.rl_top) as RelativeLayout).setBackgroundColor(resources.getColor(R.color.white))
            val iv_bg_layer = findViewById(R.id.iv_bg_layer) as ImageView
            iv_bg_layer.visibility = View.VISIBLE

            val read_iv_music = findViewById(R.id.read_iv_music) as ImageView
            read_iv_music.backgroundTintList = MyAppApp.appContext.resources.getColorStateList(
                R.color.dayIconColor
            )

            val view_ract = findViewById(R.id.view_ract) as View
            view_ract.backgroundTintList =
                MyAppApp.appContext.resources.getColorStateList(R.color.toolbarTintColor2)

            val verses_title = findViewById(R.id.verses_title) as TextView
            verses_title.setTextColor(
                MyAppApp.appContext.resources.getColor(R.color.toolbarTintColor2)
            )

            val iv_back_favourite1 = findViewById(R.id.iv_back_favourite1) as ImageView
            iv_back_favourite1.backgroundTintList =
                MyAppApp.appContext.resources.getColorStateList(R.color.toolbarTintColor2)

            // The music icon shows whether the player is playing at the moment this method runs.
            // Nothing here updates it later.
            val bgMusicPlayer = MyAppApp.bgMusicPlayer
            if (bgMusicPlayer.isPlaying) {
                (findViewById(R.id.read_iv_music) as ImageView).setBackgroundResource(R.drawable.icon_music)
            } else {
                (findViewById(R.id.read_iv_music) as ImageView).setBackgroundResource(R.drawable.music_mute)
            }

            // The day tint for the music icon's image uses dayIconColor, the same colour as its
            // background tint above.
            val dayColors = ColorStateList.valueOf(getColor(R.color.dayIconColor))
            colors = dayColors
        } else {
            (findViewById(R.id.rl_top) as RelativeLayout).setBackgroundColor(resources.getColor(R.color.nightBGColor))
            val iv_bg_layer = findViewById(R.id.iv_bg_layer) as ImageView
            iv_bg_layer.visibility = View.GONE

            val read_iv_music = findViewById(R.id.read_iv_music) as ImageView
            read_iv_music.backgroundTintList =
                MyAppApp.appContext.resources.getColorStateList(R.color.toolbarTintColor2)

            val view_ract = findViewById(R.id.view_ract) as View
            view_ract.backgroundTintList =
                MyAppApp.appContext.resources.getColorStateList(R.color.toolbarTintColor2)

            val iv_back_favourite1 = findViewById(R.id.iv_back_favourite1) as ImageView
            iv_back_favourite1.backgroundTintList =
                MyAppApp.appContext.resources.getColorStateList(R.color.toolbarTintColor2)

            val verses_title = findViewById(R.id.verses_title) as TextView
            verses_title.setTextColor(
                MyAppApp.appContext.resources.getColor(R.color.toolbarTintColor2)
            )

            // tv_error is recoloured only in night mode, and day mode leaves its colour as the
            // layout sets it.
            val tv_error = findViewById(R.id.tv_error) as TextView
            tv_error.setTextColor(
                MyAppApp.appContext.resources.getColor(R.color.toolbarTintColor2)
            )

            val bgMusicPlayer = MyAppApp.bgMusicPlayer
            if (bgMusicPlayer.isPlaying) {
                (findViewById(R.id.read_iv_music) as ImageView).setBackgroundResource(R.drawable.icon_music)
            } else {
                (findViewById(R.id.read_iv_music) as ImageView).setBackgroundResource(R.drawable.music_mute)
            }

            val nightColors = ColorStateList.valueOf(getColor(R.color.toolbarTintColor2))
            colors = nightColors
        }

        // Tints the icon's image, separately from the backgroundTintList set in each branch.
        ImageViewCompat.setImageTintList(iv_music, colors)
    }
}
