/*
 * Wraps an optional JsonSerializer and JsonDeserializer as one Gson TypeAdapter. When either is
 * null, that direction falls back to a delegate adapter, which is fetched from Gson on first use
 * and then cached. The shared context object sends nested serialize and deserialize calls back
 * through the same Gson instance, so the user callbacks can convert their child values.
 */
package com.google.gson.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class l<T> extends TypeAdapter<T> {
    final Gson gson;
    private TypeAdapter<T> delegate;
    private final JsonDeserializer<T> deserializer;
    /**
     * Passed to every serialize and deserialize callback, so nested conversions use this adapter's
     * Gson instance.
     */
    private final l<T>.GsonContextImpl context = new GsonContextImpl();
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory skipPast;
    private final JsonSerializer<T> serializer;

    public l(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson,
             TypeToken<T> typeToken) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        // skipPast is always null from this constructor, and it is what delegate() passes to
        // getDelegateAdapter.
        this.skipPast = null;
    }

    @Override
    public final T read(JsonReader reader)
            throws IOException {
        // Without a deserializer, the whole read goes to the delegate, including JSON null
        // handling.
        if (this.deserializer == null) {
            return delegate().read(reader);
        }
        // When the parsed value is JSON null, the result is null and the deserializer is not
        // called.
        JsonElement value = Streams.parse(reader);
        if (value instanceof JsonNull) {
            return null;
        }
        return this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
    }

    @Override
    public final void write(JsonWriter writer, T value)
            throws IOException {
        JsonSerializer<T> serializer = this.serializer;
        // Without a serializer, writing goes to the delegate, which then also handles null values.
        if (serializer == null) {
            delegate().write(writer, value);
            return;
        }
        // A null value is written as JSON null, and the serializer is never called with null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The serializer builds a JsonElement tree, which Streams.write then emits to the writer.
        Streams.write(serializer.serialize(value, this.typeToken.getType(), this.context), writer);
    }

    /**
     * The delegate is fetched on first use and kept, so later calls reuse it.
     */
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        return this.delegate = gson.getDelegateAdapter(skipPast, typeToken);
    }

    /**
     * Serves as both the serialization and deserialization context, and forwards each call to the
     * outer adapter's gson field.
     */
    final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        private GsonContextImpl() {
        }

        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }
}
