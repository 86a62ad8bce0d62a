/*
 * Redraws every row of the given ChapterAdapter on a tap by calling notifyDataSetChanged, so rows
 * rebind with the current preferences.
 */
package app.reader.chapters;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

    public final ChapterAdapter adapter;

    public RefreshClickListener(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.notifyDataSetChanged();
    }
}
