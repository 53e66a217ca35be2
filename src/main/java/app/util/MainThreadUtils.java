/*
 * Shares one Handler on the main looper and a UTF-8 Charset; isMainThread compares the calling
 * thread with the main looper's thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

public final class MainThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
