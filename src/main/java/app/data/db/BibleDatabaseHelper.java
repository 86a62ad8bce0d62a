/*
 * Copies a prebuilt SQLite file named "image" from the bundled asset "image.gson" into the app's
 * databases directory, then reads and updates verse rows in the bible_texts and bible_chapters
 * tables. The constructor works out databasePath, and copyDatabaseFromAssets must run before any
 * query, because onCreate adds no tables and an empty database would otherwise be opened.
 * getDatabase caches one writable handle, which getChapterNumbers and toggleFavorite share.
 * getChapterTitle and getRandomVerse open their own handle through getReadableDatabase.
 */
package app.data.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class BibleDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public String databasePath = "";

    public Context context;

    public BibleDatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade means the schema and data come only from the
        // copied file.
        super(context, "image", null, 1);
        this.context = context;
        // API 17 and later take the data directory from ApplicationInfo; older releases build the
        // conventional /data/data/<package> path by hand.
        if (Build.VERSION.SDK_INT >= 17) {
            String dataDir = null;
            if (this.context != null) {
                ApplicationInfo applicationInfo = this.context.getApplicationInfo();
                if (applicationInfo != null) {
                    dataDir = applicationInfo.dataDir;
                }
            }
            databasePath = dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + (this.context != null ? this.context.getPackageName() : null) + "/databases/";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Copies the bundled database out of the assets when it is not there yet
    public final void copyDatabaseFromAssets() {
        // The file name must match the name given to super, so the copy lands exactly where the
        // helper opens its database.
        File file = new File(databasePath + "image");
        // An existing file is never overwritten, so a changed asset is not copied over an
        // installed database.
        if (!file.exists()) {
            Context ctx = context.getApplicationContext();
            String path = file.getAbsolutePath();
            try {
                FileUtils.copyFile(ctx.getAssets().open("image.gson"), (path != null && !path.isEmpty()) ? path : ctx.getFilesDir().getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * GROUP BY gives one row per distinct chapter number in the given book. Rows numbered 1, 1, 2
     * yield [1, 2], and no rows yield an empty list.
     */
    public final ArrayList<Integer> getChapterNumbers(int chapter_id) {
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM bible_texts where bible_chapter_id=" + chapter_id + " GROUP BY bible_chapter_num", null);
        ArrayList<Integer> titles = new ArrayList<>();
        if (cursor.isClosed() || !cursor.moveToFirst()) {
            cursor.close();
            return titles;
        }
        do {
            titles.add(cursor.getInt(cursor.getColumnIndexOrThrow("bible_chapter_num")));
        }
        while (cursor.moveToNext());
        cursor.close();
        return titles;
    }

    public final String getChapterTitle(String chapter_id) {
        // This reads only the first matching row. With no match, moveToFirst fails and the
        // getString call throws.
        Cursor mCursor = getReadableDatabase().rawQuery("SELECT * FROM bible_chapters where bible_id=" + chapter_id, null);
        mCursor.moveToFirst();
        String title = mCursor.getString(mCursor.getColumnIndexOrThrow("bible_title"));
        mCursor.close();
        return title;
    }

    public final String getRandomVerse() {
        Cursor mCursor = getReadableDatabase().rawQuery("SELECT * FROM bible_texts ORDER BY random() LIMIT 1", null);
        mCursor.moveToFirst();
        // The result joins the chapter id and the text with "==", for example "12==" followed by
        // the verse text.
        String verse = mCursor.getString(mCursor.getColumnIndexOrThrow("bible_chapter_id")) + "==" + mCursor.getString(mCursor.getColumnIndexOrThrow("bible_text"));
        mCursor.close();
        return verse;
    }

    public final void toggleFavorite(int bible_chapter_id, int bible_position, int bible_rank, int bible_chapter_num) {
        // A verse is identified by four columns, and the marker 'fav' is kept in bible_note.
        String check_sql = "SELECT * FROM bible_texts where bible_note='fav' and bible_chapter_id=" + bible_chapter_id + " and bible_position=" + bible_position + " and bible_rank=" + bible_rank + " and bible_chapter_num=" + bible_chapter_num;
        Cursor mCursor = getDatabase().rawQuery(check_sql, null);
        boolean checkFavStatus = mCursor.getCount() > 0;
        mCursor.close();
        String sql;
        // If any matching row is marked 'fav', every matching row's note is set to the empty
        // string. Otherwise every matching row gets 'fav', replacing any other note it held.
        if (checkFavStatus)
            //remove from fav
            sql = "UPDATE bible_texts SET bible_note='' WHERE  bible_chapter_id=" + bible_chapter_id + " and bible_position=" + bible_position + " and bible_rank=" + bible_rank + " and bible_chapter_num=" + bible_chapter_num;
        else
            //add to fav
            sql = "UPDATE bible_texts SET bible_note='fav' WHERE  bible_chapter_id=" + bible_chapter_id + " and bible_position=" + bible_position + " and bible_rank=" + bible_rank + " and bible_chapter_num=" + bible_chapter_num;
        getDatabase().execSQL(sql);
    }

    /**
     * The handle is opened lazily and reopened if it was closed, so callers never get a closed
     * database from here.
     */
    public final SQLiteDatabase getDatabase() {
        if (database != null) {
            if (!database.isOpen()) database = getWritableDatabase();
        } else {
            database = getWritableDatabase();
        }
        return database;
    }

}
