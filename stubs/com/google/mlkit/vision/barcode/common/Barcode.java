// Stand-in for ML Kit Barcode: one barcode found in an image (raw value, format, value type, bounds), with the real
// FORMAT_* and TYPE_* values. The value type is told from the text's usual prefixes (URL, WIFI:, MAILTO:, ...).
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import java.util.Locale;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;
    public static final int TYPE_DRIVER_LICENSE = 12;

    private final String rawValue;
    private final int format;
    private final Rect boundingBox;

    /** The stand-in's own constructor (the real one takes ML Kit's internal detection result). */
    public Barcode(String rawValue, int format, Rect boundingBox) {
        this.rawValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        // The display value is always the raw value in this stub, whereas ML Kit may give a
        // shortened, user-friendly form, such as only the link of a MEBKM: bookmark.
        return rawValue;
    }

    public int getFormat() {
        return format;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getValueType() {
        if (rawValue == null) {
            return TYPE_UNKNOWN;
        }
        if (format == FORMAT_EAN_13 || format == FORMAT_EAN_8 || format == FORMAT_UPC_A || format == FORMAT_UPC_E) {
            boolean bookland = rawValue.startsWith("978") || rawValue.startsWith("979");
            return format == FORMAT_EAN_13 && bookland ? TYPE_ISBN : TYPE_PRODUCT;
        }
        String text = rawValue.trim().toLowerCase(Locale.ROOT);
        if (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("urlto:")
                || text.startsWith("mebkm:")) {
            return TYPE_URL;
        }
        if (text.startsWith("wifi:")) {
            return TYPE_WIFI;
        }
        if (text.startsWith("mailto:") || text.startsWith("matmsg:")) {
            return TYPE_EMAIL;
        }
        if (text.startsWith("tel:")) {
            return TYPE_PHONE;
        }
        if (text.startsWith("sms:") || text.startsWith("smsto:")) {
            return TYPE_SMS;
        }
        if (text.startsWith("geo:")) {
            return TYPE_GEO;
        }
        if (text.startsWith("begin:vcard") || text.startsWith("mecard:")) {
            return TYPE_CONTACT_INFO;
        }
        if (text.startsWith("begin:vevent") || text.startsWith("begin:vcalendar")) {
            return TYPE_CALENDAR_EVENT;
        }
        return TYPE_TEXT;
    }
}
