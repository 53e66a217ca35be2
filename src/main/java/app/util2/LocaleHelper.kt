/*
 * Locale utilities exposed through a companion object. Two methods read string arrays from
 * resources. applyLocale sets the process default locale and writes it into the context's resource
 * configuration, including layout direction.
 */
package app.util2

import android.content.Context
import android.os.LocaleList
import java.util.Locale

/**
 * Language/locale configuration helpers.
 */
class LocaleHelper {

    companion object LocaleManager {

        fun getLanguageNames(context: Context): Array<String> {
            return context.resources.getStringArray(2130903043)
        }

        fun getCountryNames(context: Context): Array<String> {
            return context.resources.getStringArray(2130903044)
        }

        fun applyLocale(context: Context, languageCode: String?) {
            // A code equal to the current default language returns at once. A null or blank code
            // passes this check and re-applies the current default.
            if (languageCode == Locale.getDefault().language)
                return
            val locale: Locale = if (languageCode.isNullOrBlank())
                Locale.getDefault()
            else
                Locale(languageCode)
            Locale.setDefault(locale)
            var config = context.resources.configuration
            config.setLocale(locale)
            config.setLocales(LocaleList(locale))
            config.setLayoutDirection(locale)
            context.createConfigurationContext(config)
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
    }
}
