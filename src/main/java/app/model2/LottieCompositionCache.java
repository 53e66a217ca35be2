/*
 * Process-wide cache mapping a url string to a goto__2 value, held in an LruMap created with size
 * 20; put ignores null urls.
 */
package app.model2;

import com.airbnb.lottie.goto__2;

import collection.LruMap;

public final class LottieCompositionCache {
    public static final LottieCompositionCache INSTANCE = new LottieCompositionCache();
    public final LruMap<String, goto__2> cache = new LruMap<>(20);

    public final void put(String url, goto__2 composition) {
        if (url == null) {
            return;
        }
        this.cache.put(url, composition);
    }
}
