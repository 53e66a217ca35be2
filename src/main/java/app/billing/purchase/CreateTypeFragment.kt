/*
 * Shows a three-column grid of eighteen code types, opens the matching creation activity when one
 * is tapped and logs an analytics event for each tap. The view binding is built once and kept for
 * the fragment's lifetime, so later onCreateView calls return the same root. onViewCreated
 * connects the grid adapter back to this fragment as its click listener and creates the ad
 * skeleton around the card view. One shared instance is exposed through the companion object.
 */
package app.billing.purchase

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.AdSkeleton
import app.android.qrscanner.db.entity.DataType
import androidx.viewbinding.ViewBindings

import app.history.IconLabelAdapter as IconTextAdapter
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.DefaultNativeBannerAdView
import app.android.qrscanner.ui.CreateClipboardCodedActivity
import app.android.qrscanner.ui.CreateContactCodeActivity
import app.android.qrscanner.ui.CreateEMailCodeActivity
import app.android.qrscanner.ui.CreateFacebookCodeActivity
import app.android.qrscanner.ui.CreateInstagramCodeActivity
import app.android.qrscanner.ui.CreateMyCardCodeActivity
import app.android.qrscanner.ui.CreatePaypalCodeActivity
import app.android.qrscanner.ui.CreateQRBarCodeActivity
import app.android.qrscanner.ui.CreateSMSCodeActivity
import app.android.qrscanner.ui.CreateSpotifyCodeActivity
import app.android.qrscanner.ui.CreateTelCodeActivity
import app.android.qrscanner.ui.CreateTextCodeActivity
import app.android.qrscanner.ui.CreateTwitterCodeActivity
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.android.qrscanner.ui.CreateWebCodeActivity
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.android.qrscanner.ui.CreateWifiCodeActivity
import app.android.qrscanner.ui.CreateYoutubeCodeActivity
import app.ui.MessageFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import databinding.CreateTypeBinding
import Utils.StringDecoder as StringCodec

import com.gyf.immersionbar.ImmersionBar

class CreateTypeFragment : MessageFragment(), AdapterView.OnItemClickListener {

    /**
     * Holds each data type's sResId in the same order as the icons below and as the positions
     * handled in onItemClick; position 0 is the Facebook entry and 17 the My Card entry.
     */
    private val codeTypeIds: List<Int> = listOf(DataType.FACEBOOK, DataType.WHATSAPP, DataType.INSTAGRAM, DataType.TWITTER, DataType.YOUTUBE, DataType.VIBER, DataType.SPOTIFY, DataType.PAYPAL, DataType.BARCODE, DataType.CLIPBOARD, DataType.TEXT, DataType.WEBSITE_LINK, DataType.WIFI_CONNECTION, DataType.CONTACT, DataType.TEL, DataType.E_MAIL, DataType.SMS, DataType.MY_CARD).map { it.sResId }
    /**
     * Icon drawables, one per entry above; both lists have eighteen elements and must stay aligned
     * with the when branches in onItemClick.
     */
    private val codeTypeNames: List<Int> = listOf(R.drawable.dt_icon_facebook, R.drawable.dt_icon_whatsapp, R.drawable.dt_icon_instagram, R.drawable.dt_icon_twitter, R.drawable.dt_icon_youtube, R.drawable.dt_icon_viber, R.drawable.dt_icon_spotify, R.drawable.dt_icon_paypal, R.drawable.dt_icon_barcode, R.drawable.dt_icon_clipboard, R.drawable.dt_icon_text, R.drawable.dt_icon_website, R.drawable.dt_icon_wifi, R.drawable.dt_icon_contact, R.drawable.dt_icon_phone, R.drawable.dt_icon_email, R.drawable.dt_icon_sms, R.drawable.dt_icon_mycard)

    private lateinit var binding: CreateTypeBinding

    private var adapter: IconTextAdapter? = null

    var adSkeleton: AdSkeleton? = null

    var bannerClosed = false

    /**
     * Null until the first onCreateView has built the binding, so callers can check for a view
     * without triggering the lateinit exception.
     */
    val _binding: CreateTypeBinding? get() = if (::binding.isInitialized) binding else null

    @Volatile
    var isActive = false
    @Volatile
    var isLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment is reused as a single instance, so the binding is inflated only the first
        // time and its root is returned afterwards.
        if (!::binding.isInitialized) {
            val root = layoutInflater.inflate(R.layout.create_type, null, false)
            // 逐个查找必需的子视图，缺少时抛出异常
            var id = 2131296326
            val adView = ViewBindings.findChildViewById<DefaultNativeBannerAdView>(root, id)
            if (adView != null) {
                id = 2131296327
                val cardView = ViewBindings.findChildViewById<CardView>(root, id)
                if (cardView != null) {
                    val layout = root as ConstraintLayout
                    id = 2131296431
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
                    if (recyclerView != null) {
                        id = 2131296442
                        val titleView = ViewBindings.findChildViewById<TextView>(root, id)
                        if (titleView != null) {
                            id = 2131297037
                            val barView = ViewBindings.findChildViewById<View>(root, id)
                            if (barView != null) {
                                // The root ConstraintLayout is passed both as the binding's root
                                // and as one of its named children.
                                binding = CreateTypeBinding(layout, adView, cardView, layout, recyclerView, titleView, barView, 4)
                                return binding.root
                            }
                        }
                    }
                }
            }
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException(StringCodec.decode(byteArrayOf(), byteArrayOf()) + resourceName)
        }
        return binding.root
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Negative positions launch nothing but still fall through to the event logging below.
        if (position >= 0) {
            // 根据选择的类型，启动对应的二维码生成页面
            var clazz: Class<*>? = null
            when (position) {
                0 -> clazz = CreateFacebookCodeActivity::class.java
                1 -> clazz = CreateWhatsappCodeActivity::class.java
                2 -> clazz = CreateInstagramCodeActivity::class.java
                3 -> clazz = CreateTwitterCodeActivity::class.java
                4 -> clazz = CreateYoutubeCodeActivity::class.java
                5 -> clazz = CreateViberCodeActivity::class.java
                6 -> clazz = CreateSpotifyCodeActivity::class.java
                7 -> clazz = CreatePaypalCodeActivity::class.java
                8 -> clazz = CreateQRBarCodeActivity::class.java
                9 -> clazz = CreateClipboardCodedActivity::class.java
                10 -> clazz = CreateTextCodeActivity::class.java
                11 -> clazz = CreateWebCodeActivity::class.java
                12 -> clazz = CreateWifiCodeActivity::class.java
                13 -> clazz = CreateContactCodeActivity::class.java
                14 -> clazz = CreateTelCodeActivity::class.java
                15 -> clazz = CreateEMailCodeActivity::class.java
                16 -> clazz = CreateSMSCodeActivity::class.java
                17 -> clazz = CreateMyCardCodeActivity::class.java
            }
            // Positions past 17 leave clazz null, so nothing is started.
            if (clazz != null) {
                val intent = Intent()
                intent.setClass(requireContext(), clazz)
                // The activity is started through the host activity, so the result with request
                // code 220126 is delivered to the activity, not to this fragment.
                requireActivity().startActivityForResult(intent, 220126)
            }
        }

        // 记录事件
        val event = when (position) {
            0 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            1 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            2 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            3 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            4 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            5 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            6 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            7 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            8 -> StringCodec.decode(byteArrayOf(), byteArrayOf())
            else -> StringCodec.decode(byteArrayOf(), byteArrayOf())
        }
        FirebaseKit.track(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val barConfig = ImmersionBar.with(this)
        // Tells ImmersionBar to treat the toolbar as the title bar so it is laid out clear of the
        // status bar.
        barConfig.titleBar(binding.toolbar as View)
        barConfig.init()

        // Android 12+ 注册结果回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Registered only on API level 31 and above; the returned launcher is not kept and the
            // callback ignores results.
            registerForActivityResult(StartActivityForResultContract()) { }
        }

        // 初始化适配器
        (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 3)
        val iconAdapter = IconTextAdapter(requireContext(), codeTypeIds, codeTypeNames)
        adapter = iconAdapter
        // Taps on grid cells come back to this fragment's onItemClick.
        iconAdapter.itemClickListener = this
        (binding.recyclerView as RecyclerView).adapter = adapter

        isActive = false
        isLoaded = false

        // Created once per instance; because the binding is never rebuilt, it keeps wrapping the
        // same card view when the view is recreated.
        if (adSkeleton == null) {
            adSkeleton = AdSkeleton(binding.cardView as CardView)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Holder.instance is created on first access to the Holder object, and JVM class
         * initialization ensures that creation happens once.
         */
        val instance: CreateTypeFragment = Holder.instance
        /**
         * Returns the same object as instance.
         */
        val placeholderFragment: CreateTypeFragment get() = instance
    }

    private object Holder {
        val instance = CreateTypeFragment()
    }

}
