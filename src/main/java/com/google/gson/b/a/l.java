package com.google.gson.b.a;

import com.google.gson.TypeAdapter;
import com.google.gson.p;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Uses the given serializer and deserializer when present; when either is null, that direction
 * goes to a delegate adapter that is looked up once and cached.
 */
public final class l<T> extends TypeAdapter<T> {
    final com.google.gson.e a;
    private TypeAdapter<T> g;
    private final com.google.gson.h<T> c;
    private final l<T>.a_2 f = new a_2();
    private final com.google.gson.c.a_2<T> d;
    private final p e;
    private final com.google.gson.m<T> b;

    public l(com.google.gson.m<T> serializer, com.google.gson.h<T> deserializer, com.google.gson.e gson,
             com.google.gson.c.a_2<T> typeToken) {
        this.b = serializer;
        this.c = deserializer;
        this.a = gson;
        this.d = typeToken;
        this.e = null;
    }

    @Override
    public final T read(JsonReader reader)
            throws IOException {
        // With no deserializer, reading goes entirely to the delegate.
        if (this.c == null) {
            return b().read(reader);
        }
        // When the parsed value is an instance of j, the result is null and the deserializer is
        // not called.
        if (com.google.gson.b.j.a(reader) instanceof com.google.gson.j) {
            return null;
        }
        com.google.gson.h<T> deserializer = this.c;
        this.d.getType();
        return deserializer.a();
    }

    @Override
    public final void write(JsonWriter writer, T value)
            throws IOException {
        com.google.gson.m<T> serializer = this.b;
        if (serializer == null) {
            b().write(writer, value);
            return;
        }
        // Null values are written as JSON null without calling the serializer.
        if (value == null) {
            writer.nullValue();
            return;
        }
        this.d.getType();
        com.google.gson.b.j.a(serializer.a(), writer);
    }

    /**
     * The delegate is fetched on first use and kept in g, so later calls reuse it.
     */
    private TypeAdapter<T> b() {
        TypeAdapter<T> delegate = this.g;
        if (delegate != null) {
            return delegate;
        }
        return this.g = a.a(e, d);
    }

    final class a_2 {
        private a_2() {
        }
    }
}
