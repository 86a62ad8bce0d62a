/*
 * Builds a Retrofit client for PromoApi from the static baseUrl, decoding responses with Gson and
 * delivering callbacks on the main thread.
 */
package app.promo.api;

import com.google.gson.Gson;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PromoService {

    public static String baseUrl = "";
    public static String authToken = "";

    /**
     * Runs Retrofit's callbacks on the main thread, where the screens update their views.
     */
    public static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A Handler bound to the main looper queues each callback there, whatever thread
            // Retrofit finished on.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static PromoApi createApi() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // baseUrl must hold a full URL ending in a slash before createApi runs, because Retrofit
        // rejects the empty default.
        retrofitBuilder.baseUrl(baseUrl);
        Gson gson = new Gson();
        GsonConverterFactory gsonConverterFactory = new GsonConverterFactory(gson);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);
        retrofitBuilder.callbackExecutor(mainThread);

        Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(PromoApi.class);
    }
}
