/*
 * Immutable record of a font's name and style strings.
 */
package app.model2;

public final class FontInfo {
    public final String name;
    public final String style;

    public FontInfo(String str, String str2, String str3) {
        this.name = str;
        this.style = str3;
    }
}
