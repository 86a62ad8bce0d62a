/*
 * Shows the activity_notify layout and does nothing else; it has no listeners or state of its own.
 */
package com.dalravik.bible.book.remindme;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalravik.bible.book.urdu_asv.R;

public class NotifyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

    }
}
