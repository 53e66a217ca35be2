// Stand-in for ML Kit BarcodeScanning: its scanners hand the image to zxing (MultiFormatReader, several codes per
// image) and answer a completed Task with the barcodes found, in the upright image's coordinates.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().build());
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options.barcodeFormats);
    }

    private static final class ZxingBarcodeScanner implements BarcodeScanner {
        private static final int[] ML_KIT_FORMATS = {
                Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
                Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
                Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417,
                Barcode.FORMAT_AZTEC};
        private static final BarcodeFormat[] ZXING_FORMATS = {
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
                BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
                BarcodeFormat.AZTEC};

        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

        ZxingBarcodeScanner(int barcodeFormats) {
            List<BarcodeFormat> wanted = new ArrayList<>();
            for (int i = 0; i < ML_KIT_FORMATS.length; i++) {
                if (barcodeFormats == Barcode.FORMAT_ALL_FORMATS || (barcodeFormats & ML_KIT_FORMATS[i]) != 0) {
                    wanted.add(ZXING_FORMATS[i]);
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return process(InputImage.fromBitmap(bitmap, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            Bitmap bitmap = image.getBitmapInternal();
            int width;
            int height;
            byte[] luminance;
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                luminance = luminanceOf(bitmap, width, height);
            } else {
                Image mediaImage = image.getMediaImage();
                if (mediaImage.getFormat() != ImageFormat.YUV_420_888) {
                    return Tasks.forException(new MlKitException(
                            "Unsupported image format: " + mediaImage.getFormat(), MlKitException.INVALID_ARGUMENT));
                }
                width = mediaImage.getWidth();
                height = mediaImage.getHeight();
                luminance = luminanceOf(mediaImage.getPlanes()[0], width, height);
            }
            int rotation = image.getRotationDegrees();
            byte[] upright = rotateClockwise(luminance, width, height, rotation);
            boolean swap = rotation == 90 || rotation == 270;
            // The task is already complete and decoding ran on the calling thread, while ML Kit
            // detects in the background and completes the task later.
            return Tasks.forResult(decode(upright, swap ? height : width, swap ? width : height));
        }

        /**
         * Releases nothing, as this scanner holds no native detector; ML Kit's close frees its
         * detector.
         */
        @Override
        public void close() {
        }

        private List<Barcode> decode(byte[] luminance, int width, int height) {
            List<Barcode> barcodes = new ArrayList<>();
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
            Result[] results;
            try {
                results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binaryBitmap, hints);
            } catch (NotFoundException e) {
                return barcodes;
            }
            for (Result result : results) {
                barcodes.add(new Barcode(result.getText(), mlKitFormatOf(result.getBarcodeFormat()),
                        boundsOf(result.getResultPoints())));
            }
            return barcodes;
        }

        private static int mlKitFormatOf(BarcodeFormat format) {
            for (int i = 0; i < ZXING_FORMATS.length; i++) {
                if (ZXING_FORMATS[i] == format) {
                    return ML_KIT_FORMATS[i];
                }
            }
            return Barcode.FORMAT_UNKNOWN;
        }

        private static Rect boundsOf(ResultPoint[] points) {
            if (points == null || points.length == 0) {
                return null;
            }
            float left = Float.MAX_VALUE;
            float top = Float.MAX_VALUE;
            float right = -Float.MAX_VALUE;
            float bottom = -Float.MAX_VALUE;
            for (ResultPoint point : points) {
                if (point == null) {
                    continue;
                }
                left = Math.min(left, point.getX());
                top = Math.min(top, point.getY());
                right = Math.max(right, point.getX());
                bottom = Math.max(bottom, point.getY());
            }
            if (left > right) {
                return null;
            }
            return new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right),
                    (int) Math.ceil(bottom));
        }

        /** Grey levels of an ARGB bitmap, weighted like zxing's RGBLuminanceSource; transparent pixels count as white. */
        private static byte[] luminanceOf(Bitmap bitmap, int width, int height) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] luminance = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int pixel = pixels[i];
                if ((pixel >>> 24) == 0) {
                    luminance[i] = (byte) 0xff;
                    continue;
                }
                int red = (pixel >> 16) & 0xff;
                int green = (pixel >> 8) & 0xff;
                int blue = pixel & 0xff;
                luminance[i] = (byte) ((red + 2 * green + blue) / 4);
            }
            return luminance;
        }

        /** The Y plane of a YUV_420_888 camera frame, without row padding. */
        private static byte[] luminanceOf(Image.Plane yPlane, int width, int height) {
            ByteBuffer buffer = yPlane.getBuffer();
            int rowStride = yPlane.getRowStride();
            int pixelStride = yPlane.getPixelStride();
            byte[] luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    luminance[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
                }
            }
            return luminance;
        }

        /** Turns the image clockwise by rotationDegrees, as ML Kit does to make it upright. */
        private static byte[] rotateClockwise(byte[] source, int width, int height, int rotationDegrees) {
            if (rotationDegrees == 0) {
                return source;
            }
            int outWidth = rotationDegrees == 180 ? width : height;
            byte[] out = new byte[source.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int outX;
                    int outY;
                    if (rotationDegrees == 90) {
                        outX = height - 1 - y;
                        outY = x;
                    } else if (rotationDegrees == 180) {
                        outX = width - 1 - x;
                        outY = height - 1 - y;
                    } else {
                        outX = y;
                        outY = width - 1 - x;
                    }
                    out[outY * outWidth + outX] = source[y * width + x];
                }
            }
            return out;
        }
    }
}
