/*
 * Renders a Google Mobile Ads native ad as a compact banner inside a FrameLayout. Each constructor
 * chains to the three-argument one, which inflates the banner layout into this view and caches its
 * child views. setNativeAd then fills those children from the ad and registers each one with the
 * NativeAdView before handing over the ad, so asset views are assigned before the final
 * setNativeAd call.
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
import app.android.qrscanner.ads.R
import util.Preconditions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class DefaultNativeBannerAdView : FrameLayout {
    private var nativeAdView: NativeAdView? = null
    private var iconView: ImageView? = null
    private var headlineView: TextView? = null
    private var secondView: TextView? = null
    private var bodyView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var callToActionButton: Button? = null

    /**
     * Holds the last ad passed to setNativeAd; only this class can replace it, and it stays null
     * until the first call.
     */
    var nativeAd: NativeAd? = null
        private set


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The inflater is fetched as a system service whose name comes from the decode call, and
        // the cast throws if that service is not a LayoutInflater.
        val inflater = context
            .getSystemService(
                Preconditions.decode(
                    byteArrayOf(), byteArrayOf()
                )
            ) as LayoutInflater
        inflater.inflate(R.layout.view_native_banner_ad, this)

        // Every child field is nullable because findViewById yields null when the inflated layout
        // lacks that id, so every later use goes through safe calls.
        nativeAdView = findViewById(R.id.native_ad_view)
        iconView = findViewById(R.id.native_icon_view)
        headlineView = findViewById(R.id.native_title_view)
        secondView = findViewById(R.id.native_second_view)
        bodyView = findViewById(R.id.native_body_view)
        ratingBar = findViewById(R.id.native_rating_view)
        callToActionButton = findViewById(R.id.native_action_btn)
    }


    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon
        headlineView?.text = headline
        nativeAdView?.headlineView = headlineView
        callToActionButton?.text = cta
        callToActionButton?.isEnabled = true
        callToActionButton?.isClickable = true
        nativeAdView?.callToActionView = callToActionButton
        // Disabled so the stars only display the rating and cannot be changed by touch.
        ratingBar?.isEnabled = false


        // A rating of 4.5 shows the stars and hides the secondary text; a rating that is null or 0
        // hides the stars and leaves secondView as it was.
        if (starRating != null && starRating > 0) {
            secondView?.visibility = View.GONE
            ratingBar?.visibility = View.VISIBLE
            ratingBar?.rating = starRating.toFloat()
            nativeAdView?.starRatingView = ratingBar
        } else {
            ratingBar?.visibility = View.GONE
        }

        if (icon != null) {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageDrawable(icon.drawable)
            nativeAdView?.iconView = iconView
        } else {
            iconView?.visibility = View.GONE
        }

        bodyView?.text = body
        nativeAdView?.bodyView = bodyView
        // Called last so every asset view registered above is already attached to the NativeAdView
        // when it receives the ad.
        nativeAdView?.setNativeAd(nativeAd)
    }
}
