/*
 * Maps a language code to a numeric language id. It also builds a Locale for the language saved in
 * StaticData.lang by going through that id, so each code reaches its locale through one switch.
 */
package com.sylerel.medical.app.b;

import com.sylerel.medical.app.data.models.StaticData;

import java.util.Locale;

public final class LocaleUtils {
    public static int getLanguageId(String lang) {
        // Starts at 2, so null, empty or unknown codes get the same id as "en".
        int languageId = 2;

        // Calling equals on the literal keeps a null lang from throwing.
        if ("ru".equals(lang)) {
            languageId = 1;
        } else if ("en".equals(lang)) {
            languageId = 2;
        } else if ("de".equals(lang)) {
            languageId = 3;
        } else if ("pt".equals(lang)) {
            languageId = 4;
        } else if ("fr".equals(lang)) {
            languageId = 5;
        } else if ("it".equals(lang)) {
            languageId = 6;
        } else if ("es".equals(lang)) {
            languageId = 7;
        } else if ("ja".equals(lang)) {
            languageId = 8;
        } else if ("in".equals(lang) || "id".equals(lang)) {
            languageId = 11;
        } else if ("tr".equals(lang)) {
            languageId = 13;
        }

        return languageId;
    }

    public static Locale getLocale() {
        Locale locale;

        String lang = StaticData.lang;
        // Tracing: "de" gives 3, which gives Locale.GERMANY; "xx" gives 2, which falls to the
        // default case and gives Locale.UK.
        switch (LocaleUtils.getLanguageId(lang)) {
            case 1:
                locale = new Locale("ru", "RU");
                break;
            case 3:
                locale = Locale.GERMANY;
                break;
            case 4:
                locale = new Locale("pt", "PT");
                break;
            case 5:
                locale = Locale.FRANCE;
                break;
            case 6:
                locale = Locale.ITALY;
                break;
            case 7:
                locale = new Locale("es", "ES");
                break;
            case 8:
                locale = Locale.JAPAN;
                break;
            case 11:
                // Uses the older "in" code, which is the form Java's Locale works with for
                // Indonesian.
                locale = new Locale("in", "ID");
                break;
            case 13:
                locale = new Locale("tr", "TR");
                break;
            case 2:
            default:
                locale = Locale.UK;
        }

        return locale;
    }

}
