package com.dalravik.bible.book.init_exitpage;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;

import stubserver.PromoStubServer;

/**
 * Robolectric uses this in place of MyAppApp in every test and in the start (by its name). Before
 * the app starts it runs the promo/sponsor stub server once and points the app at it, and gives
 * ShadowMediaPlayer a length for every media source, the downloaded tracks included.
 */
public class TestMyAppApp extends MyAppApp {

    public static PromoStubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = PromoStubServer.start(new File("stubs/promo-server"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("promo.base.url", server.baseUrl());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        super.onCreate();
    }
}
