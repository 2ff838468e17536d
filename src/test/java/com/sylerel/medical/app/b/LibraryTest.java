/*
 * Plain JUnit tests, run without Robolectric, of small helpers: search highlighting, gzip text
 * decompression, store link building, language ids and locales, the background runner, the shared
 * event bus, and what the tests expect from the class l with and without custom callbacks.
 */
package com.sylerel.medical.app.b;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.b.a.l;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sylerel.medical.app.a.BackgroundRunner;
import com.sylerel.medical.app.a.EventBusProvider;
import com.sylerel.medical.app.data.models.StaticData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class LibraryTest {

    @Test
    public void highlightMarksEveryMatchKeepingCase() {
        // Matching ignores case, but each marker wraps the match's original text, so both Flu and
        // flu are marked; an empty query returns the text unchanged.
        assertEquals("<•>Flu</•> and <•>flu</•>", TextHighlighter.highlight("Flu and flu", "flu"));
        assertEquals("Flu", TextHighlighter.highlight("Flu", ""));
    }

    @Test
    public void decompressJoinsLines() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("a\nb".getBytes());
        }
        // The expected result is ab rather than a, newline, b, so line breaks are dropped when the
        // decompressed lines are joined.
        assertEquals("ab", GzipUtils.decompress(bytes.toByteArray()));
    }

    @Test
    public void storeUrlIsMarketOrWeb() {
        // The package id and the share referrer form one string, because the referrer is added as
        // an extra query parameter after the id, with its own parameters percent-encoded.
        String referrer = "com.sylerel.medical.refbookdiseases.paid&referrer=utm_source%3Dcom.sylerel.medical.refbookdiseases.paid%26utm_medium%3Dshare";
        assertEquals("market://details?id=" + referrer, StoreLinks.buildStoreUrl(true));
        assertEquals("https://play.google.com/store/apps/details?id=" + referrer, StoreLinks.buildStoreUrl(false));
    }

    @Test
    public void languageIdsAndLocales() {
        // Both codes for Indonesian map to the same id, so either form of the language code works;
        // null falls back to id 2.
        assertEquals(11, LocaleUtils.getLanguageId("id"));
        assertEquals(11, LocaleUtils.getLanguageId("in"));
        assertEquals(2, LocaleUtils.getLanguageId(null));
        StaticData.lang = "ru";
        assertEquals(new Locale("ru", "RU"), LocaleUtils.getLocale());
        StaticData.lang = "xx";
        // An unknown code falls back to the UK locale rather than failing.
        assertEquals(Locale.UK, LocaleUtils.getLocale());
    }

    @Test
    public void backgroundTasksRunInOrderOnOneThread() throws Exception {
        List<String> runs = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 3; i++) {
            int task = i;
            BackgroundRunner.submit(() -> runs.add(task + Thread.currentThread().getName()));
        }
        // Waiting on the future of one more empty task works as a barrier only because tasks run
        // in submission order on a single thread.
        BackgroundRunner.submit(() -> { }).get();
        // Each entry is the one-digit task number followed by the thread name, so dropping the
        // first character recovers the name.
        String thread = runs.get(0).substring(1);
        assertEquals(List.of("0" + thread, "1" + thread, "2" + thread), runs);
    }

    @Test
    public void everyCallerSharesTheDefaultBus() {
        assertSame(EventBus.getDefault(), EventBusProvider.getEventBus());
    }

    @Test
    public void typeAdapterUsesItsSerializerAndDeserializer() throws Exception {
        l<String> adapter = new l<>((value, type, context) -> new JsonPrimitive(value + "!"),
                (json, type, context) -> json.getAsJsonObject().get("any").getAsString(), new Gson(),
                TypeToken.get(String.class));
        assertEquals("in", adapter.read(new JsonReader(new StringReader("{\"any\": \"in\"}"))));
        // The expectations here: a JSON null reads as null without reaching the deserializer, and
        // writing null gives the null literal.
        assertNull(adapter.read(new JsonReader(new StringReader("null"))));
        assertEquals("\"value!\"", write(adapter, "value"));
        assertEquals("null", write(adapter, null));
    }

    @Test
    public void typeAdapterWithoutThemUsesTheDelegate() throws Exception {
        // With both callbacks null, reading and writing are expected to fall back to Gson's own
        // handling of Point.
        l<Point> adapter = new l<>(null, null, new Gson(), TypeToken.get(Point.class));
        assertEquals(7, adapter.read(new JsonReader(new StringReader("{\"x\": 7}"))).x);
        Point point = new Point();
        point.x = 8;
        assertEquals("{\"x\":8}", write(adapter, point));
    }

    /**
     * A static nested class with a default constructor, so Gson can create it and set x by
     * reflection.
     */
    static final class Point {
        int x;
    }

    private static <T> String write(l<T> adapter, T value) throws Exception {
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), value);
        return out.toString();
    }
}
