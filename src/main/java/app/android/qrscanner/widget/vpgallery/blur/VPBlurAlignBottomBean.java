/*
 * Carries the settings for VPBlurAlignBottomView: the corner radius and the height of the bottom
 * band, both in pixels, and the source bitmap drawn there.
 */
package app.android.qrscanner.widget.vpgallery.blur;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VPBlurAlignBottomBean implements Serializable {

    private float radius; //圆角 px
    private int blurHeight; //模糊高度 px
    private Bitmap srcBitmap; //源图

    /**
     * Returns false when the source bitmap is null or already recycled;
     * VPBlurAlignBottomView.setBitmap ignores such beans.
     */
    public boolean check() {
        boolean b = srcBitmap==null?true:false;
        return !(b||srcBitmap.isRecycled());
    }

    public VPBlurAlignBottomBean() {
        this.radius = 0;
    }

    public int getBlurHeight() {
        return blurHeight;
    }

    public float getRadius() {
        return radius;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setBlurHeight(int blurHeight) {
        this.blurHeight = blurHeight;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }
}
