/*
 * Feeds a RecyclerView with one row per chapter, each showing a chapter label and a verse count,
 * with click handlers on both the label and the card. No constructor takes the data, so the caller
 * assigns the public lists and listener directly. chapterIds sets the row count, while
 * chapterNames and verseCounts are read at the same position, so each needs at least as many
 * entries as chapterIds. Clicks go to ChapterClickListener objects built with this adapter and the
 * row position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.R;

import java.util.ArrayList;

public final class ChapterAdapter extends RecyclerView.Adapter {
    public ArrayList<String> chapterNames;
    public ArrayList<Integer> verseCounts;
    public ArrayList<Integer> chapterIds;
    public Context context;
    public OnChapterClickListener listener;

    public interface OnChapterClickListener {
        void onChapterClick(String chapterNumber, int position);
        void onChapterLongClick(String chapterNumber, int position);
    }


    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView chapterIdView;
        public TextView totalVersesView;
        public CardView cardView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.getRootView();
            this.chapterIdView = rootView.findViewById(R.id.bt_chapter_id);
            this.totalVersesView = rootView.findViewById(R.id.total_verses);
            this.cardView = rootView.findViewById(R.id.cv1);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context field stays null until the first row is created.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.list_chapter_adapter, parent, false);

        return new ChapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChapterViewHolder viewHolder = (ChapterViewHolder) holder;

        viewHolder.chapterIdView.setText(chapterNames != null ? chapterNames.get(position) : null);

        viewHolder.totalVersesView.setText(String.valueOf(verseCounts != null ? verseCounts.get(position) : null));

        // The first argument tells the listener which view was clicked
        viewHolder.chapterIdView.setOnClickListener(new ChapterClickListener(0, position, this));
        viewHolder.cardView.setOnClickListener(new ChapterClickListener(1, position, this));
    }

    @Override
    public int getItemCount() {
        if (chapterIds != null)
            return chapterIds.size();
        // chapterIds must be assigned before the list is laid out; a null list throws here instead
        // of reporting zero rows.
        throw new NullPointerException();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound to the position it was
        // created for.
        return position;
    }
}
