package app.reader.actions;

import android.view.View;

import app.data.db.BibleDatabaseHelper;

import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity.ReaderHost;

import app.util.ToastUtils;

/**
 * Click handler for one verse's bookmark control. The book, chapter, verse and position are fixed
 * when the listener is built.
 */
public final class BookmarkClickListener implements View.OnClickListener {

    public final ReaderHost host;
    public final int bookNumber;
    public final int chapterNumber;
    public final int verseNumber;
    public final int position;

    public BookmarkClickListener(ReaderHost host, int book, int chapter, int verse, int position) {
        this.host = host;
        this.bookNumber = book;
        this.chapterNumber = chapter;
        this.verseNumber = verse;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BibleDatabaseHelper db = host.activity.databaseHelper;
        // With no database helper nothing is toggled, but the message below is still shown.
        if (db != null) {
            db.toggleFavorite(bookNumber, chapterNumber, verseNumber, position);
        }
        ToastUtils.show(host.context, "Boookmark Successfully ");

    }
}
