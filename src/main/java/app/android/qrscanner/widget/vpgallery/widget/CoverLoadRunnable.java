/*
 * Runs at most once per container: it sizes the overlay cover view to the measured cover image of
 * the pager's first child, then starts loading the cover into it.
 */
package app.android.qrscanner.widget.vpgallery.widget;

import android.view.View;
import android.view.ViewGroup;

import app.android.qrscanner.R;
import app.android.qrscanner.widget.vpgallery.cache.VPGalleryCacheImgUtils;

import cover.BitmapTarget;

public final class CoverLoadRunnable implements Runnable {

    public final GalleryAdapter adapter;

    public CoverLoadRunnable(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The listener must be a VPGalleryContainer.ContainerListener. The cast sits outside the
        // try, so any other listener type makes run throw.
        VPGalleryContainer container =
                ((VPGalleryContainer.ContainerListener) adapter.listener).getContainer();
        if (container.coverLoaded) {
            return;
        }
        // The flag is set before any work, so a later early return or exception still blocks
        // another attempt.
        container.coverLoaded = true;
        try {
            // If the pager has no child yet, the resulting NullPointerException is swallowed
            // below, and no retry happens because coverLoaded is already true.
            View cover = container.viewPager.getChildAt(0).
                    findViewById(R.id.vpGalleryRun_cover);
            if (cover == null) {
                return;
            }
            int width = cover.getMeasuredWidth();
            int height = cover.getMeasuredHeight();
            View coverView = container.coverView;
            if (coverView == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            container.coverView.setLayoutParams(layoutParams);
            VPGalleryCacheImgUtils.getInstance().startTask(container.getContext(),
                    container.getAdapter().data, container.coverView,
                    new BitmapTarget(container));
        } catch (Exception ignored) {
        }
    }
}
