// Stand-in for the Google Mobile Ads SDK (not served): native ad options, all left at defaults.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
