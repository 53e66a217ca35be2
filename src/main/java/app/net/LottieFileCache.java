/*
 * Stores downloaded Lottie data as files in a lottie_network_cache folder under the Android cache
 * directory. writeToCache builds the file name from the key, copies the stream into that file
 * inside the folder from getCacheDir and returns the file.
 */
package app.net;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class LottieFileCache {

    public final CacheContext context;

    public LottieFileCache(CacheContext context) {
        this.context = context;
    }

    /**
     * 文件写入及返回.
     */
    public final File writeToCache(String cacheKey, InputStream inputStream, FileExtension fileExtension) throws IOException {
        // isTemp is true, so a key "abc" becomes "lottie_cache_abc" followed by the extension's
        // temp suffix.
        String filename = LottieFileCache.buildCacheName(cacheKey, fileExtension, true);
        File file = new File(getCacheDir(), filename);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int readLength;
                // read() returns -1 at end of stream; each chunk is written with its actual
                // length, up to 1024 bytes.
                while ((readLength = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, readLength);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    /**
     * 获得缓存相对路径.
     */
    public static String buildCacheName(String cacheKey, FileExtension fileExtension, boolean isTemp) {
        cacheKey = cacheKey.replaceAll("", "");
        return new StringBuilder("lottie_cache_").append(cacheKey).append(
                isTemp ? fileExtension.tempExtension() : fileExtension.extension).toString();
    }

    /**
     * 返回 lottie_network_cache 目录，同名文件先删除，目录不存在时创建.
     */
    public final File getCacheDir() {
        // The CacheContext must really be an Android Context, or this cast throws
        // ClassCastException.
        android.content.Context target = (android.content.Context) context;
        Objects.requireNonNull(target);
        File root = new File(target.getCacheDir(), "lottie_network_cache");
        // A plain file with the folder's name is removed first so mkdirs() can create the
        // directory.
        if (root.isFile()) {
            root.delete();
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }
}
