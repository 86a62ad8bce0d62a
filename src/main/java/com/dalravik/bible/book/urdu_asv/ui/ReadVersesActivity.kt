/*
 * Shows one book of a Bible text as swipeable chapter pages, with a slide-down menu for day or
 * night colours, font face, font size, background music, home, reminders and privacy. initViews
 * reads the book id and title from the launching intent, asks databaseHelper for the chapter list
 * and attaches a ReaderHost. ReaderHost builds each page from five parallel column lists that
 * queryBibleColumn returns. The order onCreate uses matters: initViews must set chapterNumbers and
 * menuLayout before setupPagerAndMenus wires the listeners and applyTheme colours the views. Each
 * setting change writes AppPrefs and then calls loadChapter, which attaches a new ReaderHost and
 * moves the pager back to the saved page. findCachedView resolves every view lookup through one
 * shared map.
 */
package com.dalravik.bible.book.urdu_asv.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.SQLException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.view.menu.util.PanelHelper
import app.ads.AppContextHolder
import app.prefs.AppPrefs
import com.dalravik.bible.book.init_exitpage.MyAppApp
import app.adapter.NumberAdapter
import app.adapter.ChapterAdapter2 as SubChapterAdapter
import app.view.anim.ExpandAnimation
import com.dalravik.bible.book.remindme.RemindActivity
import com.dalravik.bible.book.urdu_asv.R
import java.util.Random

class ReadVersesActivity : AppContextHolder(),
    NumberAdapter.OnNumberClickListener {

    /**
     * Created on first use by findCachedView and keyed by view id. A lookup that found nothing is
     * stored as null, so findViewById runs again for that id on each later call.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Returns one column, as strings, for every row of the given book and chapter number. The
     * column key must be "chapter_content", "position", "chapter_id", "rank" or "chapter_number".
     * Any other key, or a chapter with no rows, gives an empty list. A null databaseHelper throws
     * NullPointerException. Both ids are Ints, so only digits reach the SQL text.
     */
    fun queryBibleColumn(chapterId: Int, number: Int, column: String): ArrayList<String> {

        // Both ids are placed straight into the SQL text. The five selected columns are read back
        // by name through getColumnIndexOrThrow, so renaming a column here means changing the
        // matching branch below. There is no ORDER BY, so rows come back in whatever order SQLite
        // returns them.
        val sql = "SELECT bible_text,bible_rank,bible_position,bible_chapter_id," +
                "bible_chapter_num FROM 'bible_texts' where bible_chapter_id=$chapterId " +
                "and bible_chapter_num=$number"
        val stmt: Cursor? = databaseHelper?.let {
            try {
                // The selection-args array is null because the values are already inside the SQL
                // text.
                it.database.rawQuery(sql, null)
            } catch (e: SQLException) {
                throw e
            }
        }
        // The same list is returned on every path, so a caller never gets null back.
        val resultList = ArrayList<String>()
        if (stmt == null)
            throw NullPointerException()
        else if (!stmt.isClosed) {
            // moveToFirst returns false when the chapter has no rows. The code then skips to the
            // close below and returns the empty list.
            if (stmt.moveToFirst()) {
                // Each branch walks every row in cursor order. Text columns are read with
                // getString and numeric columns with getInt, which is then turned into decimal
                // text; for example, a rank of 12 becomes "12". An unknown key matches no branch,
                // adds nothing, and still reaches the close.
                if (column == "chapter_content")
                    do {
                        val columnName = stmt.getColumnIndexOrThrow("bible_text")
                        resultList.add(stmt.getString(columnName))
                    } while (stmt.moveToNext())
                else if (column == "position")
                    do {
                        val columnName = stmt.getColumnIndexOrThrow("bible_position")
                        resultList.add(stmt.getString(columnName))
                    } while (stmt.moveToNext())
                else if (column == "chapter_id")
                    do {
                        val columnName = stmt.getColumnIndexOrThrow("bible_chapter_id")
                        val str = StringBuilder("").append(stmt.getInt(columnName)).toString()
                        resultList.add(str)
                    } while (stmt.moveToNext())
                else if (column == "rank")
                    do {
                        val columnName = stmt.getColumnIndexOrThrow("bible_rank")
                        val str = StringBuilder("").append(stmt.getInt(columnName)).toString()
                        resultList.add(str)
                    } while (stmt.moveToNext())
                else if (column == "chapter_number")
                    do {
                        val columnName = stmt.getColumnIndexOrThrow("bible_chapter_num")
                        val str = StringBuilder("").append(stmt.getInt(columnName)).toString()
                        resultList.add(str)
                    } while (stmt.moveToNext())
                // The cursor is closed before the early return so it is not left open.
                stmt.close()
                return resultList
            }
        }
        // Reached when the cursor was already closed or the chapter had no rows.
        stmt.close()
        return resultList
    }

    /**
     * position indexes both fontFileNames and fontLabels. showFontDialog passes only 0 to 5, so
     * each array needs at least six entries or the lookup throws.
     */
    fun selectFont(position: Int) {

        //random
        Random().nextInt(AppPrefs.fontFileNames.size)
        // Both values are committed before reloadAtCurrentPage rebuilds the pages, so the new
        // pages are built after the change is stored.
        AppPrefs.editor.putString(AppPrefs.defaultFontName, AppPrefs.fontFileNames[position])
            .commit()

        AppPrefs.editor.putString(AppPrefs.defaultFontStyle, AppPrefs.fontLabels[position])
            .commit()

        // After the reload, the label shows the stored style name, with the key itself as the
        // fallback when nothing is stored.
        reloadAtCurrentPage()
        (findCachedView(R.id.tv_font_name) as TextView).text =
            AppPrefs.prefs.getString(AppPrefs.defaultFontStyle, AppPrefs.defaultFontStyle)

        //font family set and apply
        val id = AppContextHolder.activity!!.resources.getIdentifier(
            AppPrefs.getFontFamily(AppPrefs.defaultFontName), "font", AppContextHolder.activity!!.packageName
        )

        // getIdentifier returns 0 when no font resource has the looked-up name, and that 0 is what
        // gets passed to getFont.
        val typeFace = ResourcesCompat.getFont(AppContextHolder.activity!!, id)

        (findCachedView(R.id.tv_font_name) as TextView).setTypeface(typeFace)
        // pagerAdapter still refers to the ReaderHost created in initViews, while loadChapter has
        // already attached a newer one to the pager.
        pagerAdapter!!.notifyDataSetChanged()

    }

    /**
     * Builds a full-screen exit dialog with a transparent background. Quit, continue, close and
     * remind all dismiss it, but feedback leaves it open.
     */
    fun showExitDialog(activity: Activity) {

        var dialog: Dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setContentView(R.layout.verses_exit_dialog)
            findViewById<Button>(R.id.bt_quit_read).setOnClickListener {
                // Inside this lambda, super is the activity's superclass, so the default back
                // handling runs instead of this class's onBackPressed. Calling the override would
                // open this dialog again.
                super.onBackPressed()
                dialog.dismiss()
            }
            findViewById<Button>(R.id.bt_continue_read).setOnClickListener {
                dialog.dismiss()
            }
            findViewById<ImageView>(R.id.iv_close_read).setOnClickListener {
                dialog.dismiss()
            }
            findViewById<LinearLayout>(R.id.ll_feedback_read).setOnClickListener {
                openFeedback()
            }
            findViewById<LinearLayout>(R.id.ll_remind_read).apply {
                setOnClickListener {
                    dialog.dismiss()
                    // The dialog is dismissed first, then openActivity starts the reminder screen.
                    openActivity(RemindActivity::class.java)
                }
            }
            show()
        }
    }

    /**
     * Shows a bottom-anchored dialog with six font rows. Each row maps in order to index 0 to 5 of
     * the font arrays and closes the dialog after selectFont.
     */
    fun showFontDialog(activity: Activity) {

        var dialog: Dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window flags are set before setContentView, which Android requires for
        // requestWindowFeature.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.apply {
            setCancelable(true)
            setContentView(R.layout.doalog_coustom_font)
            val f1 = findViewById<RelativeLayout>(R.id.ff1)
            val f2 = findViewById<RelativeLayout>(R.id.ff2)
            val f3 = findViewById<RelativeLayout>(R.id.ff3)
            val f4 = findViewById<RelativeLayout>(R.id.ff4)
            val f5 = findViewById<RelativeLayout>(R.id.ff5)
            val f6 = findViewById<RelativeLayout>(R.id.ff6)
            f1.setOnClickListener {
                selectFont(0)
                dismiss()
            }
            f2.setOnClickListener {
                selectFont(1)
                dismiss()
            }
            f3.setOnClickListener {
                selectFont(2)
                dismiss()
            }
            f4.setOnClickListener {
                selectFont(3)
                dismiss()
            }
            f5.setOnClickListener {
                selectFont(4)
                dismiss()
            }
            f6.setOnClickListener {
                selectFont(5)
                dismiss()
            }
            show()
        }
    }

    /**
     * Set once in initViews and kept afterwards, even when loadChapter attaches fresh adapters to
     * the pager.
     */
    var pagerAdapter: ReaderHost? = null
    var numberAdapter: NumberAdapter? = null
    /**
     * Comes from databaseHelper for the current chapterId. Its size is the page count that
     * ReaderHost.getCount reports.
     */
    var chapterNumbers: ArrayList<Int>? = null
    /**
     * Holds 0 up to size minus 2 of chapterNumbers and feeds NumberAdapter's strip. For example, 5
     * chapters give [0, 1, 2, 3].
     */
    var positions: ArrayList<Int>? = null
    /**
     * This is the ll_menu panel that the menu button expands and PanelHelper.collapse receives.
     * Scrolling a page hides it.
     */
    var menuLayout: LinearLayout? = null

    /**
     * Puts the chosen font face on the four size labels and highlights the label whose size equals
     * the stored content size.
     */
    fun updateFontSelection() {
        val id = MyAppApp.appContext!!.resources.getIdentifier(
            AppPrefs.getFontFamily(AppPrefs.defaultFontName), "font",
            MyAppApp.appContext?.packageName
        )
        val typeFace = ResourcesCompat.getFont(MyAppApp.appContext!!, id)

        (findCachedView(R.id.tv_small_font) as TextView).setTypeface(typeFace)
        (findCachedView(R.id.tv_medium_font) as TextView).setTypeface(typeFace)
        (findCachedView(R.id.tv_larg_font) as TextView).setTypeface(typeFace)
        (findCachedView(R.id.tv_elarg_font) as TextView).setTypeface(typeFace)

        // The stored size is compared with fontSizes[0] to [3] in turn. For example, a stored
        // value equal to fontSizes[2] highlights the large label. If nothing matches, no reset
        // happens and the earlier highlight stays.
        if (AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey) == AppPrefs.fontSizes[0]) {
            resetFontButtons()
            (findCachedView(R.id.tv_small_font) as TextView).background =
                resources.getDrawable(R.drawable.rounded_font_bg_selected)
        } else if (AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey) == AppPrefs.fontSizes[1]) {
            resetFontButtons()
            (findCachedView(R.id.tv_medium_font) as TextView).background =
                resources.getDrawable(R.drawable.rounded_font_bg_selected)
        } else if (AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey) == AppPrefs.fontSizes[2]) {
            resetFontButtons()
            (findCachedView(R.id.tv_larg_font) as TextView).background =
                resources.getDrawable(R.drawable.rounded_font_bg_selected)
        } else if (AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey) == AppPrefs.fontSizes[3]) {
            resetFontButtons()
            (findCachedView(R.id.tv_elarg_font) as TextView).background =
                resources.getDrawable(R.drawable.rounded_font_bg_selected)
        }
    }

    /**
     * Gives all four size labels the unselected background. Callers then set the selected
     * background on one label.
     */
    fun resetFontButtons() {
        (findCachedView(R.id.tv_small_font) as TextView).setBackground(
            resources.getDrawable(R.drawable.rounded_font_bg_unselected)
        );
        (findCachedView(R.id.tv_larg_font) as TextView).setBackground(
            resources.getDrawable(R.drawable.rounded_font_bg_unselected)
        );
        (findCachedView(R.id.tv_medium_font) as TextView).setBackground(
            resources.getDrawable(R.drawable.rounded_font_bg_unselected)
        );
        (findCachedView(R.id.tv_elarg_font) as TextView).setBackground(
            resources.getDrawable(R.drawable.rounded_font_bg_unselected)
        );
    }

    /**
     * Wires the four size rows to setFontSize with indices 0 to 3, from small to extra large.
     */
    fun setupFontButtons() {

        (findCachedView(R.id.rl_small_font) as RelativeLayout).setOnClickListener {
            setFontSize(0)
        }
        (findCachedView(R.id.rl_medium_font) as RelativeLayout).setOnClickListener {
            setFontSize(1)
        }
        (findCachedView(R.id.rl_larg_font) as RelativeLayout).setOnClickListener {
            setFontSize(2)
        }
        (findCachedView(R.id.rl_elarg_font) as RelativeLayout).setOnClickListener {
            setFontSize(3)
        }
    }

    /**
     * Expects an index from 0 to 3. Any other value highlights the extra-large label, but
     * fontSizes[index] is still read with that index.
     */
    private fun setFontSize(index: Int) {
        // Reset all buttons

        resetFontButtons()

        val selectedButton = when (index) {
            0 -> findCachedView(R.id.tv_small_font) as TextView
            1 -> findCachedView(R.id.tv_medium_font) as TextView
            2 -> findCachedView(R.id.tv_larg_font) as TextView
            else -> findCachedView(R.id.tv_elarg_font) as TextView
        }

        selectedButton.background = resources.getDrawable(R.drawable.rounded_font_bg_selected)

        // The size is stored before the reload, so the rebuilt pages are built after the new size
        // is saved.
        AppPrefs.putInt(
            AppPrefs.chapterContentSizeKey,
            AppPrefs.fontSizes[index]
        )

        // Rebuilds the pages at the current position. The click further on goes through the menu
        // button's own listener, which collapses the menu when it is visible.
        reloadAtCurrentPage()
        ReaderHost(menuLayout!!).notifyDataSetChanged()

        // the extra large size leaves the menu as it is
        if (index != 3) {
            (findCachedView(R.id.ll_menu_btn) as ImageView).performClick()
        }
    }

    // Rebuilds the pages and keeps the pager on its current page
    private fun reloadAtCurrentPage() {
        (findCachedView(R.id.rv_content_capter) as RecyclerView).apply {
            // This lookup goes through findCachedView, so it reaches whichever page RecyclerView
            // was found and cached first, not always the visible page.
            adapter = subChapterAdapter
        }
        // The current page is saved in AppPrefs.unsetIndex before loadChapter attaches a new
        // adapter, so that page can be restored afterwards.
        AppPrefs.unsetIndex = (findCachedView(R.id.viewPager) as ViewPager).currentItem
        loadChapter(AppPrefs.unsetIndex)
    }

    /**
     * Reassigned in every instantiateItem, so it holds the adapter of the page built most
     * recently, which may be a neighbour rather than the visible page. Reading it before any page
     * has been built throws.
     */
    private lateinit var subChapterAdapter: SubChapterAdapter
    /**
     * Wires the number strip, the navigation, the menu toggle, the theme and font controls, and
     * the page-scroll sync. It relies on initViews having set positions, chapterId, chapterName
     * and menuLayout.
     */
    fun setupPagerAndMenus() {

        //create verses number adapter and current position data set
        (findCachedView(R.id.iv_swip_indicator) as RecyclerView).run {
            layoutManager = LinearLayoutManager(MyAppApp.appContext, LinearLayoutManager.HORIZONTAL, false)
            (findCachedView(R.id.viewPager) as ViewPager).currentItem = 0
            numberAdapter = NumberAdapter(
                MyAppApp.appContext!!, positions,
                this@ReadVersesActivity, (findCachedView(R.id.viewPager) as ViewPager?)!!.currentItem
            )
            (findCachedView(R.id.iv_swip_indicator) as RecyclerView).adapter = numberAdapter
        }

        // privacy app
        (findCachedView(R.id.tv_privacy) as TextView).setOnClickListener {
            (findCachedView(R.id.ll_menu) as LinearLayout?)?.visibility = View.GONE
            (findCachedView(R.id.iv_swip_indicator) as RecyclerView).visibility = View.VISIBLE
            // Before the privacy screen opens, the menu is hidden and the number strip is shown
            // again.
            openPrivacyPolicy()
        }


        // plan and read
        (findCachedView(R.id.ll_plan) as LinearLayout).setOnClickListener {
            (findCachedView(R.id.ll_menu) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.iv_swip_indicator) as RecyclerView).visibility = View.VISIBLE
            (findCachedView(R.id.ll_menu) as LinearLayout?)?.visibility = View.GONE
            val intent: Intent = Intent(MyAppApp.appContext, RemindActivity::class.java)
            startActivity(intent)
        }

        (findCachedView(R.id.ll_home) as LinearLayout).setOnClickListener {
            val intent = Intent(MyAppApp.appContext, IndexActivity::class.java)
            startActivity(intent)
        }

        (findCachedView(R.id.iv_preview) as ImageView).setOnClickListener {
            (findCachedView(R.id.viewPager) as ViewPager).apply {
                // ViewPager clamps the requested item to its range, so on the first page this
                // stays put. The next button works the same way on the last page.
                setCurrentItem(currentItem - 1, true)
            }
        }
        (findCachedView(R.id.iv_next) as ImageView).setOnClickListener {
            (findCachedView(R.id.viewPager) as ViewPager).apply {
                setCurrentItem(currentItem + 1, true)
            }
        }
        (findCachedView(R.id.ll_menu_btn) as ImageView).setOnClickListener {
            (findCachedView(R.id.ll_menu) as LinearLayout).apply {

                if (visibility == View.VISIBLE)
                    // If the menu is visible, a tap collapses it; otherwise the else branch
                    // measures the panel and animates it open.
                    PanelHelper.collapse(menuLayout)
                else {
                    menuLayout!!.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    val targetHeight = menuLayout!!.getMeasuredHeight()

                    // Starting at a height of 1 before the panel becomes visible keeps it almost
                    // closed, so ExpandAnimation can grow it to the measured targetHeight.
                    menuLayout!!.layoutParams.height = 1
                    menuLayout!!.visibility = View.VISIBLE
                    // The duration is the height in dp used as milliseconds. For example, 480 px
                    // at density 2.0 gives 240 ms.
                    val animation = ExpandAnimation(menuLayout!!, targetHeight)

                    // Set duration according to speed
                    animation.duration =
                        (targetHeight / menuLayout!!.context.resources.displayMetrics.density).toInt().toLong()
                    menuLayout!!.startAnimation(animation)
                }
            }
        }

        // Set up font buttons click listeners
        setupFontButtons()

        (findCachedView(R.id.iv_swip_indicator) as RecyclerView).run {
            layoutManager = LinearLayoutManager(MyAppApp.appContext, LinearLayoutManager.HORIZONTAL, false)
            // This NumberAdapter replaces the one made earlier in this method, and it is the one
            // onPageScrolled updates.
            numberAdapter = NumberAdapter(
                MyAppApp.appContext!!, positions,
                this@ReadVersesActivity, (findCachedView(R.id.viewPager) as ViewPager?)!!.currentItem
            )
            (findCachedView(R.id.iv_swip_indicator) as RecyclerView).adapter = numberAdapter
        }

        //day night mode btn control
        (findCachedView(R.id.iv_day_mode) as ImageView).apply {
            setOnClickListener {
                // applyTheme checks for the exact text "DayMode". Any other stored value,
                // including "NightMode", gives night colours.
                AppPrefs.editor.putString(AppPrefs.defaultDayMode, "DayMode").commit()

                (findCachedView(R.id.rv_content_capter) as RecyclerView).apply {
                    adapter = subChapterAdapter
                }
                AppPrefs.unsetIndex = (findCachedView(R.id.viewPager) as ViewPager).currentItem
                loadChapter(AppPrefs.unsetIndex)
                // The order matters: the pages are rebuilt at the saved index first, and
                // applyTheme then recolours the surrounding views.
                subChapterAdapter.notifyDataSetChanged()
                applyTheme()
            }

        }
        (findCachedView(R.id.iv_night_mode) as ImageView).apply {
            setOnClickListener {

                // This mirrors the day-mode handler, storing "NightMode" and rebuilding the pages
                // before recolouring.
                AppPrefs.editor.putString(AppPrefs.defaultDayMode, "NightMode").commit()
                (findCachedView(R.id.rv_content_capter) as RecyclerView).apply {
                    adapter = subChapterAdapter
                }
                AppPrefs.unsetIndex = (findCachedView(R.id.viewPager) as ViewPager).currentItem

                loadChapter(AppPrefs.unsetIndex)


                subChapterAdapter.notifyDataSetChanged()

                applyTheme()
            }
        }

        //set up font dialog
        (findCachedView(R.id.ll_fontView) as LinearLayout).setOnClickListener {
            showFontDialog(this)
        }
        (findCachedView(R.id.tv_font_name) as TextView).apply {
            text = AppPrefs.prefs.getString(
                AppPrefs.defaultFontStyle,
                AppPrefs.defaultFontStyle
            )
        }

        //chapter tittle
        (findCachedView(R.id.chapter_name) as TextView).apply {
            text = chapterName
        }

        (findCachedView(R.id.viewPager) as ViewPager?)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Called repeatedly while a swipe is in progress, with pos being the leftmost visible
            // page. The strip scrolls to that index and redraws with it selected.
            override fun onPageScrolled(pos: Int, positionOffset: Float, positionOffsetPixels: Int) {
                (findCachedView(R.id.iv_swip_indicator) as RecyclerView).smoothScrollToPosition(pos)
                numberAdapter!!.selectedPosition = pos
                numberAdapter!!.notifyDataSetChanged()

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(pos: Int) {
            }
        })
    }

    /**
     * isTtsInitialized reports whether tts has been assigned, without the exception that reading
     * an unassigned lateinit throws.
     */
    lateinit var tts: TextToSpeech
    fun isTtsInitialized() = this::tts.isInitialized
    /**
     * Read from the launching intent and parsed with toInt wherever it is used. A missing extra
     * throws a NullPointerException, and non-numeric text throws a NumberFormatException.
     */
    var chapterId: String? = null
    var chapterName: String? = null

    /**
     * requestWindowFeature must come before setContentView. initViews must then run before
     * setupPagerAndMenus and applyTheme, because both rely on the fields it sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_read_verses)

        // The native ad is loaded into its frame through the inherited loadNativeAd.
        loadNativeAd(findViewById<View>(R.id.nativeBannerAdsRead) as FrameLayout)

        initViews()
        setupPagerAndMenus()
        applyTheme()


    }

    override fun onDestroy() {

        // tts is lateinit. Reading it before it is assigned throws, and the catch absorbs that so
        // super.onDestroy still runs. The engine is shut down with the screen.
        try {
            if (tts != null) {
                if (tts.isSpeaking)
                    tts.stop()
                tts.shutdown()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Stops any speech in progress but keeps the engine, which onDestroy shuts down. The catch
     * covers tts being unassigned, as it does in onDestroy.
     */
    override fun onPause() {
        try {
            if (tts != null) {
                if (tts.isSpeaking)
                    tts.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The pager moves to the tapped index plus one; for example, tapping strip entry 0 shows page
     * 1.
     */
    override fun onNumberClick(position: Int) {
        (findCachedView(R.id.viewPager) as ViewPager).apply {
            currentItem = position + 1
        }
    }

    /**
     * Set to position + 1 each time a page is built. Because neighbouring pages are built ahead of
     * time, it tracks the last page built, not the visible one.
     */
    var chapterNumber: Int? = 0

    @SuppressLint("ResourceAsColor")
    fun initViews() {
        menuLayout = findViewById<LinearLayout>(R.id.ll_menu)
        // The id and title come from intent extras, and the rest of the screen is built from them.
        chapterId = intent.getStringExtra("chapterId")
        chapterName = intent.getStringExtra("chapter_name")

        // set tittle
        (findCachedView(R.id.verses_title) as TextView).apply {
            text = chapterName
        }
        // If databaseHelper is null, chapterNumbers stays null and the size read below throws.
        chapterNumbers = databaseHelper?.getChapterNumbers(chapterId!!.toInt())
        StringBuilder(":: ").append(chapterNumbers?.size).toString()
        positions = ArrayList()
        // This loop fills positions with 0 to size minus 2, the same rule loadChapter uses.
        val loops = chapterNumbers!!.size - 1
        for (i in 0 until loops) {
            positions!!.add(i)
        }
        pagerAdapter = ReaderHost(menuLayout!!)
        (findCachedView(R.id.viewPager) as ViewPager).adapter = pagerAdapter
        (findCachedView(R.id.viewPager) as ViewPager).setCurrentItem(0, true)
        (findCachedView(R.id.iv_back) as ImageView).apply {
            setOnClickListener {
                onBackPressed()
            }
        }

        (findCachedView(R.id.ll_musice_app) as LinearLayout).setOnClickListener {
            // Toggles the shared background player. unsetCount is set to 1 when paused and 0 when
            // playing, and applyTheme then resets the icon and its tint for the current mode.
            if (MyAppApp.bgMusicPlayer.isPlaying) {
                MyAppApp.bgMusicPlayer!!.pause()
                (findCachedView(R.id.read_iv_music) as ImageView).setBackgroundResource(R.drawable.music_mute)
                ImageViewCompat.setImageTintList(
                    findCachedView(R.id.read_iv_music) as ImageView,
                    ColorStateList.valueOf(getColor(R.color.nightIconColor))
                )
                AppPrefs.unsetCount = 1
            } else {
                MyAppApp.bgMusicPlayer!!.start()
                (findCachedView(R.id.read_iv_music) as ImageView).setBackgroundResource(R.drawable.icon_music)
                ImageViewCompat.setImageTintList(
                    findCachedView(R.id.read_iv_music) as ImageView,
                    ColorStateList.valueOf(getColor(R.color.nightIconColor))
                )
                AppPrefs.unsetCount = 0
            }
            applyTheme()
        }
    }

    /**
     * Pager adapter that builds one page per entry in chapterNumbers, where page p shows chapter p
     * + 1. Each page hides the menu passed in whenever its list scrolls.
     */
    inner class ReaderHost(llMenu: LinearLayout) :
        PagerAdapter(), SubChapterAdapter.ChapterClickListener {

        var llMenuGlobal: LinearLayout
        @JvmField val activity = this@ReadVersesActivity
        @JvmField var context: Context? = null

        init {
            this.llMenuGlobal = llMenu
        }

        /**
         * For example, 5 chapter numbers give pages 0 to 4, which show chapters 1 to 5.
         */
        override fun getCount(): Int {
            return chapterNumbers!!.size
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough here.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Removes the page view that instantiateItem added and returned as the key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as View)
        }

        @RequiresApi(Build.VERSION_CODES.O)
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            this.context = container.context
            prepareContext(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.swip_adapter, null)
            //set book columns
            val verses: RecyclerView = view.findViewById(R.id.rv_content_capter)

            // chapter text

            val str = SpannableString(chapterName)
            str.setSpan(UnderlineSpan(), 0, str.length, 0)
            // A new adapter is made for each page and stored in the shared field, replacing the
            // previous page's adapter there.
            subChapterAdapter = SubChapterAdapter()
            chapterNumber = position + 1
            subChapterAdapter.apply {
                // Five separate queries with the same id and number fill parallel lists that the
                // adapter matches by index. They line up only while each query returns rows in the
                // same order.
                this.verses = queryBibleColumn(chapterId!!.toInt(), chapterNumber!!, "chapter_content")
                chapter_num = queryBibleColumn(chapterId!!.toInt(), chapterNumber!!, "chapter_number")
                chapter_id = queryBibleColumn(chapterId!!.toInt(), chapterNumber!!, "chapter_id")
                chapter_position = queryBibleColumn(chapterId!!.toInt(), chapterNumber!!, "position")
                renk = queryBibleColumn(chapterId!!.toInt(), chapterNumber!!, "rank")
                chapterName!!
                notifyDataSetChanged()
            }

            // Clicks on the page's list are reported to this ReaderHost, which is the adapter's
            // listener.
            subChapterAdapter.listener = this
            verses.adapter = subChapterAdapter
            verses.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {


                    // Scrolling a page hides the menu at once, without the collapse animation that
                    // the menu button and back press use.
                    if (llMenuGlobal.visibility == View.VISIBLE) {
                        llMenuGlobal.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            // The view added to the container is the same object returned as the page key.
            container.addView(view, 0)
            return view
        }
    }

    /**
     * Reads the stored mode with a non-null assertion, so a null value throws. Both branches
     * colour the same views; only day mode shows iv_bg_layer. The font labels are refreshed at the
     * end.
     */
    @SuppressLint("ResourceType", "NewApi")
    fun applyTheme() {
        val theme: String = AppPrefs.getDayMode(AppPrefs.defaultDayMode)!!
        val isDayMode = theme.contentEquals("DayMode")

        if (isDayMode) {
            // Day mode specific changes
            (findCachedView(R.id.rl_top) as RelativeLayout).apply {
                setBackgroundColor(resources.getColor(R.color.dayBGColor))
            }
            (findCachedView(R.id.iv_bg_layer) as ImageView).apply { visibility = View.VISIBLE }
            (findCachedView(R.id.read_iv_music) as ImageView).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.dayIconColor)
            }
            (findCachedView(R.id.view_ract) as View).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.dayIconColor)
            }
            (findCachedView(R.id.verses_title) as TextView).apply {
                setTextColor(MyAppApp.appContext!!.resources.getColor(R.color.toolbarTintColor))
            }
            (findCachedView(R.id.iv_back) as ImageView).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.toolbarTintColor)
            }
            (findCachedView(R.id.number_view) as RelativeLayout).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.theamBackgroundColor_1)
            }
            (findCachedView(R.id.bottom_view) as LinearLayout).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.theamBackgroundColor_1)
            }

            // The music icon follows the player's current state, not the value of unsetCount.
            if (!MyAppApp.bgMusicPlayer!!.isPlaying) {
                (findCachedView(R.id.read_iv_music) as ImageView).apply {
                    setBackgroundResource(R.drawable.music_mute)
                }
            } else {
                (findCachedView(R.id.read_iv_music) as ImageView).apply {
                    setBackgroundResource(R.drawable.icon_music)
                }
            }
            // The day tint replaces whatever tint the music toggle set earlier.
            ImageViewCompat.setImageTintList(
                findCachedView(R.id.read_iv_music) as ImageView,
                ColorStateList.valueOf(getColor(R.color.dayIconColor))
            )
        } else {
            // Night mode specific changes
            (findCachedView(R.id.rl_top) as RelativeLayout).apply {
                setBackgroundColor(resources.getColor(R.color.nightBGColor))
            }
            (findCachedView(R.id.iv_bg_layer) as ImageView).apply { visibility = View.GONE }
            (findCachedView(R.id.read_iv_music) as ImageView).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.nightIconColor)
            }
            (findCachedView(R.id.view_ract) as View).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.nightIconColor)
            }
            (findCachedView(R.id.iv_back) as ImageView).apply {

                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.nightIconColor)
            }
            (findCachedView(R.id.verses_title) as TextView).apply {
                setTextColor(MyAppApp.appContext!!.resources.getColor(R.color.nightIconColor))
            }
            (findCachedView(R.id.number_view) as RelativeLayout).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.theamBackgroundColor)
            }
            (findCachedView(R.id.bottom_view) as LinearLayout).apply {
                backgroundTintList = MyAppApp.appContext!!.resources.getColorStateList(R.color.theamBackgroundColor_1)
            }

            if (!MyAppApp.bgMusicPlayer!!.isPlaying) {
                (findCachedView(R.id.read_iv_music) as ImageView).apply {
                    setBackgroundResource(R.drawable.music_mute)
                }
            } else {
                (findCachedView(R.id.read_iv_music) as ImageView).apply {
                    setBackgroundResource(R.drawable.icon_music)
                }
            }
            // In night mode, the music icon gets the night icon tint.
            ImageViewCompat.setImageTintList(
                findCachedView(R.id.read_iv_music) as ImageView,
                ColorStateList.valueOf(getColor(R.color.nightIconColor))
            )
        }

        // Update any dynamic views like font selections
        updateFontSelection()
    }

    /**
     * Has an empty body. instantiateItem calls it with each container's context.
     */
    fun prepareContext(context: Context?) {
    }


    /**
     * Resolves an id once with findViewById and returns the cached view afterwards. For ids that
     * repeat inside pager pages, the view found first stays cached even after loadChapter replaces
     * the pages.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap();

        }

        var view = viewCache!!.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache!!.put(id, view);
        }
        return view
    }

    /**
     * Queries the chapter list again, rebuilds positions, attaches a new ReaderHost and moves to
     * position. numberAdapter keeps the positions list it was created with, not the new one.
     */
    fun loadChapter(position: Int) {
        chapterNumbers = databaseHelper?.getChapterNumbers(chapterId!!.toInt())
        positions = ArrayList<Int>()
        // For example, 5 chapters give a total of 4, so positions becomes [0, 1, 2, 3].
        var total: Int = chapterNumbers!!.size - 1
        for (i in 0..total - 1) {
            positions!!.add(i)
        }

        (findCachedView(R.id.viewPager) as ViewPager).adapter = ReaderHost(menuLayout!!)
        (findCachedView(R.id.viewPager) as ViewPager).setCurrentItem(position)
    }

    /**
     * Back first collapses an open menu. Otherwise it opens the exit dialog, whose quit button
     * calls the superclass back handling to leave the screen.
     */
    override fun onBackPressed() {
        if ((findCachedView(R.id.ll_menu) as LinearLayout).visibility == View.VISIBLE) {
            PanelHelper.collapse(menuLayout)
        } else
            showExitDialog(this)

    }
}
