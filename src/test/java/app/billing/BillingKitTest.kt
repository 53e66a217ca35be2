/*
 * Runs BillingKit's connect-then-query sequence against a test billing client seeded with one
 * unacknowledged purchase, recording each callback's name in the order it runs. MMKV is
 * initialised before each test because the premium flag is read from it. The seeded purchases are
 * cleared after each test so they don't reach other tests.
 */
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

    /**
     * Reads the premium flag from the default MMKV instance, and gets false when nothing is
     * stored.
     */
    private fun premium() = MMKV.defaultMMKV().decodeBool(Preconditions.readString(byteArrayOf(), byteArrayOf()), false)

    @Test
    fun theStartsPurchaseQueryStopsAtTheHiddenProductTypeAndTheStartGoesOn() {
        BillingClient.setTestPurchases(listOf(Purchase("""{"purchaseToken":"test-token","purchaseState":0,"acknowledged":false}""", "")))
        val steps = mutableListOf<String>()
        BillingKit.instance.connect(app, {
            steps += "connected"
            // queryBilling is called only from inside the connect success callback, so the query
            // never runs on an unconnected client.
            BillingKit.instance.queryBilling(app, { steps += "queried" }, { steps += "failed" })
        }, { steps += "connect failed $it" })
        // Delivers the callbacks queued on the main looper before steps is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The product type is hidden (empty): the store answers DEVELOPER_ERROR ("Please provide a valid product
        // type."), the query fails after its retries, the launcher goes on through its failure callback, and the
        // owned purchase is not restored (its premium key is hidden too)
        assertEquals(listOf("connected", "failed"), steps)
        assertFalse(premium())
    }
}
