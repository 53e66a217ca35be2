package app.net;

/**
 * 由 LottieFileCache 持有，用于定位网络缓存目录.
 */
public interface CacheContext {
}
