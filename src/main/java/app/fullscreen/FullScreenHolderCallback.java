/*
 * Video lifecycle callback whose constructor discards the activity passed in; onVideoEnd does
 * nothing beyond the VideoLifecycleCallbacks default.
 */
package app.fullscreen;

import com.dalravik.bible.book.fullscreen.FullScreenHolderActivity;
import com.google.android.gms.ads.VideoController;

public class FullScreenHolderCallback extends VideoController.VideoLifecycleCallbacks {

    public FullScreenHolderCallback(FullScreenHolderActivity activity) {
        super();
    }

    @Override
    public void onVideoEnd() {

        super.onVideoEnd();
    }
}
