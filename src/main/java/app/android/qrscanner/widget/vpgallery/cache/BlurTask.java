/*
 * Runs on the UI thread once cover loading ends. For each loaded cover it shows the cover in the
 * ImageView, snapshots the view, passes the snapshot and 23 to VPBlurUtils.blur, and stores the
 * result in VPBlurBitmapMemory under the cover URL. It then sets the PagerHolder's adapter on its
 * ViewPager.
 */
package app.android.qrscanner.widget.vpgallery.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.android.qrscanner.widget.vpgallery.memory.VPBlurBitmapMemory;
import app.android.qrscanner.widget.vpgallery.utils.VPBlurUtils;
import app.android.qrscanner.widget.vpgallery.utils.VPViewShotUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import holders.PagerHolder;

import callbacks.PagerCallback;

public final class BlurTask implements Runnable {
    public final ConcurrentHashMap bitmaps;
    public final ImageView imageView;
    public final PagerCallback callback;

    public BlurTask(ConcurrentHashMap bitmaps,
                    ImageView imageView,
                    PagerCallback callback) {
        this.bitmaps = bitmaps;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void run() {
        Iterator<Map.Entry<String, Bitmap>> iterator = bitmaps.entrySet()
                .iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Bitmap> entry = iterator.next();
            Bitmap bitmap = entry.getValue();
            String url = entry.getKey();

            if (bitmap == null){
                continue;
            }

            // The snapshot below is taken of the ImageView, so this cover must be set on it first;
            // the view keeps the last cover afterwards.
            imageView.setImageBitmap(bitmap);

            // A failure is swallowed, so that cover gets no blurred entry and the loop goes on.
            try {
                Bitmap blur = VPViewShotUtils
                        .viewSnapshot(imageView);
                blur = VPBlurUtils.blur(imageView.getContext(), 23, blur);

                VPBlurBitmapMemory.getInstance().putBlur(url, blur);
            } catch (Exception e) {
            }
        }

        VPBlurBitmapMemory.getInstance().getPicSourceInfo();
        VPBlurBitmapMemory.getInstance().getPicSourceInfo();

        //适配视图
        ((PagerHolder) callback).viewHolder.getViewPager()
                .setAdapter(((PagerHolder) callback).viewHolder.adapter);
    }
}
