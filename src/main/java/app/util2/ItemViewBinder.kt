/*
 * Turns one map of scanned-item fields into an on-screen card and hands a plain-text summary of
 * the item to the caller. Invoking it inflates a card, checks every expected child view, adds the
 * card to the container, then fills in a title, a label, an optional icon, a parsed-details
 * section and a remote logo. Every return path calls onTextExtracted exactly once, with the text
 * built by extractTextFromFields. The only exception is a failed view lookup, which throws first.
 * If the activity is finishing or destroyed, no views are created and only the callback runs.
 */
package app.util2

import Utils.StringDecoder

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
import app.android.qrscanner.db.entity.DataType
import com.bumptech.glide.Glide
import app.util2.ResultHandler.DrawableResources
import app.util2.ResultHandler.TypeDetection
import java.util.Locale

/**
 * Implementing the function type (Map<String, String?>) -> Unit lets an instance be passed
 * wherever such a callback is expected; all other inputs are fixed when it is constructed.
 */
class ItemViewBinder(
    private val owner: ProductLookupCoroutine,
    private val activity: Activity,
    private val label: String,
    private val dataType: DataType,
    private val title: String,
    private val container: ViewGroup,
    private val inflater: LayoutInflater,
    private val onTextExtracted: (String) -> Unit
) : (Map<String, String?>) -> Unit {

    override fun invoke(fields: Map<String, String?>) {
        if (activity.isFinishing || activity.isDestroyed) {
            onTextExtracted(extractTextFromFields(fields))
            return
        }

        // With attachToRoot set to false, the inflated view stays detached until the explicit
        // addView below.
        val card = inflater.inflate(2131493080, container, false)
        // Every view of the card layout is required, in this order
        val cardGen = card.findViewById<LinearLayout>(2131296888) ?: missingView(card, 2131296888)
        val tvTitle = card.findViewById<TextView>(2131296894) ?: missingView(card, 2131296894)
        val ivIcon = card.findViewById<ImageView>(2131296902) ?: missingView(card, 2131296902)
        val tvLabel = card.findViewById<TextView>(2131296905) ?: missingView(card, 2131296905)
        // These results are discarded; the lookups only confirm the views exist.
        card.findViewById<TextView>(2131296911) ?: missingView(card, 2131296911)
        card.findViewById<RelativeLayout>(2131296912) ?: missingView(card, 2131296912)
        val tvType = card.findViewById<TextView>(2131296913) ?: missingView(card, 2131296913)
        val ivLogo = card.findViewById<ImageView>(2131296914) ?: missingView(card, 2131296914)
        val cardParsed = card.findViewById<LinearLayout>(2131296915) ?: missingView(card, 2131296915)
        card.findViewById<TextView>(2131296916) ?: missingView(card, 2131296916)
        card.findViewById<RelativeLayout>(2131296917) ?: missingView(card, 2131296917)
        val tvCategory = card.findViewById<TextView>(2131296918) ?: missingView(card, 2131296918)
        card.findViewById<TextView>(2131296919) ?: missingView(card, 2131296919)
        card.findViewById<RelativeLayout>(2131296920) ?: missingView(card, 2131296920)
        val tvData = card.findViewById<TextView>(2131296921) ?: missingView(card, 2131296921)
        // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        container.addView(card as ConstraintLayout)

        tvTitle.text = DrawableResources.resolver.formatContent(title, dataType)
        val iconName = TypeDetection.detector.getCountryByPrefix(title)
        // For example, an iconName of "ab" and a label of "cd" show as "ab,cd".
        tvLabel.text = "$iconName,$label"

        val packageName = activity.resources
        val drawableName = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                iconName.lowercase(Locale.getDefault())
        // getIdentifier returns 0 when no resource matches, which is why only a positive id is
        // loaded.
        val icon = packageName.getIdentifier(
            drawableName,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            activity.packageName
        )
        if (icon > 0) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(activity, icon))
            // When no icon is found, cardGen keeps whatever visibility its layout declares.
            cardGen.visibility = View.VISIBLE
        }

        val categoryText = fields[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
        val typeText = fields[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
        val dataText = fields[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
        val logoUrl = fields[StringDecoder.decode(byteArrayOf(), byteArrayOf())]

        // Null and blank values count as absent, and logoUrl is ignored, so a map holding only a
        // logo is treated as empty.
        val isEmpty = categoryText.isNullOrBlank()
                && typeText.isNullOrBlank()
                && dataText.isNullOrBlank()

        if (isEmpty) {
            // On this path no logo load is started.
            cardParsed.visibility = View.GONE
            onTextExtracted(extractTextFromFields(fields))
            return
        }

        cardParsed.visibility = View.VISIBLE
        tvCategory.text = categoryText
        tvType.text = typeText
        tvData.text = dataText

        // Glide.with rejects a destroyed activity, so the lifecycle is checked again right before
        // the load.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Use the given logo address when it matches either accepted form, else build one from the title
            val url = if ((logoUrl != null && logoUrl.startsWith(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )) || (logoUrl != null && logoUrl.startsWith(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ))
            ) {
                logoUrl
            } else {
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$title${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            }
            // Glide loads the image asynchronously and sets it on ivLogo when it arrives.
            Glide.with(activity).load(url).into(ivLogo)
        }

        onTextExtracted(extractTextFromFields(fields))
    }

    private fun missingView(card: View, id: Int): Nothing {
        val resourceName = card.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    /**
     * Joins two field values with one space, skipping null or blank ones. "a" and "b" give "a b".
     * Only "b" gives " b", keeping the leading space. Neither gives "".
     */
    private fun extractTextFromFields(fields: Map<String, String?>): String {
        val firstPart = fields[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
        val secondPart = fields[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
        val builder = StringBuilder()
        if (!firstPart.isNullOrBlank()) {
            builder.append(firstPart)
        }
        if (!secondPart.isNullOrBlank()) {
            builder.append(" ").append(secondPart)
        }
        return builder.toString()
    }
}
