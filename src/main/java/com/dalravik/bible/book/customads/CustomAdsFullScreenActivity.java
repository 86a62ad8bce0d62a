/*
 * Reads the cached sponsor JSON and shows its ads in a list with a close button.
 */
package com.dalravik.bible.book.customads;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.R;
import com.google.gson.Gson;

import app.ads.AppContextHolder;
import app.prefs.AppPrefs;
import app.sponsor.ads.AdResponse;
import app.sponsor.ads.SponsorAdapter;

/**
 * Full-screen offer: every sponsor ad of the cached settings, one row each.
 */
public class CustomAdsFullScreenActivity extends AppContextHolder {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because the window features must be requested first.
        setupWindow();
        setContentView(R.layout.activity_custom_ads_full_screen);
        // The call on the next lines assumes the cached text parses to a reply whose settings
        // object is present.
        AdResponse response = new Gson().fromJson(AppPrefs.getStringOrZero("SPONSERVALUE"), AdResponse.class);
        RecyclerView adList = findViewById(R.id.rv_sponsor_ads);
        // The adapter gets the ad list as parsed, along with this activity.
        adList.setAdapter(new SponsorAdapter(response.getSettings().getAds(), this));
        findViewById(R.id.iv_close_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing simply finishes this screen and returns to the one below it.
                finish();
            }
        });
    }
}
