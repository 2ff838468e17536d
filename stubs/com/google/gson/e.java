/*
 * Stand-in for the serialization library's obfuscated Gson name, handing on to the real Gson.
 */
package com.google.gson;

import com.google.gson.reflect.TypeToken;

public final class e {

    private final Gson a;

    public e(Gson gson) {
        a = gson;
    }

    /** The adapter for type, skipping past the given factory when there is one. */
    public <T> TypeAdapter<T> a(p skipPast, com.google.gson.c.a_2<T> type) {
        TypeToken<T> token = type.a;
        return skipPast == null ? a.getAdapter(token) : a.getDelegateAdapter(skipPast, token);
    }
}
