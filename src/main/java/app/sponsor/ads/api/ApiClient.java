package app.sponsor.ads.api;

import com.google.gson.Gson;

import app.data.ApiResponse;
import app.promo.api.PromoService;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The sponsor server's calls, on PromoService.baseUrl, with replies read by the app's Gson
 * converter and delivered on the main thread.
 */
public class ApiClient {

    public interface SponsorService {

        @POST("api/sponsor/settings")
        Call<ApiResponse> fetchSponsorSettings(@Body RequestBody body);

        @POST("api/sponsor/click")
        Call<ApiResponse> trackAdClick(@Body RequestBody body);
    }

    public static SponsorService getService() {
        return new Retrofit.Builder()
                .baseUrl(PromoService.baseUrl)
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .callbackExecutor(PromoService.mainThread)
                .build()
                .create(SponsorService.class);
    }
}
