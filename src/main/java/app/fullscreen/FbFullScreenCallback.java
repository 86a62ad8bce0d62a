/*
 * Video lifecycle callback that keeps no reference to its activity and, on video end, only runs
 * the base class handler.
 */
package app.fullscreen;

import com.dalravik.bible.book.fullscreen.FullScreenHolderActivity;
import com.google.android.gms.ads.VideoController;

public class FbFullScreenCallback extends VideoController.VideoLifecycleCallbacks {

    public FbFullScreenCallback(FullScreenHolderActivity activity) {

    }

    @Override
    public void onVideoEnd() {

        super.onVideoEnd();
    }
}
