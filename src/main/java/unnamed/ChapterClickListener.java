package unnamed;

import android.view.View;

import app.adapter.ChapterAdapter;

import java.util.ArrayList;

public final class ChapterClickListener implements View.OnClickListener {
    // kind selects which chapter callback of the adapter's listener is fired
    public final int kind;
    public final int position;
    public final Object adapter;

    public ChapterClickListener(int kind, int position, Object adapter) {
        this.kind = kind;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Kind 0 fires onChapterClick and 1 fires onChapterLongClick; any other kind throws a
        // NullPointerException through throw null.
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ChapterAdapter chapterAdapter = (ChapterAdapter) this.adapter;
            // With no listener set, the click is ignored.
            if (chapterAdapter.listener != null) {
                StringBuilder sb = new StringBuilder();
                ArrayList<String> arrayList = chapterAdapter.chapterNames;
                // A null name list yields the literal text "null" as the name. Position must be
                // valid for both lists, or get throws.
                sb.append(String.valueOf(arrayList != null ? arrayList.get(this.position) : null));
                sb.append("");
                String sb2 = sb.toString();
                ArrayList<Integer> list = ((ChapterAdapter) this.adapter).chapterIds;
                // Unlike the names, a null id list is not tolerated, and the click ends in an
                // exception.
                if (list != null) {
                    chapterAdapter.listener.onChapterLongClick(sb2, list.get(this.position).intValue());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            ChapterAdapter chapterAdapter2 = (ChapterAdapter) this.adapter;
            if (chapterAdapter2.listener != null) {
                StringBuilder sb3 = new StringBuilder();
                ArrayList<String> arrayList2 = chapterAdapter2.chapterNames;
                sb3.append(String.valueOf(arrayList2 != null ? arrayList2.get(this.position) : null));
                sb3.append("");
                String sb4 = sb3.toString();
                ArrayList<Integer> list2 = ((ChapterAdapter) this.adapter).chapterIds;
                if (list2 != null) {
                    chapterAdapter2.listener.onChapterClick(sb4, list2.get(this.position).intValue());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }
}
