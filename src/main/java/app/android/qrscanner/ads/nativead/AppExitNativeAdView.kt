/*
 * Shows a native ad inside the view_app_exit_native_ad layout. onFinishInflate looks up the child
 * views by id. setNativeAd then fills them from the ad's assets, registers each view it shows with
 * the NativeAdView, and hands the ad over last. The views must be bound before setNativeAd runs.
 * Any id missing from the layout leaves its field null, and every later call on that field is
 * skipped through the safe calls.
 */
package app.android.qrscanner.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.android.qrscanner.ads.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import util.Preconditions

class AppExitNativeAdView : FrameLayout {
    /**
     * Every view field stays null until onFinishInflate has run.
     */
    var nativeAdView: NativeAdView? = null
    var iconView: ImageView? = null
    var mediaView: MediaView? = null
    var headlineView: TextView? = null
    var secondaryView: TextView? = null
    var bodyView: TextView? = null
    var ratingView: RatingBar? = null
    var callToActionView: Button? = null
    /**
     * Only setNativeAd assigns this. It holds the last ad passed in.
     */
    var nativeAd: NativeAd? = null
        private set

    /**
     * The framework calls this when the view is inflated from XML. The one-argument constructor
     * calls it directly, because it inflates the layout itself.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        //bind views
        nativeAdView = findViewById<NativeAdView?>(R.id.native_ad_view)
        iconView = findViewById<ImageView?>(R.id.native_icon_view)
        mediaView = findViewById<MediaView?>(R.id.native_media_view)
        headlineView = findViewById<TextView?>(R.id.native_title_view)
        secondaryView = findViewById<TextView?>(R.id.native_second_view)
        bodyView = findViewById<TextView?>(R.id.native_body_view)
        ratingView = findViewById<RatingBar?>(R.id.native_rating_view)
        callToActionView = findViewById<Button?>(R.id.native_action_btn)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val headline: String? = nativeAd.getHeadline()
        val body: String? = nativeAd.getBody()
        val cta: String? = nativeAd.getCallToAction()
        val ratingStar: Double? = nativeAd.getStarRating()
        val icon: NativeAd.Image? = nativeAd.getIcon()

        val mediaContent = nativeAd.getMediaContent()
        // Media content is set only when the ad provides some, but the media view is registered
        // either way.
        if (mediaContent != null) {
            mediaView?.setMediaContent(mediaContent)
        }
        nativeAdView?.setMediaView(mediaView)

        // headline标题信息
        headlineView?.setText(headline)
        nativeAdView?.setHeadlineView(headlineView)

        // cta按钮信息
        callToActionView?.setText(cta)
        callToActionView?.setEnabled(true)
        callToActionView?.setClickable(true)
        nativeAdView?.setCallToActionView(callToActionView)

        // 评分信息
        ratingView?.setEnabled(false)
        // For example, a rating of 4.5 hides the secondary text, shows 4.5 stars and registers the
        // rating bar. A null rating or 0 hides only the bar, leaves the secondary text as the
        // layout set it, and registers no rating view. The bar is disabled, so it only displays.
        if (ratingStar != null && ratingStar > 0) {
            secondaryView?.setVisibility(GONE)
            ratingView?.setVisibility(VISIBLE)
            ratingView?.setRating(ratingStar.toFloat())
            nativeAdView?.setStarRatingView(ratingView)
        } else {
            ratingView?.setVisibility(GONE)
        }

        // icon小图标
        if (icon != null) {
            iconView?.setVisibility(VISIBLE)
            iconView?.setImageDrawable(icon.getDrawable())
            nativeAdView?.setIconView(iconView)
        } else {
            iconView?.setVisibility(GONE)
        }

        // body描述信息
        bodyView?.setText(body)
        nativeAdView?.setBodyView(bodyView)

        // 注册NativeAd
        nativeAdView?.setNativeAd(nativeAd)
    }

    /**
     * Inflates the layout into this view. No XML inflation follows, so onFinishInflate is called
     * by hand to bind the fields. If the service returned is not a LayoutInflater, the cast
     * throws.
     */
    constructor(context: Context) : super(context) {
        val inflater = getContext().getSystemService(Preconditions.decodeString(byteArrayOf(), byteArrayOf())) as LayoutInflater
        inflater.inflate(R.layout.view_app_exit_native_ad, this)
        onFinishInflate()
    }

    /**
     * Used for XML inflation. The framework calls onFinishInflate afterwards, which binds the
     * children inflated here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = getContext().getSystemService(Preconditions.decodeString(byteArrayOf(), byteArrayOf())) as LayoutInflater
        inflater.inflate(R.layout.view_app_exit_native_ad, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = getContext().getSystemService(Preconditions.decodeString(byteArrayOf(), byteArrayOf())) as LayoutInflater
        inflater.inflate(R.layout.view_app_exit_native_ad, this)
    }
}
