package app.android.qrscanner.common.ui

import androidx.fragment.app.FragmentActivity
import app.ui.loading.LoadingDialog
import com.tencent.mmkv.MMKV

abstract class BaseFragmentActivity : FragmentActivity() {
    abstract fun initViews()
    abstract fun initData()
    abstract fun onPermissionResult(requestCode: Int)

    var loadingDialog: LoadingDialog? = null
    fun releaseResources() {
        kotlin.runCatching {
            MMKV.defaultMMKV().clearMemoryCache()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        loadingDialog = null
    }

    override fun onStop() {
        dismissLoadingDialog()
        super.onStop()
    }
}
