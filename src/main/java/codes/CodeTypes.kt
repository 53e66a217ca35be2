/*
 * Two name lists: one with QR_CODE and DATA_MATRIX, the other with seven one-dimensional formats.
 * BarcodeRules, through its shared checker instance, validates what the user types.
 */
package codes

import com.google.zxing.BarcodeFormat

/** The code formats a created code is drawn in: two-dimensional codes and one-dimensional barcodes (zxing names). */
class CodeTypes {
    companion object {
        val HISTORY_ENTRIES: List<String> = listOf(BarcodeFormat.QR_CODE.name, BarcodeFormat.DATA_MATRIX.name)
        val FAVORITE_ENTRIES: List<String> = listOf(
            BarcodeFormat.EAN_8.name, BarcodeFormat.EAN_13.name, BarcodeFormat.CODE_39.name,
            BarcodeFormat.CODE_93.name, BarcodeFormat.CODE_128.name, BarcodeFormat.UPC_A.name, BarcodeFormat.UPC_E.name
        )
    }

    /** The barcode form's checks on the typed value. */
    class BarcodeRules {
        /**
         * Empty input gives false, and only ASCII 0 to 9 count, so other Unicode digits fail.
         */
        fun isAllDigits(value: String): Boolean = value.isNotEmpty() && value.all { it in '0'..'9' }

        /** The characters a one-dimensional barcode can't carry, or null when there are none. */
        fun checkPattern(value: String): String? = value.filter { it.code !in 32..126 }.ifEmpty { null }

        /** The EAN/UPC check digit of the digits typed. */
        fun checksumDigit(value: String): Int {
            var sum = 0
            value.reversed().forEachIndexed { i, c -> sum += (c - '0') * if (i % 2 == 0) 3 else 1 }
            return (10 - sum % 10) % 10
        }

        companion object {
            val checker = BarcodeRules()
        }
    }
}
