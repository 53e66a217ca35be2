// Stand-in for ML Kit BarcodeScannerOptions: the barcode formats (Barcode.FORMAT_* bits) a scanner looks for.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int barcodeFormats;

    private BarcodeScannerOptions(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    public static class Builder {
        private int barcodeFormats;

        public Builder() {
        }

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            barcodeFormats = formats;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(barcodeFormats);
        }
    }
}
