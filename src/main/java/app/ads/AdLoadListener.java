/*
 * Ad listener whose constructor ignores its argument and whose closed, loaded and failed callbacks
 * all do nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {

    public AdLoadListener(AppContextHolder contextHolder) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

}
