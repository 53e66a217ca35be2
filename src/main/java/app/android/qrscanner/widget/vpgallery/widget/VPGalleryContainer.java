/*
 * Hosts the gallery pager and, stacked above it, an initially invisible overlay ImageView for the
 * cover. setData copies the items into galleryInfos. On first use it attaches a new GalleryAdapter
 * whose data is that same list and whose listener lets CoverLoadRunnable reach this container.
 * Once coverLoaded is true, later calls only refresh the existing adapter.
 */
package app.android.qrscanner.widget.vpgallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.android.qrscanner.widget.vpgallery.bean.VPGalleryInfo;
import app.android.qrscanner.widget.vpgallery.widget.impl.VPGalleryView;

import paging.GalleryPageListener;

import java.util.ArrayList;

public class VPGalleryContainer extends RelativeLayout {

    public VPGalleryView viewPager;
    public GalleryAdapter adapter;
    public ArrayList<VPGalleryInfo> galleryInfos;
    /**
     * CoverLoadRunnable sets this flag, and once it is true setData never installs another
     * adapter.
     */
    public boolean coverLoaded = false;
    public ImageView coverView;

    public VPGalleryContainer(Context context) {
        super(context);
        galleryInfos = new ArrayList<>();
        initViews();
    }

    public VPGalleryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        galleryInfos = new ArrayList<>();
        initViews();
    }

    public VPGalleryContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        galleryInfos = new ArrayList<>();
        initViews();
    }

    public void setData(ArrayList<VPGalleryInfo> gallerys) {
        // A null list makes addAll throw. The adapter created next is used only on the first-load
        // path below.
        galleryInfos.clear();
        GalleryAdapter adapter = new GalleryAdapter(getContext());
        galleryInfos.addAll(gallerys);
        if (viewPager == null) {
            return;
        }
        // The current adapter shares the galleryInfos list, so the clear and addAll above have
        // already changed its data and only a notify is needed.
        if (coverLoaded) {
            getAdapter().notifyDataSetChanged();
            return;
        }
        if (galleryInfos.size() == 0) {
            getViewPager().setAdapter(null);
            return;
        }
        setAdapter(adapter);
        // Data and listener are assigned before the adapter reaches the pager, so pages built from
        // it find both.
        getAdapter().listener = new ContainerListener();
        GalleryAdapter galleryAdapter = getAdapter();
        ViewPager pager = getViewPager();
        ArrayList<VPGalleryInfo> infos = galleryInfos;
        galleryAdapter.data = infos;
        if (infos != null && infos.size() > 0) {
            pager.setOffscreenPageLimit(4);
            pager.default__3(new GalleryPageListener(galleryAdapter, pager));
        }
        getViewPager().setAdapter(getAdapter());
    }

    private void initViews() {
        viewPager = new VPGalleryView(getContext());
        addView(viewPager);
        coverView = new ImageView(getContext());
        addView(coverView);
        coverView.setVisibility(INVISIBLE);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // size the pager to this container once it has been measured
        final ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                layoutParams.width = getMeasuredWidth();
                layoutParams.height = getMeasuredHeight();
                viewPager.setLayoutParams(layoutParams);
            }
        });
    }

    private void setAdapter(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    public GalleryAdapter getAdapter() {
        return adapter;
    }

    public VPGalleryView getViewPager() {
        return viewPager;
    }

    /**
     * Adapter listener through which {@link CoverLoadRunnable} reaches this container.
     */
    public final class ContainerListener implements GalleryAdapter.AdapterListener {
        public VPGalleryContainer getContainer() {
            return VPGalleryContainer.this;
        }
    }

}
