/*
 * Immutable record of a name with two float values, kept in the constructor's argument order.
 */
package app.model2;

public final class NamedFloatPair {
    public final float firstValue;
    public final float secondValue;
    public final String name;

    public NamedFloatPair(String str, float f, float f2) {
        this.name = str;
        this.secondValue = f2;
        this.firstValue = f;
    }
}
