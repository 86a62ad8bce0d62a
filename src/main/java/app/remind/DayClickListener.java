/*
 * Handles a tap on one DayAdapter row by flipping the day's stored value between "selected" and
 * "unSelected", committing it, and repainting that row directly without notifying the adapter.
 */
package app.remind;

import android.view.View;

import com.dalravik.bible.book.urdu_asv.R;

public class DayClickListener implements View.OnClickListener {

    public final DayAdapter adapter;
    public final int position;
    public final DayAdapter.DayViewHolder holder;

    public DayClickListener(DayAdapter adapter, int position, DayAdapter.DayViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // toggle the stored state of this day and update its background
        String selectedStatus = RemindPrefs.prefs.getString(adapter.dayKeys[position], "selected");
        // An absent key counts as selected, as in RemindPrefs.getDayStatus, so the first tap on a
        // day stores "unSelected".
        if (selectedStatus.equals("selected")) {
            RemindPrefs.editor.putString(adapter.dayKeys[position], "unSelected");
            RemindPrefs.editor.commit();
            holder.background.setBackgroundResource(R.drawable.selected_rounded_xml);
        } else {
            // Any stored value other than "selected" flips to "selected".
            RemindPrefs.editor.putString(adapter.dayKeys[position], "selected");
            RemindPrefs.editor.commit();
            holder.background.setBackgroundResource(R.drawable.rounded_xml);
        }
        holder.dayName.setTextColor(adapter.context.getColor(R.color.white));
    }
}
