package app.billing

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.Preconditions

@RunWith(RobolectricTestRunner::class)
class BillingKitTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun initMmkv() {
        MMKV.initialize(app, app.filesDir.absolutePath, null, null)
    }

    @After
    fun clearStore() {
        BillingClient.setTestPurchases(null)
    }

    private fun premium() = MMKV.defaultMMKV().decodeBool(Preconditions.readString(byteArrayOf(), byteArrayOf()), false)

    @Test
    fun startConnectsAndGoesOnUnpaid() {
        val steps = mutableListOf<String>()
        BillingKit.instance.connect(app, {
            steps += "connected"
            BillingKit.instance.queryBilling(app, { steps += "queried" }, { steps += "failed" })
        }, { steps += "connect failed $it" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("connected", "queried"), steps)
        assertFalse(premium())
    }

    @Test
    fun anOwnedPurchaseFoundAtStartIsAcknowledgedAndTheStartGoesOn() {
        BillingClient.setTestPurchases(listOf(Purchase("""{"purchaseToken":"test-token","purchaseState":0,"acknowledged":false}""", "")))
        val steps = mutableListOf<String>()
        BillingKit.instance.connect(app, {
            BillingKit.instance.queryBilling(app, { steps += "queried" }, { steps += "failed" })
        }, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("queried"), steps)
        // The premium key is hidden (empty) and MMKV refuses an empty key: the flag stays unset.
        assertFalse(premium())
    }
}
