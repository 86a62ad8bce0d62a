/*
 * Robolectric tests over the shipped Bible database: IndexActivity lists the books, and
 * ReadVersesActivity shows one book's chapters as ViewPager pages of verse lists, with a number
 * strip, a menu for font size and night mode, and copy, speech, share and bookmark controls on
 * each verse row. reader builds the reader for a book id and name; page looks a pager page up by
 * chapter number, because the pager holds only some pages as children and their order is not
 * fixed; verseText reads the text of a row. Bookmarks and the emptied table are checked straight
 * in the database through BibleDatabaseHelper, with note reading one verse's bible_note.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalravik.bible.book.init_exitpage.MyAppApp;
import com.dalravik.bible.book.remindme.RemindActivity;
import com.dalravik.bible.book.urdu_asv.ui.IndexActivity;
import com.dalravik.bible.book.urdu_asv.ui.MainActivity;
import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import app.adapter.ChapterAdapter2;
import app.data.db.BibleDatabaseHelper;
import app.prefs.AppPrefs;

/** The book index, the chapter reader and the verse rows, over the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * The book id goes in as a string under "chapterId", with the book name under "chapter_name".
     */
    static ReadVersesActivity reader(String bookId, String name) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReadVersesActivity.class)
                .putExtra("chapterId", bookId).putExtra("chapter_name", name);
        return Robolectric.buildActivity(ReadVersesActivity.class, intent).setup().get();
    }

    /** The verse list of the pager's page for the given chapter number. */
    static RecyclerView page(ReadVersesActivity reader, int chapter) {
        ViewPager pager = reader.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView verses = pager.getChildAt(i).findViewById(R.id.rv_content_capter);
            // Each page's adapter holds chapter numbers as strings, and its first entry identifies
            // the page, so chapter 1 matches "1".
            if (((ChapterAdapter2) verses.getAdapter()).chapter_num.get(0).equals("" + chapter)) {
                return verses;
            }
        }
        // Fails when no laid-out page holds the chapter, for example one far from the current
        // page.
        throw new AssertionError("no page for chapter " + chapter);
    }

    static TextView verseText(RecyclerView verses, int row) {
        // Row 0 of a page is the chapter title, so row 1 is the first verse.
        return verses.getChildAt(row).findViewById(R.id.bt_chapter_content);
    }

    @Test
    public void indexListsTheBooksAndABookOpensWithItsVerses() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView books = index.findViewById(R.id.rv_index);
        // The shipped database has three books; Genesis comes first and shows 3 in total_verses.
        assertEquals(3, books.getAdapter().getItemCount());
        View genesis = books.getChildAt(0);
        assertEquals("3", ((TextView) genesis.findViewById(R.id.total_verses)).getText());
        genesis.findViewById(R.id.cv1).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals("Genesis", open.getStringExtra("chapter_name"));

        ReadVersesActivity reader = Robolectric.buildActivity(ReadVersesActivity.class, open).setup().get();
        // One pager page for each of Genesis's three chapters.
        assertEquals(3, ((ViewPager) reader.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView chapter1 = page(reader, 1);
        assertEquals("Genesis 1", ((TextView) chapter1.getChildAt(0).findViewById(R.id.chapter_title_name)).getText());
        assertEquals("In the beginning God created the heavens and the earth.", verseText(chapter1, 1).getText());
    }

    @Test
    public void anEmptyBookTableGivesAnEmptyIndex() {
        BibleDatabaseHelper db = new BibleDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        // The database is copied from the assets first, so bible_chapters exists in the database
        // the helper opens before its rows are deleted.
        db.copyDatabaseFromAssets();
        db.getDatabase().execSQL("DELETE FROM bible_chapters");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // With no rows, the index still sets an adapter, only with zero items.
        assertEquals(0, ((RecyclerView) index.findViewById(R.id.rv_index)).getAdapter().getItemCount());
    }

    @Test
    public void indexBarTogglesTheMusicAndOpensRemindersFeedbackShareAndTheMenu() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.ll_music).performClick();
        assertTrue(MyAppApp.bgMusicPlayer.isPlaying());
        // unsetCount is 0 while playing and 1 after the pause; it is static, so it is reset to 0
        // before the rest of the test.
        assertEquals(0, (int) AppPrefs.unsetCount);
        index.findViewById(R.id.ll_music).performClick();
        assertFalse(MyAppApp.bgMusicPlayer.isPlaying());
        assertEquals(1, (int) AppPrefs.unsetCount);
        AppPrefs.unsetCount = 0;
        assertEquals(RemindActivity.class.getName(), MainMenuTest.clickAndNext(index, R.id.ll_reminder_index));
        assertEquals(Intent.ACTION_SENDTO + " mailto:", MainMenuTest.clickAndNext(index, R.id.ll_feedback_index));
        index.findViewById(R.id.iv_share_app).performClick();
        // The share text carries the app name from the string resources.
        assertTrue(shadowOf(index).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains(index.getString(R.string.app_name)));
        // The back arrow starts MainActivity.
        assertEquals(MainActivity.class.getName(), MainMenuTest.clickAndNext(index, R.id.iv_back));
    }

    private static String note(BibleDatabaseHelper db, int rank) {
        // Expects exactly one row for the rank: on a missing row, moveToFirst fails and getString
        // throws. The cursor is closed by try-with-resources.
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT bible_note FROM bible_texts WHERE bible_rank=?", new String[]{"" + rank})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void numberStripOpensTheChapterOfEachButtonTheSecondToo() {
        ReadVersesActivity reader = reader("1", "Genesis");
        RecyclerView strip = reader.findViewById(R.id.iv_swip_indicator);
        ViewPager pager = reader.findViewById(R.id.viewPager);
        // Buttons are clicked in the order 2, 1, 0, so every click moves the pager, the second
        // button included, and each lands on the page at its own position.
        for (int button : new int[]{2, 1, 0}) {
            strip.getChildAt(button).performClick();
            assertEquals(button, pager.getCurrentItem());
        }
        // From page 0, the next arrow moves to page 1.
        reader.findViewById(R.id.iv_next).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void menuStaysOpenOverThePagesAndItsSizeAndNightModeSurviveTheRebuild() {
        ReadVersesActivity reader = reader("1", "Genesis");
        reader.findViewById(R.id.ll_menu_btn).performClick();
        // Idles a second so the work posted by the menu click runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_menu).getVisibility());
        reader.findViewById(R.id.rl_larg_font).performClick();
        assertEquals(AppPrefs.fontSizes[2], AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey));
        reader.findViewById(R.id.iv_night_mode).performClick();
        assertEquals("NightMode", AppPrefs.getDayMode(AppPrefs.defaultDayMode));
        // Lets the pages rebuild with the new settings before a verse is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        TextView verse = verseText(page(reader, 1), 1);
        // The text size in pixels divided by scaledDensity gives sp, which must match fontSizes[2]
        // within 0.01.
        assertEquals(AppPrefs.fontSizes[2], verse.getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(reader.getColor(R.color.nightTextColor), verse.getCurrentTextColor());
    }

    @Test
    public void verseRowCopiesSpeaksSharesAndBookmarksItsVerse() {
        ReadVersesActivity reader = reader("1", "Genesis");
        // Row 2 is the second verse of chapter 1; the test expects its bookmark at rank 3.
        View row = page(reader, 1).getChildAt(2);
        String verse = verseText(page(reader, 1), 2).getText().toString();
        row.findViewById(R.id.ll_copy_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(verse, clipboard.getPrimaryClip().getItemAt(0).getText());

        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The first speak click happens before the engine is ready, so it only shows "Wait"; the
        // success callback then speaks the verse.
        row.findViewById(R.id.ll_spicker_view).performClick();
        assertEquals("Wait", ShadowToast.getTextOfLatestToast());
        shadowOf(reader.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(verse, shadowOf(reader.tts).getLastSpokenText());
        TextToSpeech first = reader.tts;
        // A second click shuts down the engine created by the first.
        row.findViewById(R.id.ll_spicker_view).performClick();
        assertTrue(shadowOf(first).isShutdown());

        row.findViewById(R.id.ll_share_view).performClick();
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals("Genesis", share.getStringExtra("chapter_name"));
        assertEquals(verse, share.getStringExtra("chapter_content"));

        row.findViewById(R.id.iv_favourite_view).performClick();
        assertEquals("fav", note(reader.databaseHelper, 3));
        // The toast is matched exactly, including its spelling and trailing space.
        assertEquals("Boookmark Successfully ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAnOpenMenuFirstThenAsksBeforeLeaving() {
        ReadVersesActivity reader = reader("1", "Genesis");
        View menu = reader.findViewById(R.id.ll_menu);
        reader.findViewById(R.id.ll_menu_btn).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // With the menu open, back hides the menu after the two idle seconds instead of leaving
        // the screen.
        reader.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, menu.getVisibility());
        // With the menu closed, back asks first; only bt_quit_read finishes the reader.
        reader.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_quit_read).performClick();
        assertTrue(reader.isFinishing());
    }
}
