package k.b0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class b<T> implements Converter<T, RequestBody> {
    public static final MediaType c = MediaType.get("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final Gson a;
    public final TypeAdapter<T> b;

    public b(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Characters are encoded as UTF-8, matching the charset declared in the body's content
        // type.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), d);
        com.google.gson.stream.JsonWriter jsonWriter = a.newJsonWriter(writer);
        b.write(jsonWriter, value);
        // Closed before the buffer is read, so characters still held by the writer reach the body.
        jsonWriter.close();
        return RequestBody.create(c, buffer.readByteString());

    }
}
