/*
 * Holds the ad-unit and slot ids as static fields, so Java callers read them directly, with no
 * companion or getter.
 */
package adunits

/**
 * The ad-unit ids of the program's ad slots. Like the program's other texts they are hidden from this
 * tree, so each is empty; the ad loads answer through their failure callbacks.
 */
object ResourceIds {
    @JvmField val appOpenAdUnitId = ""
    @JvmField val nativeSlotId = ""
    @JvmField val nativeAdId = ""
    @JvmField val interstitialSlotId = ""
    @JvmField val adSlotId = ""
    @JvmField val finishId = ""
    @JvmField val CAMERA_TIPS = ""
    @JvmField val CREATE_ITEM = ""
}
