package k.b0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import h.g0;
import h.v;

import java.io.Reader;

import k.j_2;

public final class c<T> implements j_2<g0, T> {
    public final Gson a;
    public final TypeAdapter<T> b_3;

    public c(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b_3 = adapter;
    }

    @Override
    public T a(g0 value) {

        Gson gson = this.a;
        // Reuse the body's cached reader, creating and caching it on first use
        Reader reader = value.a;
        if ( reader == null ) {
            v contentType = value.j();
            // The charset comes from the body's content type, falling back to h.k0.c.i_3 when
            // there is none.
            reader = new g0.a( value.k(), contentType != null ? contentType.a(h.k0.c.i_3) : h.k0.c.i_3);
            value.a = reader;
        }
        f.i.d.w.a jsonReader = gson.a(reader);
        try {
            T result = b_3.a(jsonReader);
            // A valid value followed by more content is rejected instead of being returned.
            if (jsonReader.A() != f.i.d.w.b.END_DOCUMENT) {
                throw new f.i.d.j_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on every path, including when parsing or the trailing check
            // throws.
            value.close();
        }
    }
}
