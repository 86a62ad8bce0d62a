/*
 * Connects Gson to Retrofit. For each body type Retrofit asks about, it fetches Gson's type
 * adapter for that type. It then wraps the adapter, together with this same Gson instance, in a
 * request or response converter.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
    Converter factory that writes request bodies and reads response bodies as JSON
    through the Gson type adapter for the requested type.
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Every converter made by this factory shares this instance, so its settings apply to both
     * reading and writing.
     */
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type
            , Annotation[] parameterAnnotations
            , Annotation[] methodAnnotations
            , Retrofit retrofit) {
        // The annotations are not used. The adapter depends only on the type, so a List<String>
        // parameter gets Gson's adapter for List<String>.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The response converter reads one JSON value with this adapter. It rejects any trailing
        // content and closes the body even when reading fails.
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
