package k.b0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import h.b0;
import h.d0;
import h.v;

import i.e_2;
import i.f_2;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import k.j_2;

public final class b<T> implements j_2<T, d0> {
    public static final v c = v.a("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final Gson a;
    public final TypeAdapter<T> b;

    public b(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public d0 a(T value) {
        f_2 buffer = new f_2();
        // Characters are encoded as UTF-8, matching the charset declared in the body's content
        // type.
        OutputStreamWriter writer = new OutputStreamWriter(new e_2(buffer), d);
        f.i.d.w.c jsonWriter = a.a(writer);
        b.a(jsonWriter, value);
        // Closed before the buffer is read, so characters still held by the writer reach the body.
        jsonWriter.close();
        return new b0(c,buffer.l());

    }
}
