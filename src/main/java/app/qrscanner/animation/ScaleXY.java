package app.qrscanner.animation;

/**
 * Holds a pair of mutable x and y scale factors; the no-argument constructor starts both at 1, the
 * identity scale.
 */
public final class ScaleXY {
    public float scaleX;
    public float scaleY;

    public ScaleXY() {
        this.scaleX = 1f;
        this.scaleY = 1f;
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final String toString() {
        float f = this.scaleX;
        StringBuilder sb = new StringBuilder();
        sb.append(f);
        sb.append("");
        sb.append(this.scaleY);
        return sb.toString();
    }
}
