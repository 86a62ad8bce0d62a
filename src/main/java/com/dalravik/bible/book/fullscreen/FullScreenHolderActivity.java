package com.dalravik.bible.book.fullscreen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalravik.bible.book.urdu_asv.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Full-screen holder for the native ad the splash loaded; closing it returns to the app. When it
 * is done it lets go of the ad, so that the next splash loads a new one.
 */
public class FullScreenHolderActivity extends AppCompatActivity {

    public static UnifiedNativeAd admobNativeAd;
    public static NativeAd fbNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_holder);
        findViewById(R.id.bt_close_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        admobNativeAd = null;
        fbNativeAd = null;
        super.onDestroy();
    }
}
