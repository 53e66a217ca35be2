/*
 * Reads a font-family XML resource with a pull parser and turns it into one of two results: a
 * provider request when the authority, package and query attributes are all present, or a list of
 * font file entries taken from its font children. parseFontFamily drives the parse, uses
 * skipSubtree to pass over unwanted elements, and calls loadCertificates, which relies on
 * decodeCertificates to Base64-decode the provider's certificate strings. Each TypedArray obtained
 * is recycled once its values are copied out.
 */
package app.font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.core.provider.FontRequest;

public final class FontResourceParser {

    public static FontFamilyResult parseFontFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int event;
        // Advances past text, comments and declarations to the first start tag; reaching the end
        // of the document first leads to the exception below.
        while (true) {
            event = parser.next();
            if (event == XmlPullParser.START_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }

        if (event != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        FontFamilyResult result = null;
        // require throws XmlPullParserException unless the parser is on a font-family start tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        String tagName = parser.getName();

        if (tagName.equals("font-family")) {
            TypedArray a = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
            String authority = a.getString(R.styleable.FontFamily_fontProviderAuthority);
            String packageName = a.getString(R.styleable.FontFamily_fontProviderPackage);
            String query = a.getString(R.styleable.FontFamily_fontProviderQuery);
            // Missing attributes fall back to defaults: certificate id 0 (no certificates), fetch
            // strategy 1 and fetch timeout 500.
            int certsId = a.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
            int strategy = a.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
            int timeout = a.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
            String systemFamilyName = a.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
            // Recycled before any children are parsed, because every needed value has already been
            // copied into locals.
            a.recycle();

            // All three provider attributes must be set; if any is null the element is read as a
            // list of font files instead.
            if (authority != null && packageName != null && query != null) {
                // Child content of a provider family is not read.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubtree(parser);
                }
                List<List<byte[]>> certs = loadCertificates(resources, certsId);
                result = new ProviderFontFamily(new FontRequest(authority, packageName, query, certs), strategy, timeout, systemFamilyName);
            } else {
                List<FontFile> files = new ArrayList<>();
                // Loops until the end tag that closes font-family; non-start events such as text
                // are ignored, and child elements other than font are passed over whole.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("font")) {
                        TypedArray fontAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
                        int weightIdx = R.styleable.FontFamilyFont_fontWeight;
                        // Each attribute is read from the app namespace first and falls back to
                        // the android: attribute only when the app one has no value; the same
                        // pattern repeats for style, ttcIndex, variation settings and font.
                        if (!fontAttrs.hasValue(weightIdx)) weightIdx = R.styleable.FontFamilyFont_android_fontWeight;
                        // Weight is 400 when neither attribute is set.
                        int weight = fontAttrs.getInt(weightIdx, 400);

                        int styleIdx = R.styleable.FontFamilyFont_fontStyle;
                        if (!fontAttrs.hasValue(styleIdx)) styleIdx = R.styleable.FontFamilyFont_android_fontStyle;
                        // Only style value 1 counts as italic; a missing style reads as 0, so the
                        // font is upright.
                        boolean italic = 1 == fontAttrs.getInt(styleIdx, 0);
                        
                        int ttcIdx = R.styleable.FontFamilyFont_ttcIndex;
                        if (!fontAttrs.hasValue(ttcIdx)) ttcIdx = R.styleable.FontFamilyFont_android_ttcIndex;
                        
                        int varIdx = R.styleable.FontFamilyFont_fontVariationSettings;
                        if (!fontAttrs.hasValue(varIdx)) varIdx = R.styleable.FontFamilyFont_android_fontVariationSettings;
                        String variationSettings = fontAttrs.getString(varIdx);
                        int ttcIndex = fontAttrs.getInt(ttcIdx, 0);

                        int resIdx = R.styleable.FontFamilyFont_font;
                        if (!fontAttrs.hasValue(resIdx)) resIdx = R.styleable.FontFamilyFont_android_font;
                        // The same attribute index yields both the resource id (0 when there is
                        // none) and its string form, which is kept as fileName.
                        int resId = fontAttrs.getResourceId(resIdx, 0);
                        String fileName = fontAttrs.getString(resIdx);
                        fontAttrs.recycle();
                        
                        // For a font element with no content the first next() returns its own end
                        // tag, so the outer loop resumes at the next sibling.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skipSubtree(parser);
                        }
                        files.add(new FontFile(fileName, weight, italic, variationSettings, ttcIndex, resId));
                    } else {
                        skipSubtree(parser);
                    }
                }
                // A family with no font children leaves result null rather than returning an empty
                // family.
                if (!files.isEmpty()) {
                    result = new FontFileFamily(files.toArray(new FontFile[0]));
                }
            }
        } else {
            skipSubtree(parser);
        }
        return result;
    }

    /**
     * Returns an empty list for id 0 or for an empty array resource; otherwise one inner list per
     * certificate set.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> certSets = new ArrayList<>();
            int firstType = TypedArrayHelper.getAttributeType(typedArray, 0);
            // A reference in the first slot means the array holds further certificate arrays.
            if (firstType == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int arrayId = typedArray.getResourceId(i, 0);
                    // Entries with no resource id are skipped, so the result can hold fewer sets
                    // than the array has entries.
                    if (arrayId != 0) {
                        String[] strings = resources.getStringArray(arrayId);
                        certSets.add(decodeCertificates(strings));
                    }
                }
            } else {
                // A flat string array is a single certificate set, so the result holds exactly one
                // inner list.
                certSets.add(decodeCertificates(resources.getStringArray(certsId)));
            }
            return certSets;
        } finally {
            // Runs on every path, including the early empty return and any exception from
            // getStringArray or decoding.
            typedArray.recycle();
        }
    }

    /**
     * Decodes each string with flag 0 (Base64.DEFAULT), keeping input order; a malformed string
     * makes Base64.decode throw IllegalArgumentException, which propagates to the caller.
     */
    public static List<byte[]> decodeCertificates(String[] strings) {
        List<byte[]> decoded = new ArrayList<>();
        for (String str : strings) {
            decoded.add(Base64.decode(str, 0));
        }
        return decoded;
    }

    /**
     * Starts at depth 1, so the parser must be on a start tag; it counts nested start and end tags
     * until the matching end tag is consumed. Example: called on <a> in <a><b/></a>, the events
     * <b>, </b>, </a> take depth to 2, 1, then 0, and the loop stops just after </a>.
     */
    public static void skipSubtree(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    public static final class TypedArrayHelper {
        /**
         * Returns the TypedValue type constant of the entry, which loadCertificates compares
         * against TYPE_REFERENCE.
         */
        public static int getAttributeType(TypedArray array, int index) {
            return array.getType(index);
        }
    }

    /**
     * Common type returned by parseFontFamily for both ProviderFontFamily and FontFileFamily; it
     * declares no methods, so callers tell the two apart by their concrete class.
     */
    public interface FontFamilyResult {
    }

    public static final class FontFileFamily implements FontFamilyResult {
        public final FontFile[] fonts;

        public FontFileFamily(FontFile[] fonts) {
            this.fonts = fonts;
        }
    }

    /**
     * Carries the FontRequest with its certificates plus fetch strategy, timeout and system family
     * name; the last is null when that attribute is absent.
     */
    public static final class ProviderFontFamily implements FontFamilyResult {
        public final FontRequest request;
        public final int fetchStrategy;
        public final int fetchTimeout;
        public final String systemFontFamily;

        public ProviderFontFamily(FontRequest request, int fetchStrategy, int fetchTimeout, String systemFontFamily) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.fetchTimeout = fetchTimeout;
            this.systemFontFamily = systemFontFamily;
        }
    }

    /**
     * One font child's attributes; italic is true only for style 1, ttcIndex defaults to 0 and
     * resourceId is 0 when no resource reference was given.
     */
    public static final class FontFile {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;

        public FontFile(String fileName, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }
}
