package app.promo.api;

import com.google.gson.Gson;

import java.util.List;

import k.a0;
import k.j_2;
import k.y;

public class PromoService {

    /**
     * Set these before createApi. The URL is read only when an API is built.
     */
    public static String baseUrl = "";
    public static String authToken = "";

    /**
     * Each call builds a new API from the current baseUrl. APIs created earlier keep the value
     * they were built with.
     */
    public static PromoApi createApi() {
        y.b retrofitBuilder = new y.b();
        retrofitBuilder.a(baseUrl);
        // Responses are converted with a default Gson instance.
        Gson gson = new Gson();
        k.b0.a.a gsonConverterFactory = new k.b0.a.a(gson);
        List<j_2.a> converterFactories = retrofitBuilder.d;
        a0.a(gsonConverterFactory, "factory == null");
        converterFactories.add(gsonConverterFactory);

        y retrofit = retrofitBuilder.a();

        return retrofit.a(PromoApi.class);
    }
}
