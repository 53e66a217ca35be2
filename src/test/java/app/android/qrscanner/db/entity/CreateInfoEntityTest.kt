/*
 * Checks the entity's equality. Style and selection fields set after construction must not change
 * equals or hashCode, while the collected flag and the content must.
 */
package app.android.qrscanner.db.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CreateInfoEntityTest {
    @Test
    fun identityIgnoresStyleAndTemporaryFieldsButNotTheSavedOnes() {
        val saved = CreateInfoEntity(id = 3, createType = "Text", createTypeInt = DataType.TEXT.typeInt, codeContent = "hello", date = 10L)
        // copy() carries only constructor values, so the fields set in apply differ between saved
        // and styled.
        val styled = saved.copy().apply { fg = 0xFF000000.toInt(); selectState = true; isBeautify = true }
        assertEquals(saved, styled)
        assertEquals(saved.hashCode(), styled.hashCode())
        assertNotEquals(saved, saved.copy(collected = true))
        assertNotEquals(saved, saved.copy(codeContent = "hello!"))
    }
}
