/*
 * Stand-in for the serialization library's obfuscated type token name, around the real one.
 */
package com.google.gson.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2<T> {

    public final TypeToken<T> a;

    public a_2(Class<T> type) {
        a = TypeToken.get(type);
    }

    public Type getType() {
        return a.getType();
    }
}
