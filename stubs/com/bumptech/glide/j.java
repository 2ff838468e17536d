/*
 * Stand-in for the image-loading library's request builder: into(ImageView) shows the
 * placeholder, then decodes the model (an asset, file, content or resource URI, a resource id or
 * an http(s) URL, the last off the main thread) into the view through the memory cache.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.f.d;
import com.bumptech.glide.f.e;
import com.bumptech.glide.load.b_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class j<T> implements Cloneable {

    private static final String ASSET = "file:///android_asset/";

    protected e b;
    private final e_2 glide;
    private final Class<T> type;
    private final Context context;
    private Object model;
    private d<T> listener;

    public j(e_2 glide, k requests, Class<T> transcodeClass, Context context) {
        this.glide = glide;
        this.type = transcodeClass;
        this.context = context;
        b = requests.c.a();
    }

    public e a() {
        return b;
    }

    public j a(d requestListener) {
        listener = requestListener;
        return this;
    }

    public j a(String s) {
        return c(s);
    }

    j c(Object model) {
        this.model = model;
        return this;
    }

    public j b() {
        try {
            j copy = (j) super.clone();
            copy.b = b.a();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A load that fails is only logged, with no error drawable and no failure callback to the
     * listener, unlike Glide.
     */
    public void into(ImageView view) {
        if (b.placeholder != null) {
            view.setImageDrawable(b.placeholder);
        } else if (b.placeholderId != 0) {
            view.setImageResource(b.placeholderId);
        }
        if (b.fitCenter) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String key = String.valueOf(model);
        Bitmap cached = glide.a.get(key);
        if (cached != null) {
            show(view, cached);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Runnable load = () -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = b.format == b_2.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            try (InputStream in = open()) {
                // The image is decoded at full size, while Glide downsamples to the size of the
                // target view.
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap != null) {
                    glide.a.put(key, bitmap);
                    Runnable done = () -> show(view, bitmap);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        done.run();
                    } else {
                        main.post(done);
                    }
                }
            } catch (IOException e) {
                Log.w("Glide", "Load failed for " + key, e);
            }
        };
        if (key.startsWith("http")) {
            new Thread(load).start();
        } else {
            // Models other than http(s) decode on the calling thread, usually the main one,
            // whereas Glide always loads off the main thread.
            load.run();
        }
    }

    private InputStream open() throws IOException {
        if (model instanceof Integer) {
            return context.getResources().openRawResource((Integer) model);
        }
        String s = String.valueOf(model);
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(s);
        if (s.startsWith(ASSET)) {
            return context.getAssets().open(s.substring(ASSET.length()));
        } else if (uri.getScheme() == null) {
            return new FileInputStream(s);
        } else if (s.startsWith("http")) {
            return new URL(s).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }

    @SuppressWarnings("unchecked")
    private void show(ImageView view, Bitmap bitmap) {
        Object resource = type == Bitmap.class ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
        if (listener != null && listener.a((T) resource)) {
            return;
        }
        view.setImageBitmap(bitmap);
        if (!b.dontAnimate) {
            view.setAlpha(0f);
            view.animate().alpha(1f);
        }
    }
}
