/*
 * Shows a native ad as a compact banner made of an icon, a headline, an optional star rating, a
 * body and an action button. The constructor inflates a fixed layout into this frame and keeps a
 * reference to each child view. setNativeAd then fills those views from one ad and registers each
 * of them with the wrapping NativeAdView. It binds the ad last, so it must run after construction
 * and once per ad shown.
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

class LanguageNativeBannerAdView : FrameLayout {

    @JvmField
    var nativeAdView: NativeAdView? = null
    @JvmField
    var iconView: ImageView? = null
    @JvmField
    var headlineView: TextView? = null
    @JvmField
    var secondView: TextView? = null
    @JvmField
    var bodyView: TextView? = null
    @JvmField
    var ratingBar: RatingBar? = null
    @JvmField
    var callToActionButton: Button? = null

    /**
     * In-line constructor for view
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        // The system service looked up by the decoded name is cast straight to LayoutInflater, so
        // any other service type would throw ClassCastException here.
        val inflater = context.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as LayoutInflater
        // Inflating with this as the root attaches the layout as a child, which is what lets the
        // findViewById calls below resolve.
        inflater.inflate(R.layout.view_language_native_banner_ad, this)
        // The fields stay nullable because findViewById returns null for an id the layout lacks,
        // and setNativeAd skips any such view.
        nativeAdView = findViewById(R.id.native_ad_view)
        iconView = findViewById(R.id.native_icon_view)
        headlineView = findViewById(R.id.native_title_view)
        secondView = findViewById(R.id.native_second_view)
        bodyView = findViewById(R.id.native_body_view)
        ratingBar = findViewById(R.id.native_rating_view)
        callToActionButton = findViewById(R.id.native_action_btn)

    }

    /**
     * Populates a [NativeAdView] object with data from a given
     * [NativeAd].
     *
     * @param ad the object containing the ad's assets
     */
    fun setNativeAd(ad: NativeAd) {
        val headline = ad.headline
        val body = ad.body
        val cta = ad.callToAction
        val rating = ad.starRating
        val iconDrawable = ad.icon


        // Set the primary view.
        headlineView?.let {
            it.text = headline
            it.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            nativeAdView?.headlineView = it
        }

        callToActionButton?.let {
            it.text = cta
            it.isEnabled = true
            it.isClickable = true
            nativeAdView?.callToActionView = it
        }

        // Optional assets.
        ratingBar?.isEnabled = false
        // The rating shows only when it is positive: 4.5 draws 4.5 stars and hides secondView,
        // while null or 0 hides the bar.
        if (rating != null && rating > 0) {
            secondView?.visibility = View.GONE
            ratingBar?.visibility = View.VISIBLE
            ratingBar?.rating = rating.toFloat()
            nativeAdView?.starRatingView = ratingBar
        } else {
            ratingBar?.visibility = View.GONE
        }

        iconView?.let {
            // The icon view is hidden when the ad has no icon, but it is still registered below.
            it.visibility = if (iconDrawable != null) View.VISIBLE else View.GONE
            it.setImageDrawable(iconDrawable?.drawable)
            it.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            nativeAdView?.iconView = it
        }

        // Optional assets.
        bodyView?.let {
            it.text = body
            it.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            nativeAdView?.bodyView = it
        }

        // The ad is bound only after every asset view has been registered on nativeAdView.
        nativeAdView?.setNativeAd(ad)
    }
}
