/*
 * A FrameLayout that inflates a native ad layout into itself, caches its child views and fills
 * them from a NativeAd. The first two constructors chain to the three-argument one, which does the
 * inflation and lookups. setNativeAd copies headline, body, call-to-action, star rating and icon
 * into those views and registers each with the inner NativeAdView. It then hands the ad to that
 * NativeAdView.
 */
package app.android.qrscanner.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.android.qrscanner.ads.R

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import Utils.StringDecoder

/**
 * Native banner ad view for the result screen.
 */
class ResultNativeBannerAdView : FrameLayout {

    private var adView: NativeAdView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var secondView: TextView? = null
    private var bodyView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var actionButton: Button? = null
    /**
     * The renamed setter keeps this property's JVM signature apart from setNativeAd(NativeAd)
     * below, since both would otherwise compile to setNativeAd with the same parameter type.
     */
    @set:JvmName("putNativeAd") var nativeAd: NativeAd? = null
    /**
     * Reads and writes the same field as adView, so assigning it changes which NativeAdView
     * setNativeAd registers views on.
     */
    var nativeAdView: NativeAdView? get() = adView; set(value) { adView = value }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = context
            .getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as LayoutInflater
        inflater.inflate(R.layout.view_result_native_banner_ad, this)
        adView = findViewById(R.id.native_ad_view)
        iconView = findViewById(R.id.native_icon_view)
        titleView = findViewById(R.id.native_title_view)
        secondView = findViewById(R.id.native_second_view)
        bodyView = findViewById(R.id.native_body_view)
        ratingBar = findViewById(R.id.native_rating_view)
        actionButton = findViewById(R.id.native_action_btn)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val title = nativeAd.headline
        val body = nativeAd.body
        val callToAction = nativeAd.callToAction
        val rating = nativeAd.starRating
        val icon = nativeAd.icon

        titleView?.run {
            text = title
            setBackgroundColor(ContextCompat.getColor(this@ResultNativeBannerAdView.context, android.R.color.transparent))
            adView?.headlineView = this
        }

        actionButton?.apply {
            text = callToAction
            isEnabled = true
            isClickable = true
            adView?.callToActionView = this
        }

        ratingBar?.isEnabled = false
        // Only a positive rating shows the bar: for example, 4.5 shows four and a half stars and
        // hides secondView. A null or 0 rating hides the bar and leaves secondView's visibility as
        // it was.
        if (rating != null && rating > 0) {
            secondView?.visibility = View.GONE
            ratingBar?.visibility = View.VISIBLE
            ratingBar?.rating = rating.toFloat()
            adView?.starRatingView = ratingBar
        } else {
            ratingBar?.visibility = View.GONE
        }

        iconView?.run {
            // A missing icon hides the view and clears its image to null.
            visibility = if (icon != null) VISIBLE else GONE
            setImageDrawable(icon?.drawable)
            setBackgroundColor(ContextCompat.getColor(this@ResultNativeBannerAdView.context, android.R.color.transparent))
            adView?.iconView = this
        }

        bodyView?.run {
            text = body
            setBackgroundColor(ContextCompat.getColor(this@ResultNativeBannerAdView.context, android.R.color.transparent))
            adView?.bodyView = this
        }

        // Runs last so the NativeAdView receives the ad after its asset views are assigned.
        adView?.setNativeAd(nativeAd)
    }
}
