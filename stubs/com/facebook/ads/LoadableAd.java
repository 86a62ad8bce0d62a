// Stand-in for the Facebook Audience Network SDK (not served): loads answer "no fill" on the main
// looper, unless the ad class's fillNextLoad was set by a test, which the next load consumes.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class LoadableAd implements Ad {
    AdListener listener;
    boolean loaded;

    // Reads and clears the ad class's fillNextLoad.
    abstract boolean takeFill();

    public void loadAd() {
        final boolean fill = takeFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null)
                    return;
                if (fill)
                    listener.onAdLoaded(LoadableAd.this);
                else
                    listener.onError(LoadableAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
