/*
 * Identifies a glyph by character, font family, style and size, and keeps its list of shapes.
 */
package app.model2;

import java.util.List;

import androidx.activity.new__2;
import result.ResultCheckListener;

public final class FontKey {
    public final String style;
    public final char character;
    public final String fontFamily;
    public final double size;
    public final List<ResultCheckListener> shapes;

    public FontKey(List list, char c, double d, String fontFamily, String style2) {
        this.shapes = list;
        this.character = c;
        this.size = d;
        this.fontFamily = fontFamily;
        this.style = style2;
    }

    // Combines the character, the style and the font family into one hash.
    public static int computeHash(char c, String style2, String fontFamily) {
        // fontFamily must be non-null, since its hashCode is added directly.
        return new__2.for__4(style2, (c + 0) * 31, 31) + fontFamily.hashCode();
    }

    @Override
    public final int hashCode() {
        return computeHash(this.character, this.style, this.fontFamily);
    }
}
