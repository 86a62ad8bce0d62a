/*
 * A Retrofit callback that only logs, under tag "response", the reply body or the failure message.
 * sendAdRequest uses it for click reports.
 */
package app.sponsor.ads;

import android.util.Log;

import app.data.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AdResponseCallback implements Callback<ApiResponse> {
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.d("response", "" + t.getMessage());
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Log.d("response", "" + response.body());
    }
}
