/*
 * Wraps each occurrence of word in the text with <•> and </•> markers. It searches a lower-cased
 * copy of the text but copies the original characters, so matching ignores case in the text while
 * keeping the text's original capitals.
 */
package com.sylerel.medical.app.b;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;

public final class TextHighlighter {

    private final static String textStart = "<•>";
    private final static String textEnd = "</•>";

    public static String highlight(@NonNull String text, @NonNull String word) {
        // Returns early on an empty word: indexOf("") always returns 0, so the loop would never
        // end.
        if (word.isEmpty())
            return text;

        StringBuilder stringBuilder = new StringBuilder();

        String textLower = text.toLowerCase();
        String rest = text;
        try {
            int wordLength = word.length();
            // word is not lower-cased, so it must already be lower case to match. Tracing "Flu and
            // flu" with "flu": a match at 0 gives "<•>Flu</•>", rest becomes " and flu", and the
            // next match at 5 gives "<•>Flu</•> and <•>flu</•>".
            for (int occurrence = textLower.indexOf(word); occurrence != -1; occurrence = textLower.indexOf(word)) {
                stringBuilder.append(rest, 0, occurrence);
                stringBuilder.append(textStart).append(rest, occurrence, occurrence + wordLength).append(textEnd);
                rest = rest.substring(occurrence + wordLength);
                // Both strings are cut by the same amount, so their indexes stay aligned and
                // matches never overlap.
                textLower = textLower.substring(occurrence + wordLength);
            }

            stringBuilder.append(rest);
        } catch (OutOfMemoryError error) {
            Crashlytics.logException(error);
            return text;
        }

        return stringBuilder.toString();
    }


}
