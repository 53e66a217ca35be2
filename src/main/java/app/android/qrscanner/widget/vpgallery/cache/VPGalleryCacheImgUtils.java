/*
 * Loads the gallery's cover images and then builds their blurred versions. startTask drops empty
 * and duplicate cover URLs and clears the ViewPager adapter when none remain. Otherwise it fetches
 * each URL in turn on one new thread. A shared counter counts each finished URL, success or
 * failure. When it reaches the number of distinct URLs, the loaded bitmaps replace the sources in
 * VPBlurBitmapMemory and a BlurTask is posted to blur them and set the adapter.
 */
package app.android.qrscanner.widget.vpgallery.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.android.qrscanner.widget.vpgallery.VPGalleryMain;
import app.android.qrscanner.widget.vpgallery.bean.VPGalleryInfo;
import app.android.qrscanner.widget.vpgallery.memory.VPBlurBitmapMemory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import holders.PagerHolder;

import callbacks.PagerCallback;

public class VPGalleryCacheImgUtils implements Serializable {

    /**
     * The holder class defers creating the single instance until getInstance first runs.
     */
    public static VPGalleryCacheImgUtils getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder implements Serializable {
        public static VPGalleryCacheImgUtils instance = new VPGalleryCacheImgUtils();
    }

    /**
     * @param imageView 高斯模糊视图
     */
    public void startTask(final Context context,
                          final List<VPGalleryInfo> list,
                          final ImageView imageView,
                          final PagerCallback callback) {
        // Empty input detaches any adapter, and no thread starts.
        if (list == null || list.size() == 0) {
            ((PagerHolder) callback)
                    .viewHolder.getViewPager().setAdapter(null);
            return;
        }

        //1.去重
        final Map<String, String> urlMap = new HashMap<>();
        // Keying by URL keeps each cover once: covers a, b, a give two entries and two loads.
        for (VPGalleryInfo info : list) {
            String url = info.getCover();
            if (!TextUtils.isEmpty(url)) {
                urlMap.put(url, url);
            }
        }
        // Covers that were all null or empty also clear the adapter.
        if (urlMap.size() == 0) {
            ((PagerHolder) callback)
                    .viewHolder.getViewPager().setAdapter(null);
            return;
        }

        final ConcurrentHashMap<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
        final AtomicInteger finished = new AtomicInteger(0);

        // One thread loads the URLs one after another, each through the blocking getUrlBitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, String>> iterator = urlMap.entrySet()
                        .iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String url = entry.getValue();

                    try {
                        Bitmap bitmap = VPGalleryMain.getUrlBitmap(((PagerHolder) callback)
                                .viewHolder.getContext(), url);
                        // Counted before the null check, so a null result still counts toward
                        // completion.
                        finished.incrementAndGet(); //自增并返回

                        if (bitmap != null) {
                            bitmaps.put(url, bitmap);
                        }

                        // One thread both increments and checks, so this fires once, on the last
                        // URL.
                        if (finished.get() == urlMap.size()) {
                            //所有任务完成; a cover that did not load gets no blur
                            //清理资源
                            VPBlurBitmapMemory.getInstance().clearSource();
                            VPBlurBitmapMemory.getInstance().addSource(bitmaps);
                            initBlurBitmap(bitmaps, imageView, callback);
                        }
                    } catch (Exception e) {
                        finished.incrementAndGet(); //自增并返回
                        if (finished.get() == urlMap.size()) {
                            //the last cover failed: go on with those that loaded
                            VPBlurBitmapMemory.getInstance().clearSource();
                            VPBlurBitmapMemory.getInstance().addSource(bitmaps);
                            initBlurBitmap(bitmaps, imageView, callback);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 初始化模糊
     */
    private void initBlurBitmap(ConcurrentHashMap<String, Bitmap> bitmaps,
                                ImageView imageView,
                                PagerCallback callback) {
        // Old blurs are cleared before the new BlurTask refills them.
        VPBlurBitmapMemory.getInstance().clearBlur();
        // post runs the task on the ImageView's UI thread, where it changes views.
        imageView.post(new BlurTask(bitmaps, imageView, callback));
    }

}
