package com.dalravik.bible.book.init_exitpage;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.dalravik.bible.book.urdu_asv.R;

import app.prefs.AppPrefs;
import app.promo.api.PromoService;

/**
 * Holds the app context and the background music player that every screen shares.
 */
public class MyAppApp extends Application {

    public static Context appContext;
    public static MediaPlayer bgMusicPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppPrefs.init(this);
        // The promo and sponsor server: the promo_base_url setting, or -Dpromo.base.url for a run
        PromoService.baseUrl = System.getProperty("promo.base.url", getString(R.string.promo_base_url));
        bgMusicPlayer = MediaPlayer.create(this, R.raw.relax_shore);
        bgMusicPlayer.setLooping(true);
    }
}
