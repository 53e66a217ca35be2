package typematch

import android.content.Context
import app.android.qrscanner.db.entity.DataType

/** Whether [input] is the label of [type] (the type names stored with history records). */
fun same(type: DataType, context: Context, input: String): Boolean = context.getString(type.sResId) == input
