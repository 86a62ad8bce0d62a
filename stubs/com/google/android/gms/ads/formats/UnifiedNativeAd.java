// Stand-in for the Google Mobile Ads SDK (not served): a loaded native ad, made only when a test
// fills a load (AdLoader.fillNextLoad).
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
