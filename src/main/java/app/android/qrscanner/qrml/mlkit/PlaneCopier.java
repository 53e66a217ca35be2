package app.android.qrscanner.qrml.mlkit;

import android.media.Image;

import Utils.StringDecoder;

import java.nio.ByteBuffer;

/** Copy plane from an {@link android.media.Image} instance. */
public final class PlaneCopier {

    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }


    /**
     * A helper function to copy a plane from a {@link android.media.Image} instance.
     *
     * @param plane the input plane
     * @param width the width of the actual image
     * @param height the height of the actual image
     * @param output the output buffer
     * @param outputOffset the offset of the output buffer
     * @param pixelStride the pixel stride of the output buffer
     */
    public static void copyPlane(
            Image.Plane plane, int width, int height, byte[] output, int outputOffset, int pixelStride) {
        ByteBuffer inputBuffer = plane.getBuffer();
        inputBuffer.rewind();
        int bufferSize = inputBuffer.limit();
        int rowStride = plane.getRowStride();
        int rowCount = (rowStride + bufferSize - 1) / rowStride;

        if (rowCount == 0) {
            return;
        }
        // Number of pixels to copy per row.
        int c = width / (height / rowCount);

        int inputOffset = 0;

        for (int row = 0; row < rowCount; row++) {
            int offset = inputOffset;

            for (int i = 0; i < c; i++) {
                output[outputOffset] = inputBuffer.get(offset);
                outputOffset += pixelStride;
                offset += plane.getPixelStride();
            }

            inputOffset += plane.getRowStride();
        }
    }
}
