/*
 * Pairs a text with a checked flag; both constructors leave it unchecked.
 */
package com.sylerel.medical.app.a;

public final class TextItem {

    public String text = null;
    public boolean checked = false;

    public TextItem() {

    }

    public TextItem(String text) {
        this.text = text;
        this.checked = false;
    }

}
