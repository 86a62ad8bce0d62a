/*
 * Forwards a tap on a chapter row to the adapter's listener, passing the chapter name and id found
 * at this listener's position. Kind 0 fires the click callback and kind 1 fires the long-click
 * callback.
 */
package app.adapter;

import android.view.View;

public final class ChapterClickListener implements View.OnClickListener {
    // kind selects which chapter callback of the adapter's listener is fired
    public final int kind;
    /**
     * This index is read from both chapterNames and chapterIds when the tap happens, so it must
     * still be in range for both lists then.
     */
    public final int position;
    public final ChapterAdapter adapter;

    public ChapterClickListener(int kind, int position, ChapterAdapter adapter) {
        this.kind = kind;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 throws a NullPointerException. With no listener set, a tap
        // does nothing.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            if (adapter.listener != null) {
                // A null chapterNames list gives the name "null" through String.valueOf, but a
                // null chapterIds list throws a NullPointerException before the callback runs.
                String name = String.valueOf(adapter.chapterNames != null ? adapter.chapterNames.get(position) : null);
                if (adapter.chapterIds != null) {
                    adapter.listener.onChapterLongClick(name, adapter.chapterIds.get(position));
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            if (adapter.listener != null) {
                String name = String.valueOf(adapter.chapterNames != null ? adapter.chapterNames.get(position) : null);
                if (adapter.chapterIds != null) {
                    adapter.listener.onChapterClick(name, adapter.chapterIds.get(position));
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }
}
