package app.android.qrscanner.common.widget.hightlight

import android.graphics.RectF

/** The rounded rectangle a guide leaves clear over the view it points at. */
class RoundRectRegion(val rect: RectF)
