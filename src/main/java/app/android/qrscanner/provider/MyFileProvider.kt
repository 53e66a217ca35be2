/*
 * FileProvider subclass that adds nothing to the androidx FileProvider.
 */
package app.android.qrscanner.provider

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
