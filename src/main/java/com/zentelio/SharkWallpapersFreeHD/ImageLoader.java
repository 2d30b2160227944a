/*
 * Loads asset images for views without blocking the main thread. A cache hit returns the drawable
 * to the caller. A miss queues a decode on one background thread, caches the result, and posts it
 * back to the main thread for the requesting view. Caller and loader share the view's tag as a
 * marker: the caller sets it to the path before asking, and delivery only happens while the tag
 * still equals that path, after which the tag is cleared.
 */
package com.zentelio.SharkWallpapersFreeHD;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps the most recently used ones,
 * up to an eighth of the memory, for the next request.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    /**
     * Capacity is in kilobytes: a 256 MB heap gives 262144 KB, and an eighth of that is 32768 KB.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable image) {
            // Size is in kilobytes to match the capacity; a failed decode leaves a null bitmap and
            // counts as zero.
            return image.getBitmap() == null ? 0 : image.getBitmap().getRowBytes() * image.getBitmap().getHeight() / 1024;
        }
    };
    /**
     * One thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        // A different application context replaces the loader, and its cache with it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once, else null, and then sets it on the request's
     * view once decoded, unless that view has been given another path meanwhile.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            public void run() {
                InputStream input = null;
                try {
                    input = context.getAssets().open(assetPath);
                    final BitmapDrawable image = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(input));
                    cache.put(assetPath, image);
                    // Views may only be touched on the main thread, hence the post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (assetPath.equals(request.imageView.getTag())) {
                                request.imageView.setImageDrawable(image);
                                request.imageView.setTag(null);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {/* Nothing is done */}
                }
            }
        });
        return null;
    }
}
