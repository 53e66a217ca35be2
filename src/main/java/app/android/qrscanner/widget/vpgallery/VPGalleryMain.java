/*
 * Loads a bitmap for a URL synchronously: it builds a request from the context, the fixed values
 * 960 and 1440 and the url, and hands it a BitmapFuture.
 */
package app.android.qrscanner.widget.vpgallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.goto__2;
import com.bumptech.glide.if__2;

import java.io.Serializable;

import futures.BitmapFuture;

import options.DecodeOptions;

public class VPGalleryMain implements Serializable {

    /**
     * 同步获取图片
     */
    public static Bitmap getUrlBitmap(Context context, String url) throws Exception {
        goto__2 request = ((goto__2) if__2.if__4(context)
                .for__4(context)
                .do__4()
                .this__3(960, 1440))
                .extends__3(url);
        BitmapFuture future = new BitmapFuture<>();
        request.throws__3(future, future, request, DecodeOptions.DEFAULT);
        // Blocks the calling thread until the future holds a result; VPGalleryCacheImgUtils calls
        // it from its own worker thread.
        return (Bitmap) future.get();
    }
}
