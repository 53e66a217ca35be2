/*
 * Handles a language list click by storing the index, applying that language's locale and
 * refreshing the views.
 */
package app.perm

import app.android.qrscanner.ui.LanguageActivity
import app.history.ItemClickListener
import app.util2.LocaleHelper

class LanguageItemListener(private val activity: LanguageActivity) : ItemClickListener {
    override fun onItemClick(position: Int) {
            activity.selectedIndex = position
            // The position must be a valid index into languageCodes.
            LocaleHelper.applyLocale(activity, activity.languageCodes[position])
            activity.updateViews()
    }
}
