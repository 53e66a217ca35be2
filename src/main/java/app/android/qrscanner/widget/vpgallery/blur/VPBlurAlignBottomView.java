/*
 * Draws a source bitmap stretched over the whole view but visible only in a rounded band along the
 * bottom edge. setBitmap checks a VPBlurAlignBottomBean, then stores it on the UI thread and asks
 * for a redraw. onDraw clips to the band and then to a rounded rectangle of it before drawing.
 */
package app.android.qrscanner.widget.vpgallery.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VPBlurAlignBottomView extends View {

    //模糊构造图
    public boolean hasBitmap = false;
    public VPBlurAlignBottomBean blurBean;

    public VPBlurAlignBottomView(Context context) {
        super(context);
        initLayer();
    }

    public VPBlurAlignBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
    }

    public VPBlurAlignBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayer();
    }

    public final void initLayer() {
        // Forces a software layer so that drawing, including the clipPath in onDraw, runs on a
        // software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setBitmap(VPBlurAlignBottomBean bean) {
        if (!bean.check()) return;
        // The fields change inside post, on the UI thread that onDraw reads them on.
        post(new Runnable() {
            @Override
            public void run() {
                hasBitmap = true;
                blurBean = bean;
                postInvalidate();
            }
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checks again at draw time, since the bitmap may be recycled after setBitmap accepted it.
        if (!hasBitmap || blurBean.getSrcBitmap() == null || blurBean.getSrcBitmap().isRecycled()) return;

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        float radius = this.blurBean.getRadius();
        Bitmap srcBitmap = this.blurBean.getSrcBitmap();

        //1.设置图层宽高矩形
        //2.裁剪图层宽高圆角
        //3.剪裁源图进行绘制{宽高圆角剪裁}
        canvas.save(); //保存画布
        // With height 800 and blurHeight 200 the band is y 600 to 800. The bitmap is still scaled
        // to the full view, so the band shows its bottom quarter.
        canvas.clipRect(0, height - this.blurBean.getBlurHeight(), width, height);
        RectF rectF = new RectF(0, height - this.blurBean.getBlurHeight(), width, height);
        Path path = new Path();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        Rect mRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(srcBitmap, null, mRect, null);
        canvas.restore(); //恢复画布(避免剪裁)
    }
}
