package app.sponsor.ads;

import android.util.Log;

import app.data.ApiResponse;
import k.x;

/**
 * Logs the outcome of a click report. Neither a reply nor a failure changes any state.
 */
public final class AdResponseCallback implements k.d<ApiResponse> {
    @Override
    public void a(k.b<ApiResponse> call, Throwable t) {
        Log.d("response", "" + t.getMessage());
    }

    @Override
    public void a(k.b<ApiResponse> call, x<ApiResponse> response) {
        Log.d("response", "" + response.b);
    }
}
