/*
 * Robolectric tests for the favourites list and the random verse screen. The favourites test marks
 * a verse in the database, then works each button of its row: copy, share, speak and unfavourite.
 * The random screen tests cover picking a verse, showing a verse it is given, sharing as a PNG,
 * and loading backgrounds from the stub promo server.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.ui.FavriteActivity;
import com.dalravik.bible.book.urdu_asv.ui.RandomVersesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import app.data.db.BibleDatabaseHelper;
import app.prefs.AppPrefs;

/** Favourites and the random verse screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The test application, which TestMyAppApp replaces so the app talks to the stub server.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aVerseMadeFavouriteIsListedAndItsRowWorks() {
        BibleDatabaseHelper db = new BibleDatabaseHelper(app);
        // The database is copied before toggleFavorite, so the mark lands in the database that
        // FavriteActivity reads.
        db.copyDatabaseFromAssets();
        db.toggleFavorite(1, 1, 2, 1);
        ActivityController<FavriteActivity> controller = Robolectric.buildActivity(FavriteActivity.class).setup();
        FavriteActivity favourites = controller.get();
        assertEquals(View.GONE, favourites.findViewById(R.id.tv_error).getVisibility());
        RecyclerView list = favourites.findViewById(R.id.rv_content_capter);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String verse = "In the beginning God created the heavens and the earth.";
        assertEquals(verse, ((TextView) row.findViewById(R.id.bt_chapter_content)).getText());

        row.findViewById(R.id.ll_copy_view).performClick();
        // The copy button puts the plain verse text into clip item 0.
        assertEquals(verse, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        row.findViewById(R.id.ll_share_view).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        // The share button opens RandomVersesActivity, passing the screen's chapter name and the
        // verse.
        assertEquals("My Favourite", open.getStringExtra("chapter_name"));
        assertEquals(verse, open.getStringExtra("chapter_content"));

        // each speech gets a new engine, the last one shut down; leaving shuts down the current one
        row.findViewById(R.id.ll_spicker_view).performClick();
        TextToSpeech first = favourites.tts;
        row.findViewById(R.id.ll_spicker_view).performClick();
        assertTrue(shadowOf(first).isShutdown());
        // Destroying the activity is what shuts down the engine still in use.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(favourites.tts).isShutdown());

        // This click removes the favourite, and a fresh activity then loads the now-empty list.
        row.findViewById(R.id.iv_favourite_view).performClick();
        FavriteActivity again = Robolectric.buildActivity(FavriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void randomScreenShowsAVerseOfTheDatabaseWithItsBookAndAnotherOnRequest() {
        RandomVersesActivity random = Robolectric.buildActivity(RandomVersesActivity.class).setup().get();
        List<String> books = Arrays.asList("Genesis", "Psalms", "John");
        TextView book = random.findViewById(R.id.tv_chapter_name);
        TextView verse = random.findViewById(R.id.txt_verses);
        assertTrue(books.contains(book.getText().toString()));
        assertTrue(verse.getText().length() > 0);
        // Both texts are cleared so the checks after the click prove that iv_quotes set new
        // values.
        book.setText("");
        verse.setText("");
        random.findViewById(R.id.iv_quotes).performClick();
        assertTrue(books.contains(book.getText().toString()));
        assertTrue(verse.getText().length() > 0);
    }

    @Test
    public void randomScreenShowsTheVerseItIsGiven() {
        // The extras are shown verbatim instead of a random verse.
        Intent intent = new Intent(app, RandomVersesActivity.class)
                .putExtra("chapter_name", "My Favourite").putExtra("chapter_content", "Amen");
        RandomVersesActivity random = Robolectric.buildActivity(RandomVersesActivity.class, intent).setup().get();
        assertEquals("My Favourite", ((TextView) random.findViewById(R.id.tv_chapter_name)).getText());
        assertEquals("Amen", ((TextView) random.findViewById(R.id.txt_verses)).getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheVerseAsAnImageAndResumeBringsTheControlsBack() throws Exception {
        ActivityController<RandomVersesActivity> controller = Robolectric.buildActivity(RandomVersesActivity.class).setup();
        RandomVersesActivity random = controller.get();
        random.findViewById(R.id.tv_share).performClick();
        // While sharing, the bottom controls are hidden and the hashtag shown, so only the verse
        // is drawn.
        assertEquals(View.GONE, random.findViewById(R.id.botoom_data).getVisibility());
        assertEquals(View.VISIBLE, random.findViewById(R.id.ll_hash_tag).getVisibility());
        // The share intent is sent later, so the test waits for it to be queued.
        Idle.until(() -> shadowOf(random).peekNextStartedActivity() != null);
        Intent share = shadowOf(random).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        try (InputStream png = app.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            byte[] magic = new byte[4];
            png.read(magic);
            // A PNG file starts with byte 0x89 and then the letters PNG.
            assertEquals("PNG", new String(magic, 1, 3));
        }
        // Pausing and resuming brings the hidden controls back.
        controller.pause().resume();
        assertEquals(View.VISIBLE, random.findViewById(R.id.botoom_data).getVisibility());
    }

    @Test
    public void backgroundListComesFromThePromoServerThroughTheAppsConverter() {
        // The static list is cleared so the wait below only ends on this screen's load.
        AppPrefs.verseBackgrounds.clear();
        Robolectric.buildActivity(RandomVersesActivity.class).setup();
        Idle.until(() -> !AppPrefs.verseBackgrounds.isEmpty());
        assertEquals(2, AppPrefs.verseBackgrounds.size());
        // Each link starts with the stub server's base URL, which shows the list came from the
        // stub.
        assertTrue(AppPrefs.verseBackgrounds.get(0).getImageLink().startsWith(com.dalravik.bible.book.init_exitpage.TestMyAppApp.server.baseUrl() + "app-promo/0_bible/background_image/bg"));
    }
}
