/*
 * Stand-in for the serialization library's obfuscated JSON null name.
 */
package com.google.gson;

public final class j extends JsonElement {

    public static final j a = new j();

    @Override
    public j deepCopy() {
        return a;
    }
}
