// Stand-in for the Google Mobile Ads SDK (not served): the video callbacks' base class.
package com.google.android.gms.ads;

public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
