/*
 * Holds one point of a cubic curve: the vertex plus its incoming and outgoing tangent points, each
 * a mutable PointF. The no-argument constructor allocates three fresh points. The three-argument
 * one stores the given objects themselves, so the setters, which change coordinates in place, are
 * visible to anyone else holding those PointF instances.
 */
package app.model2;

import android.annotation.SuppressLint;
import android.graphics.PointF;

public final class CubicCurveData {
    public final PointF vertex;
    public final PointF inTangent;
    public final PointF outTangent;

    public CubicCurveData() {
        this.vertex = new PointF();
        this.inTangent = new PointF();
        this.outTangent = new PointF();
    }

    public CubicCurveData(PointF pointF, PointF pointF2, PointF pointF3) {
        this.vertex = pointF;
        this.inTangent = pointF2;
        this.outTangent = pointF3;
    }

    public final void setOutTangent(float f, float f2) {
        this.outTangent.set(f, f2);
    }

    public final void setInTangent(float f, float f2) {
        this.inTangent.set(f, f2);
    }

    public final void setVertex(float f, float f2) {
        this.vertex.set(f, f2);
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public final String toString() {
        return String.format("", Float.valueOf(this.outTangent.x), Float.valueOf(this.outTangent.y), Float.valueOf(this.vertex.x), Float.valueOf(this.vertex.y), Float.valueOf(this.inTangent.x), Float.valueOf(this.inTangent.y));
    }
}
