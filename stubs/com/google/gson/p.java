/*
 * Stand-in for the serialization library's obfuscated type adapter factory name.
 */
package com.google.gson;

public interface p extends TypeAdapterFactory {
}
