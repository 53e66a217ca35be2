/*
 * Holds two thread-safe caches of bitmaps keyed by a URL string, one for blurred bitmaps and one
 * for source bitmaps. Callers usually reach the shared instance through getInstance, which is
 * created when InstanceHolder is first loaded. Writers put single entries or merge a whole map,
 * readers look up by key, and each map can be cleared on its own. Null keys and values are dropped
 * before they reach the maps.
 */
package app.android.qrscanner.widget.vpgallery.memory;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VPBlurBitmapMemory implements Serializable {

    /**
     * The getters hand out both maps live, so a caller that changes a returned map changes this
     * cache too.
     */
    private ConcurrentHashMap<String, Bitmap> picBlurInfo;
    private ConcurrentHashMap<String, Bitmap> picSourceInfo;

    public VPBlurBitmapMemory() {
        picBlurInfo = new ConcurrentHashMap<>();
        picSourceInfo = new ConcurrentHashMap<>();
    }

    public static VPBlurBitmapMemory getInstance() {
        return InstanceHolder.instance;
    }

    public void clearBlur() {
        picBlurInfo.clear();
    }

    public void clearSource() {
        picSourceInfo.clear();
    }

    public Bitmap getBlur(String nUrl) {
        // ConcurrentHashMap throws on a null key, so a null key is answered with null here
        // instead.
        if (nUrl == null) {
            return null;
        }
        return picBlurInfo.get(nUrl);
    }

    public ConcurrentHashMap<String, Bitmap> getPicBlurInfo() {
        return picBlurInfo;
    }

    public ConcurrentHashMap<String, Bitmap> getPicSourceInfo() {
        return picSourceInfo;
    }

    public Bitmap getSource(String nUrl) {
        if (nUrl == null) {
            return null;
        }
        return picSourceInfo.get(nUrl);
    }

    /**
     * 添加
     */
    public void putBlur(String nUrl, Bitmap nBlur) {
        if (nUrl == null) {
            return;
        }
        if (nBlur == null) {
            return;
        }
        picBlurInfo.put(nUrl, nBlur);
    }

    public void addSource(ConcurrentHashMap<String, Bitmap> memory) {
        if (memory == null) {
            return;
        }
        for (Map.Entry<String, Bitmap> item : memory.entrySet()) {
            picSourceInfo.put(item.getKey(), item.getValue());
        }
    }

    public void putSource(String nUrl, Bitmap nSource) {
        if (nUrl == null) {
            return;
        }
        if (nSource == null) {
            return;
        }
        picSourceInfo.put(nUrl, nSource);
    }

    public static final class InstanceHolder implements Serializable {
        public static VPBlurBitmapMemory instance = new VPBlurBitmapMemory();
    }
}
