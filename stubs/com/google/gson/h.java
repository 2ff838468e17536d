/*
 * Stand-in for the serialization library's obfuscated deserializer name, in the form that its
 * caller uses.
 */
package com.google.gson;

public interface h<T> {

    T a();
}
