/*
 * Blurs a copy of a bitmap with the RenderScript blur intrinsic and falls back to the untouched
 * input on any failure.
 */
package app.android.qrscanner.widget.vpgallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.Serializable;

public class VPBlurUtils implements Serializable {

    public static Bitmap blur(Context context, int radius, Bitmap inputBitmap) {
        try {
            // Clamps the radius into 0..25, so 40 becomes 25 and -3 becomes 0. The intrinsic
            // accepts only values above 0 up to 25, so a clamped 0 makes setRadius throw and the
            // input comes back unblurred.
            float nRadius = Math.max(0, Math.min(25, radius));
            Bitmap outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
            final RenderScript renderScript = RenderScript.create(context);
            Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript,
                    Element.U8_4(renderScript));
            theIntrinsic.setRadius(nRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            return outputBitmap;
        } catch (Exception ignored) {
        }
        // This line is reached only after an exception, so a result identical to the argument
        // means no blur was applied. A null input also lands here and returns null.
        return inputBitmap;
    }
}
