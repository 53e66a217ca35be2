/*
 * Builds the gallery's pages from a list of VPGalleryInfo items. Each page shows the item's name,
 * a code bitmap rendered from its content with ZXing, and any cached source bitmap for its cover
 * key. With looping on and more than one item, the count is Integer.MAX_VALUE and positions wrap
 * onto the list with a modulo. The page for position 0 can post a CoverLoadRunnable, which reaches
 * the hosting container through listener.
 */
package app.android.qrscanner.widget.vpgallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.qrscanner.R;
import app.android.qrscanner.widget.vpgallery.bean.VPGalleryInfo;
import app.android.qrscanner.widget.vpgallery.memory.VPBlurBitmapMemory;

import app.qrcreate.scan.BarcodeFormats;

import app.ui.adapter.ClickListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import Utils.StringDecoder;

import java.util.ArrayList;
import java.util.Hashtable;

public final class GalleryAdapter extends q0.do_ {

    public boolean looping = true;
    public Context context;
    public AdapterListener listener;
    public ArrayList<VPGalleryInfo> data;

    public interface AdapterListener {
    }

    public GalleryAdapter(Context pContext) {
        this.context = pContext;
    }

    @Override
    public int if__4() {
        // Returns 0 for no list and 1 for a single item, which is never looped. It returns the
        // list size when looping is off, and Integer.MAX_VALUE otherwise.
        if (data == null) {
            return 0;
        } else if (data.size() == 1) {
            return 1;
        } else if (!looping) {
            return data.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean try__4(View view, Object o) {
        // Pages are identified by the inflated view itself, because new__4 returns that view as
        // its key object.
        return view == o;
    }

    @Override
    public Object new__4(ViewGroup container, int position) {
        // Wraps the virtual position onto the list, so position 7 with 3 items gives index 1. An
        // empty list makes this throw ArithmeticException.
        int index = position % data.size();
        String coverKey = data.get(index).getCover();
        View view = LayoutInflater.from(context).inflate(R.layout.view_pager_gallery_run, container,
                false);
        if (view == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // The cover key is stored as the view tag and read back below as the source-cache key. A
        // null key leaves the page's title and images unfilled.
        view.setTag(coverKey);
        if (coverKey != null) {
            int itemIndex = position % data.size();
            VPGalleryInfo pGalleryInfos = data.get(itemIndex);
            TextView title = view.findViewById(R.id.vpGalleryRun_title);
            ImageView blur = view.findViewById(R.id.vpGalleryRun_cover);
            ImageView zoom = view.findViewById(R.id.vpGalleryRun_qrCode);
            title.setText(pGalleryInfos.getName());
            String contents = pGalleryInfos.getCodeContent();
            String formatName = BarcodeFormats.INSTANCE.formatName(256);
            Bitmap bitmap = null;
            if (contents != null) {
                // Any encoding failure, including an unknown format name, is swallowed and leaves
                // bitmap null, which clears the code image below.
                try {
                    if (!contents.isEmpty() && formatName != null && !formatName.isEmpty()) {
                        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType,
                                Object>();
                        hints.put(EncodeHintType.CHARACTER_SET, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                        hints.put(EncodeHintType.MARGIN, 0);
                        com.google.zxing.BarcodeFormat writerFormat = BarcodeFormat.valueOf
                                (formatName);
                        int SIZE_A = 500;
                        int SIZE_B = 250;
                        // The default request size is 500 by 500. CODE_128 content, for example,
                        // is requested at 500 by 250 instead.
                        int forAllTypeWidth = SIZE_A;
                        int forAllTypeHeight = SIZE_A;

                        // one-dimensional formats get a lower bitmap
                        if(writerFormat == BarcodeFormat.EAN_13 || writerFormat == BarcodeFormat.EAN_8 || writerFormat == BarcodeFormat.CODE_39
                            || writerFormat == BarcodeFormat.CODE_93 || writerFormat == BarcodeFormat.CODE_128
                            || writerFormat == BarcodeFormat.UPC_A || writerFormat == BarcodeFormat.UPC_E) {
                            forAllTypeWidth = SIZE_A;
                            forAllTypeHeight = SIZE_B;
                        }

                        BitMatrix bitMatrix = new MultiFormatWriter().encode(contents,
                                writerFormat, forAllTypeWidth, forAllTypeHeight, hints);
                        // The size is read back from the matrix, because the writer can return
                        // dimensions other than those requested.
                        int width = bitMatrix.getWidth();
                        int height = bitMatrix.getHeight();
                        int[] pixels = new int[width * height];
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                // Set modules become -1, which is 0xFFFFFFFF or opaque white in
                                // ARGB_8888, and clear modules become 0, which is fully
                                // transparent. The index is row-major: y * width + x.
                                if (bitMatrix.get(x, y)) {
                                    pixels[y * width + x] = -1;
                                } else {
                                    pixels[y * width + x] = 0;
                                }
                            }
                        }
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    }
                } catch (Throwable ignored) {
                }
            }
            zoom.setImageBitmap(bitmap);

            Bitmap blurBitmap = null;
            String blurKey = (String) view.getTag();
            // Reads picSourceInfo under the cover key. On a miss, the cover ImageView keeps
            // whatever the layout gave it.
            blurBitmap = VPBlurBitmapMemory.getInstance().getSource(blurKey);
            if (blurBitmap != null) {
                blur.setImageBitmap(blurBitmap);
            }
            // Only the page for position 0 triggers cover loading, and only when a listener is
            // set. Posting defers the runnable to a later message, so the page can be attached and
            // measured first.
            if (position == 0) {
                if (listener != null) {
                    blur.post(new CoverLoadRunnable(this));
                }
            }

            // The click listener receives the wrapped list index, not the virtual position.
            view.setOnClickListener(new ClickListener(this, itemIndex, 4));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void do__4(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int for__4() {
        return -2;
    }
}
