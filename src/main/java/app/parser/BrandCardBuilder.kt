/*
 * Builds a result card for a scanned code. It inflates a layout, checks that each expected child
 * view is present and adds the card to the container. It then fills the title, subtitle, an
 * optional icon and a detail section from the parameter map, and loads the map's image with Glide.
 * Two further values from the same map are joined and passed to the processor. The card work is
 * skipped while the activity is finishing, but the processor call still runs whether or not a card
 * was built.
 */
package app.parser

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import com.bumptech.glide.Glide
import Utils.StringDecoder as StringCipher
import functions.UnaryFunction
import java.util.Locale
import views.ViewFinder

/**
 * The constructor fixes the card's context: the title and data type, the brand string used for the
 * heading and type name, the target container, and the callback that receives the joined text.
 */
class BrandCardBuilder (
    private val activity: Activity,
    private val title: String,
    private val dataType: DataType,
    private val brand: String,
    private val container: ViewGroup,
    private val inflater: LayoutInflater,
    private val processor : UnaryFunction<String, Unit>
) : UnaryFunction<Map<String, String?>, Unit>{
    override fun invoke(param: Map<String, String?>) {
        if (!activity.isFinishing) {
            // The layout is inflated without attaching so that each child lookup can fail before
            // the card is added at the container step below.
            inflater.inflate(R.layout.mtrl_layout_snackbar_include, container, false).run {
                val smallImgLayout = ViewFinder.findChildViewById(this, R.id.card_small_img_layout) as LinearLayout? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_small_img_layout))
                val cardTitleTv = ViewFinder.findChildViewById(this, R.id.card_title_tv) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_title_tv))
                val smallImgCv = ViewFinder.findChildViewById(this, R.id.card_small_img_cv) as ImageView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_small_img_cv))
                val subTitleTv = ViewFinder.findChildViewById(this, R.id.card_subtitle_tv) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_subtitle_tv))
                // The result is not kept. The lookup only throws, with the resource name in the
                // message, if this view is missing from the inflated layout.
                ViewFinder.findChildViewById(this, R.id.card_main_sx_title_tv) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_main_sx_title_tv))
                ViewFinder.findChildViewById(this, R.id.card_main_sx_tv_layout) as RelativeLayout? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_main_sx_tv_layout))
                val cardMainSxTv = ViewFinder.findChildViewById(this, R.id.card_main_sx_tv) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_main_sx_tv))
                val cardMainSxImg = ViewFinder.findChildViewById(this, R.id.card_main_sx_img) as ImageView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_main_sx_img))
                val cardSubtitleLayout = ViewFinder.findChildViewById(this, R.id.card_subtitle_layout) as LinearLayout? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_subtitle_layout))
                ViewFinder.findChildViewById(this, R.id.card_center_tv) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_center_tv))
                ViewFinder.findChildViewById(this, R.id.card_dx_tv_layout) as RelativeLayout? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_dx_tv_layout))
                val cardDxTvTitle = ViewFinder.findChildViewById(this, R.id.card_dx_tv_title) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_dx_tv_title))
                ViewFinder.findChildViewById(this, R.id.card_dx_tv_title_1) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_dx_tv_title_1))
                ViewFinder.findChildViewById(this, R.id.card_dx_tv_layout_1) as RelativeLayout? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_dx_tv_layout_1))
                val cardDxTvTitle1 = ViewFinder.findChildViewById(this, R.id.card_dx_tv_title_1_content) as TextView? ?: throw NullPointerException(StringCipher.decode(byteArrayOf(), byteArrayOf()) + resources.getResourceName(R.id.card_dx_tv_title_1_content))
                // The root must be a ConstraintLayout, otherwise the cast throws a
                // ClassCastException before anything is added to the container.
                val detailLayout = this as ConstraintLayout
                container.addView(detailLayout)
                cardTitleTv.text = ResultHandler.ContentTypes.resolver.resolve(brand, dataType)
                val getTypeName = ResultHandler.BarcodeRules.checker.check(brand)
                // The type name and title are joined by a comma with no space, so "X" and "Y" give
                // "X,Y".
                subTitleTv.text = getTypeName + "," + title
                // Optional icon resource derived from the lower-cased type name
                var resId = activity.resources.getIdentifier(StringCipher.decode(byteArrayOf(), byteArrayOf()) + getTypeName.lowercase(Locale.getDefault()), StringCipher.decode(byteArrayOf(), byteArrayOf()), activity.packageName)
                // getIdentifier returns 0 when no matching resource exists, so in that case the
                // icon and its layout keep their inflated state.
                if (resId > 0) {
                    smallImgCv.setImageDrawable(ContextCompat.getDrawable(activity, resId))
                    smallImgLayout.visibility = View.VISIBLE
                }

                val category : String? = param[StringCipher.decode(byteArrayOf(), byteArrayOf())]
                val company : String? = param[StringCipher.decode(byteArrayOf(), byteArrayOf())]
                val name : String? = param[StringCipher.decode(byteArrayOf(), byteArrayOf())]
                val image : String? = param[StringCipher.decode(byteArrayOf(), byteArrayOf())]
                // The detail section counts as empty only when category, company and name are all
                // blank. The image value is ignored here, so an image alone shows nothing.
                val emptyDetail = category.isNullOrBlank() && company.isNullOrBlank() && name.isNullOrBlank()
                cardSubtitleLayout.visibility = if (emptyDetail) View.GONE else View.VISIBLE
                // return@run leaves only the run block, so the processor call after it still
                // happens.
                if (emptyDetail) {
                    return@run
                }
                cardDxTvTitle.text = category
                cardMainSxTv.text = company
                cardDxTvTitle1.text = name
                // The activity is checked again just before the Glide load, so that no image
                // request starts for an activity that began finishing while the views were being
                // filled.
                if (activity.isFinishing) {
                    return@run
                }
                Glide.with(activity).asBitmap().load(image).into(cardMainSxImg)
            }
        }
        // The processor always receives the non-blank parts joined by a space
        val builder = StringBuilder()
        val firstPart : String? = param[StringCipher.decode(byteArrayOf(), byteArrayOf())]
        val secondPart : String? = param[StringCipher.decode(byteArrayOf(), byteArrayOf())]
        // The processor's text is built even when no card was inflated. The join works like this:
        // "A" and "B" give "A B", "A" alone gives "A", "B" alone gives " B" with a leading space,
        // and two blanks give "".
        if (!firstPart.isNullOrBlank()) {
            builder.append(firstPart)
        }
        if (!secondPart.isNullOrBlank()) {
            builder.append(" ")
            builder.append(secondPart)
        }
        // Any exception thrown earlier in the card block stops execution before this call.
        processor.invoke(builder.toString())
    }
}
