/*
 * Stand-in for the serialization library's obfuscated serializer name, in the form that its
 * caller uses.
 */
package com.google.gson;

public interface m<T> {

    JsonElement a();
}
