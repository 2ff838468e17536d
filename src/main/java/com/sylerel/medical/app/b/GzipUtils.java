/*
 * Gunzips a byte array and returns its text with the lines joined together. A failing stream
 * throws IOException after the finally block has tried to close the readers.
 */
package com.sylerel.medical.app.b;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
    public static String decompress(byte[] bytes) throws IOException {
        StringBuilder builder = new StringBuilder();

        ByteArrayInputStream bis = null;
        InputStreamReader isr = null;
        GZIPInputStream gis = null;
        BufferedReader bufferedReader = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            // The gzip header is read here, so empty or non-gzip input throws IOException before
            // any line is read.
            gis = new GZIPInputStream(bis);
            // Decodes with the platform default charset, because no charset is given.
            isr = new InputStreamReader(gis);
            bufferedReader = new BufferedReader(isr);

            String line;
            // readLine strips line terminators, so the lines are joined with nothing between them:
            // "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            if (gis != null) gis.close();
            if (bis != null) bis.close();
            if (isr != null) isr.close();
            if (bufferedReader != null) bufferedReader.close();
        }

        return builder.toString();
    }
}
