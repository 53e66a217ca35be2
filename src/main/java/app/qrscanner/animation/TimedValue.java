/*
 * Plain holder for a start frame plus a start and end value of type T.
 */
package app.qrscanner.animation;

public final class TimedValue<T> {
    public float startFrame;
    public T startValue;
    public T endValue;
}
