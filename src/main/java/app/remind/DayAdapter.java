/*
 * Shows one tappable day button per row in a RecyclerView, painting each from the day's stored
 * status in RemindPrefs and attaching a DayClickListener that toggles it. The row count comes from
 * dayKeys, while binding indexes RemindPrefs.dayNames and dayInitials by position, so dayKeys can
 * hold at most seven entries. A RemindPrefs must have been constructed first, since binding reads
 * its static prefs.
 */
package app.remind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.R;

public class DayAdapter extends RecyclerView.Adapter {

    public String[] dayKeys;
    public Context context;

    public DayAdapter(String[] dayKeys, Context context) {
        this.dayKeys = dayKeys;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayViewHolder dayViewHolder = (DayViewHolder) holder;

        String dayStatus = RemindPrefs.getDayStatus(RemindPrefs.dayNames[position]);


        // A "selected" day gets rounded_xml and any other value gets selected_rounded_xml, which
        // is the same pairing DayClickListener applies after a tap.
        if (dayStatus.equals("selected")) {
            dayViewHolder.background.setBackgroundResource(R.drawable.rounded_xml);
        } else dayViewHolder.background.setBackgroundResource(R.drawable.selected_rounded_xml);

        dayViewHolder.dayName.setTextColor(context.getColor(R.color.white));

        dayViewHolder.dayName.setText(RemindPrefs.dayInitials[position]);


        // A fresh listener on each bind captures the current position and holder, so a recycled
        // row acts on its new day.
        dayViewHolder.background.setOnClickListener(new DayClickListener(this,position,dayViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_adapter, parent, false);
        return new DayViewHolder(inflate);
    }



    @Override
    public int getItemCount() {
        return dayKeys.length;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public DayViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.rl_background);
            dayName = itemView.findViewById(R.id.tv_day_name);

        }

        public RelativeLayout background;
        public TextView dayName;
    }
}
