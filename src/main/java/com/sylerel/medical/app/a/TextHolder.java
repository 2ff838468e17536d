/*
 * Mutable holder for one string, which can be replaced in place.
 */
package com.sylerel.medical.app.a;

public final class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

}
