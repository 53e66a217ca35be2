/*
 * Shows the first screen of a guide flow, drawn edge to edge with a transparent status bar and
 * navigation bar. The start button opens the boot guide and closes this screen. A native ad handle
 * is built on the ad container, and the application's ad cache, if it exists, is asked to load an
 * ad. The handle is dismissed when the screen is destroyed.
 */
package app.android.qrscanner.ui.guide

import android.os.Bundle
import androidx.core.content.ContextCompat
import ads.NativeAdHandle
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.databinding.ResultBinding
import com.gyf.immersionbar.ImmersionBar
import app.permission.kind.StringConstants

class GuideStartActivity : BaseActivity() {


    companion object


    private lateinit var binding: ResultBinding

    /**
     * Kept in a field so onDestroy can dismiss it; it stays null until onCreate builds it.
     */
    private var loadingDialog2: NativeAdHandle? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentStatusBar() // 透明状态栏
            .statusBarDarkFont(false) // 状态栏字体白色
            .transparentNavigationBar() // 透明导航栏（根据需要）
            .init()

        binding.apply {

            startButton.setOnClickListener {
                GuideBootActivity.goTo(this@GuideStartActivity)
                // Finishing takes this screen off the back stack, so Back from the boot guide does
                // not come here.
                finish()
            }
        }


        loadingDialog2 = NativeAdHandle.Builder(binding.adContainer)
            .setLayoutId(R.layout.native_ad_layout) // 设置自定义布局
            .setAdTimeOut(3000) // 设置加载超时时间为 3 秒
            .setAdBackgroundColor(ContextCompat.getColor(binding.adContainer.context, R.color.white)) // 设置背景色
            .setAutoShowOnLoad(true) // 自动显示广告
            .build()

        (application as MyApplication).adCache?.loadAd(this, StringConstants.keyThis)
    }


    override fun onDestroy() {
        // The safe call skips dismissal when the handle was never built.
        loadingDialog2?.dismiss()
        super.onDestroy()
    }

}
