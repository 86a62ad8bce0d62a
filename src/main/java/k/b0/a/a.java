package k.b0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import h.d0;
import h.g0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.j_2;
import k.y;

/**
    Converter factory that writes request bodies and reads response bodies as JSON
    through the Gson type adapter for the requested type.
 */
public final class a extends j_2.a {

    /**
     * Shared Gson instance that supplies the type adapters for both converter directions.
     */
    public final Gson a;

    public a(Gson gson) {
        this.a = gson;
    }

    @Override
    public j_2<?, d0> a(Type type
            , Annotation[] parameterAnnotations
            , Annotation[] methodAnnotations
            , y retrofit) {
        // Any type is accepted and both annotation arrays are ignored; the adapter comes from Gson
        // for exactly the requested type.
        TypeAdapter<?> adapter = a.a(new f.i.d.v.a(type));
        return new b<>(a, adapter);
    }

    @Override
    public j_2<g0, ?> a(Type type, Annotation[] annotations, y retrofit) {
        // Response bodies use the same lookup, so request and response share one adapter per type.
        TypeAdapter<?> adapter = a.a(new f.i.d.v.a(type));
        return new c<>(a, adapter);
    }
}
