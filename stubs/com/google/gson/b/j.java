/*
 * Stand-in for the serialization library's obfuscated stream helper name, handing on to the real
 * parser and writer; a JSON null is read as com.google.gson.j.
 */
package com.google.gson.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class j {

    public static JsonElement a(JsonReader reader) {
        JsonElement element = Streams.parse(reader);
        return element.isJsonNull() ? com.google.gson.j.a : element;
    }

    public static void a(JsonElement element, JsonWriter writer) throws IOException {
        Streams.write(element instanceof com.google.gson.j ? JsonNull.INSTANCE : element, writer);
    }
}
