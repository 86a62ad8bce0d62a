/*
 * Shows a list of numbered buttons and highlights the one at selectedPosition, using day or night
 * colors chosen from the stored preference. Each button's label is its position plus one. Its tap
 * goes to a NumberClickListener, which reports through the static listener field. Because that
 * field is static, constructing any NumberAdapter replaces the listener used by the buttons of
 * every instance.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.R;

import app.prefs.AppPrefs;

import java.util.ArrayList;

public class NumberAdapter extends RecyclerView.Adapter{

    public ArrayList<Integer> numbers;
    public Context context;
    /**
     * Compared with the adapter position, not the label: a value of 2 highlights the button
     * labeled 3.
     */
    public int selectedPosition;
    public static OnNumberClickListener listener;

    public NumberAdapter(Context context, ArrayList<Integer> numbers, OnNumberClickListener listener, int position) {
        this.context = context;
        this.numbers = numbers;
        this.selectedPosition = position;
        this.listener = listener;
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder{
        public Button numberButton;
        public NumberViewHolder(@NonNull View itemView) {
            super(itemView);
            numberButton = itemView.findViewById(R.id.btn_num);
        }
    }

    public interface OnNumberClickListener{
        void onNumberClick(int numberPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_number,parent, false);
        return new NumberViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NumberViewHolder numberViewHolder = (NumberViewHolder)holder;
        // The button labeled 3 sits at position 2, and NumberClickListener reports 1 for it, one
        // less than the position.
        numberViewHolder.numberButton.setText((position + 1)+"");
        numberViewHolder.numberButton.setOnClickListener(new NumberClickListener(this, position));
        // Any stored mode other than exactly DayMode takes the night colors.
        if(AppPrefs.getDayMode(AppPrefs.defaultDayMode).contentEquals("DayMode")){
            if(this.selectedPosition!=position){
                // Every branch sets both the tint and the text color, so a recycled button never
                // keeps the colors of the row it showed before.
                numberViewHolder.numberButton.setBackgroundTintList(this.context.getResources().getColorStateList(R.color.white));
                numberViewHolder.numberButton.setTextColor(this.context.getResources().getColorStateList(R.color.number_unSelected_text));
            }else {
                numberViewHolder.numberButton.setBackgroundTintList(this.context.getResources().getColorStateList(R.color.number_selected));
                numberViewHolder.numberButton.setTextColor(this.context.getResources().getColorStateList(R.color.white));
            }

        }else {
            if(this.selectedPosition == position){
                // Night mode inverts the pair: the selected button takes the icon color as
                // background and the background color as text, and the other buttons take the
                // reverse.
                numberViewHolder.numberButton.setBackgroundTintList(this.context.getResources().getColorStateList(R.color.nightIconColor));
                numberViewHolder.numberButton.setTextColor(this.context.getResources().getColorStateList(R.color.nightBGColor));
            }else{
                numberViewHolder.numberButton.setBackgroundTintList(this.context.getResources().getColorStateList(R.color.nightBGColor));
                numberViewHolder.numberButton.setTextColor(this.context.getResources().getColorStateList(R.color.nightIconColor));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row more than numbers holds, so three entries give four buttons labeled 1 to 4. Only
        // the list's size is read; this adapter does not read its values.
        return numbers.size() + 1;
    }
}
