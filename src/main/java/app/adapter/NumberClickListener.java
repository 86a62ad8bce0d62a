package app.adapter;

import android.view.View;

public class NumberClickListener implements View.OnClickListener {
    public final int position;
    /**
     * The click is passed to the listener held in NumberAdapter's static field.
     */
    public NumberClickListener(NumberAdapter numberAdapter, int position){
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Shifts back by one: position 5 reports 4, position 1 reports 0, position 0 reports -1.
        int selectedPosition = position -1;
        NumberAdapter.listener.onNumberClick(selectedPosition);
    }
}
