// Stand-in for the Facebook Audience Network SDK (not served): an interstitial; see LoadableAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd extends LoadableAd {
    public static boolean fillNextLoad;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    boolean takeFill() {
        boolean fill = fillNextLoad;
        fillNextLoad = false;
        return fill;
    }

    // There is no creative to put on screen: a loaded ad is used up, and reported shown and closed.
    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ((InterstitialAdListener) listener).onInterstitialDisplayed(InterstitialAd.this);
                    ((InterstitialAdListener) listener).onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
