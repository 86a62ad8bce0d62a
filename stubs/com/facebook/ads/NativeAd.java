// Stand-in for the Facebook Audience Network SDK (not served): a native ad; see LoadableAd.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd {
    public static boolean fillNextLoad;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    boolean takeFill() {
        boolean fill = fillNextLoad;
        fillNextLoad = false;
        return fill;
    }
}
