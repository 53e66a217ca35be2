/*
 * Compares name with each DataType's label in the current locale. With no match, including a label
 * saved in another language, the QRCODE icon is returned.
 */
package app.type

import android.content.Context
import android.graphics.drawable.Drawable
import app.android.qrscanner.db.entity.DataType
import app.util2.ResultHandler

/** The icon of a code's kind, found from the kind's label as a record stores it. */
class ResultTypes {
    object IconResolver {
        fun resolveIcon(context: Context, name: String): Drawable? {
            val type = DataType.values().firstOrNull { context.getString(it.sResId) == name } ?: DataType.QRCODE
            return ResultHandler.DrawableResources.resolver.getIconForType(context, type.typeInt)
        }
    }
}
