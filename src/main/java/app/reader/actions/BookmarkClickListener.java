package app.reader.actions;

import android.view.View;

import app.data.db.BibleDatabaseHelper;

import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity.ReaderHost;

import app.util.ToastUtils;

/**
 * Click handler for one verse's bookmark control. The chapter id, position, rank and chapter
 * number are fixed when the listener is built.
 */
public final class BookmarkClickListener implements View.OnClickListener {

    public final ReaderHost host;
    public final int chapterId;
    public final int position;
    public final int rank;
    public final int chapterNum;

    public BookmarkClickListener(ReaderHost host, int chapterId, int position, int rank, int chapterNum) {
        this.host = host;
        this.chapterId = chapterId;
        this.position = position;
        this.rank = rank;
        this.chapterNum = chapterNum;
    }

    @Override
    public final void onClick(View v) {
        BibleDatabaseHelper db = host.activity.databaseHelper;
        // With no database helper nothing is toggled, but the message below is still shown.
        if (db != null) {
            db.toggleFavorite(chapterId, position, rank, chapterNum);
        }
        ToastUtils.show(host.context, "Boookmark Successfully ");

    }
}
