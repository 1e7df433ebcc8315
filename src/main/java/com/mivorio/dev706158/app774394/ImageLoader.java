package com.mivorio.dev706158.app774394;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/** ImageLoader implements a simple, caching, asynchronous loader for images stored
 *  in the app's assets.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ImageLoader {
    /**
     * The default logging tag used by this class
     */
    private static final String logTag = ImageLoader.class.getName();

    // new Handler() binds to the Looper of the thread that creates the loader, so callbacks run on
    // that thread. Creating the loader on a thread without a Looper throws.
    private final Handler mainHandler = new Handler();

    final BitmapCache cache;
    // One runnable is shared by every loader thread, so locking on it lets only one thread drain
    // the queue at a time.
    private final LoaderRunnable loaderTask = new LoaderRunnable();
    // Filled by loadBitmap on the caller's thread and emptied from the front by the loader thread.
    // Both threads use it, and loaderThread, only while holding its lock.
    private final ArrayList<LoadRequest> pendingRequests;
    private WeakReference<Context> contextRef = null;
    private Thread loaderThread = new Thread(loaderTask);

    private ImageLoader(final BitmapCache cache, final Context context) {
        this.cache = cache;
        pendingRequests = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    /**
     * Create an image loader which uses a soft reference cache to avoid
     * unnecessary reloads
     */
    public static ImageLoader create(final Context context) {
        // Each call creates its own cache, queue and loader thread. Nothing is shared between
        // ImageLoader instances.
        return new ImageLoader(new SoftBitmapCache(), context);
    }

    /**
     * Load the image asset from Assets - if not in cache, then queue an load task
     *
     * @param path     the path of the asset to load
     * @param callback the callback to use on load complete
     */
    public final BitmapDrawable loadBitmap(final String path,
                                           final LoadCallback callback) {

        // contains is checked first because SoftBitmapCache.get throws on a missing key. A key
        // whose bitmap was collected falls through and is loaded again.
        if (cache.contains(path)) {
            Bitmap bitmap = cache.get(path);
            // On a hit the drawable is returned directly and the callback is never called. On a
            // miss this returns null and the callback runs later.
            if (bitmap != null) {
                // cache hit
                return new BitmapDrawable(bitmap);
            }
        }

        // queue the load as a last resort
        final LoadRequest request = new LoadRequest(path, callback);
        synchronized (pendingRequests) {
            pendingRequests.add(request);

            // A Thread can be started only once, so a finished loader is replaced by a new Thread
            // running the same task.
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            } else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
        }

        return null;
    }

    /**
     * BitmapCache defines cache interfaces for storing and retrieving Bitmaps efficiently
     */
    protected interface BitmapCache {
        /**
         * Get a Bitmap from the cache
         *
         * @param key the key for the value
         * @return the cached value, or null if it was collected
         */
        Bitmap get(String key);

        /**
         * Put a Bitmap into the cache
         *
         * @param key   the key
         * @param value the value
         */
        void put(String key, Bitmap value);

        /**
         * Check if a key exists in the cache
         *
         * @param key the key
         * @return true, if the key exists as a key
         */
        boolean contains(String key);
    }

    /**
     * SoftBitmapCache implements a simple soft-reference cache for Bitmaps.
     */
    protected static final class SoftBitmapCache implements BitmapCache {
        private final HashMap<String, SoftReference<Bitmap>> cacheMap;

        /**
         * Initializing constructor: default initial capacity
         */
        public SoftBitmapCache() {
            cacheMap = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String key) {
            // The key must be present: for a missing key cacheMap.get returns null and this throws
            // NullPointerException. A present key can still give null once its bitmap has been
            // collected.
            return cacheMap.get(key).get();
        }

        @Override
        public final synchronized boolean contains(final String key) {
            return cacheMap.containsKey(key);
        }

        @Override
        public final synchronized void put(final String key, final Bitmap value) {
            cacheMap.put(key, new SoftReference<>(value));
        }

    }

    /**
     * The callback for loaded images from load requests which will be invoked when
     * the image is loaded.
     */
    public interface LoadCallback {

        /**
         * Called back by the ImageLoader engine when a load has been completed
         * and the Drawable will be valid for the ImageView. The set call should
         * be done by the caller using this callback method.
         */
        void onLoaded(BitmapDrawable drawable);
    }

    /**
     * LoadRequest represents a request for an image to be loaded asynchronously from assets
     */
    final class LoadRequest {
        final String path;
        final LoadCallback callback;

        public LoadRequest(final String path, final LoadCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * LoaderRunnable implements an asynchronous Runnable which fetches bitmaps for queued
     * load requests
     */
    final class LoaderRunnable implements Runnable {

        @Override
        public final void run() {

            // keep running until the queue is empty

            synchronized (this) {

                // Requests are served first in, first out, and the thread ends when the queue is
                // empty. It finds it empty under the queue's lock and leaves a new Thread there, so
                // a request added as this one ends starts that Thread.
                while (true) {

                    // get the next request
                    final LoadRequest request;
                    synchronized (pendingRequests) {
                        if (pendingRequests.isEmpty()) {
                            loaderThread = new Thread(loaderTask);
                            break;
                        }
                        request = pendingRequests.remove(0);
                    }
                    // A null entry stops this drain. Requests behind it wait until the next
                    // loadBitmap call starts a thread.
                    if (request == null) {
                        break;
                    }

                    // first check whether we have this in cache - we may have it because we have
                    // loaded it before, or because an earlier queued request for it was loaded
                    if (cache.contains(request.path)) {
                        // The posted task holds the bitmap, so it cannot be collected before the
                        // callback gets it.
                        final Bitmap cachedBitmap = cache.get(request.path);
                        if (cachedBitmap != null) {
                            // call back through the handler - recover the cached drawable
                            Runnable callbackTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (request.callback != null) {
                                        request.callback.onLoaded(new BitmapDrawable(cachedBitmap));
                                    }
                                }
                            };

                            // and post the runnable
                            mainHandler.post(callbackTask);

                            // load the next accordingly
                            continue;
                        }
                    }

                    // Once the context has been collected, uncached requests are dropped without a
                    // callback.
                    Context context = null;
                    if (contextRef != null)
                        context = contextRef.get();
                    if (context != null) {
                        // load has not been satisfied from cache, so must be fetched from the
                        // assets - attempt to do this now

                        InputStream inputStream = null;

                        // A missing asset, an IOException or an undecodable stream all end without
                        // a callback, and the loop moves on to the next request.
                        try {

                            // attempt to open the asset
                            inputStream =
                                    context.getResources().getAssets().open(request.path);

                            // attempt to extract a bitmap from the stream
                            Bitmap bitmap = BitmapDecoder.decodeBitmap(inputStream);

                            // the bitmap may be null if the stream could not be decoded
                            if (bitmap != null) {

                                // install the entry in the cache
                                cache.put(request.path, bitmap);

                                // call back through the handler - create the cached drawable
                                final BitmapDrawable drawable =
                                        new BitmapDrawable(context.getResources(), bitmap);

                                // set up a runnable
                                Runnable callbackTask = new Runnable() {
                                    // Callbacks always run on mainHandler's thread, never on the
                                    // loader thread.
                                    @Override
                                    public void run() {
                                        if (request.callback != null) {
                                            request.callback.onLoaded(drawable);
                                        }
                                    }
                                };

                                // and post the runnable
                                mainHandler.post(callbackTask);

                            }

                        }
                        // a missing or unreadable asset is skipped
                        catch (IOException ignored) {

                        } finally {
                            // The stream is closed whether decoding succeeded or not. A failure to
                            // close is ignored.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }

                    // next request
                }
            }
        }
    }
}
