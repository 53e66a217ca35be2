/*
 * Holds final references to the views of a result screen layout: a native banner ad view, a QR
 * code view, a highlight layout, several nested ConstraintLayout sections, image buttons and text
 * views for title, subtitle, URL, date and result. Nothing is computed here; callers read the
 * public fields directly to fill in and wire up the screen. The root layout passed to the
 * constructor is the only argument not kept in a field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.ads.nativead.ResultNativeBannerAdView;
import app.android.qrscanner.common.widget.QRCodeView;
import app.android.qrscanner.common.widget.hightlight.HighLightLayout;

public final class ResultScreenBinding {
    /**
     * Each stored argument goes into the field of the same name with no defaults or checks, so a
     * null argument stays null. Several adjacent parameters share a type, such as the ImageView
     * buttons and the ConstraintLayout sections, so swapping two at a call site compiles but binds
     * the wrong views.
     */
    public ResultScreenBinding(ConstraintLayout layout, ResultNativeBannerAdView adBanner, ImageView icon, ConstraintLayout headerLayout, ImageView logoView, ConstraintLayout contentLayout, TextView titleText, HighLightLayout highlightLayout, ConstraintLayout footerLayout, TextView subtitleText, ConstraintLayout actionLayout, QRCodeView qrCodeView, ImageView shareButton, ImageView copyButton, ImageView openButton, TextView urlText, ImageView favoriteButton, ConstraintLayout bottomLayout, TextView dateText, ImageView thumbnailView, View dividerView, TextView resultText) {
        this.adBanner = adBanner;
        this.icon = icon;
        this.headerLayout = headerLayout;
        this.logoView = logoView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.highlightLayout = highlightLayout;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
        this.qrCodeView = qrCodeView;
        this.shareButton = shareButton;
        this.copyButton = copyButton;
        this.openButton = openButton;
        this.urlText = urlText;
        this.favoriteButton = favoriteButton;
        this.bottomLayout = bottomLayout;
        this.dateText = dateText;
        this.thumbnailView = thumbnailView;
        this.dividerView = dividerView;
        this.resultText = resultText;
    }

    /**
     * Fields are declared in alphabetical order rather than constructor order, so match them by
     * name when adding or removing a view.
     */
    public final ResultNativeBannerAdView adBanner;
    public final ConstraintLayout actionLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView copyButton;
    public final TextView dateText;
    public final View dividerView;
    public final ImageView favoriteButton;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final HighLightLayout highlightLayout;
    public final ImageView icon;
    public final ImageView logoView;
    public final ImageView openButton;
    public final QRCodeView qrCodeView;
    public final TextView resultText;
    public final ImageView shareButton;
    public final TextView subtitleText;
    public final ImageView thumbnailView;
    public final TextView titleText;
    public final TextView urlText;
}
