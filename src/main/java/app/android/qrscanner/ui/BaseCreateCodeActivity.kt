/*
 * Base for code-creation screens. handleResult stamps a CreateInfoEntity (imported as Cookie) with
 * a domain and creation time, then either saveRecord inserts it and bumps a stored counter, or
 * updateRecord updates it. Both go through a lazily created CreateViewModel, whose result
 * bindListeners observes. navigateToResult opens CreateResultActivity with an ID and may finish
 * this screen, while onBackPressed first tries to hide the keyboard.
 */
package app.android.qrscanner.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.data.ParamsDataManager
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.callbacks.ResultObserver
import codes.CodeTypes
import util.Preconditions
import app.viewmodel2.CreateViewModel

open class BaseCreateCodeActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * The CreateViewModel is built on first access through codeManager and reused afterwards.
     */
    val managerHolder = lazy { CreateViewModel() }

    /**
     * 新增记录，并递增计数
     */
    fun saveRecord(code: Cookie) {
        // Insert is issued before the counter is read, and the value written back is getCounter's
        // result plus one, so a stored 4 becomes 5.
        codeManager.insert(this, code)
        val id = ParamsDataManager.getCounter()
        // 计数递增，到达上限时从 1 重新开始
        MMKV.defaultMMKV().encode(
            Preconditions.decode(byteArrayOf(), byteArrayOf()),
            if (id < Long.MAX_VALUE) id + 1 else 1L
        )
    }

    /**
     * 更新记录
     */
    fun updateRecord(code: Cookie) {
        codeManager.update(this, code)
    }


    /**
     * Goes through showToastResId, so the same thread-name check applies.
     */
    fun showErrorMessage(tips: Int) = showToastResId(tips)

    val codeManager: CreateViewModel
        get() = managerHolder.value

    open fun bindListeners() {
        // Tied to this activity's lifecycle; subclasses overriding this should call super to keep
        // the observer.
        codeManager.result.observe(this, ResultObserver(this, ResultObserver.TAG_ADD_CONTENT))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            navigationBarDarkIcon(true)
            navigationBarColor(R.color.black)
            init()
        }
    }

    override fun onBackPressed() {
        currentFocus?.let {
            // When hiding the keyboard succeeds, this press only closes the keyboard, and a second
            // press leaves the screen.
            val r = hideKeyboard(this, it)
            if (r) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * The container needs a child at index 0 (an indicator visible only when selected) and a
     * TextView at index 1; otherwise the get or the cast throws.
     */
    fun setTabSelected(container: ViewGroup, selected: Boolean) {
        (container[1] as TextView).apply {
            setTextColor(
                ContextCompat.getColor(
                    this@BaseCreateCodeActivity,
                    if (selected) android.R.color.white else R.color.colorPrimary
                )
            )
        }
        container[0].isVisible = selected
        container.background = if (selected) ContextCompat.getDrawable(this, R.drawable.tab_item_selected_shape) else null
        container.isSelected = selected
    }

    /**
     * 跳转到结果界面，并按保存的开关决定是否关闭当前界面
     */
    fun navigateToResult(id: Long) {
        Intent().apply {
            // The record ID goes under a decoded key that CreateResultActivity is expected to
            // read.
            putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), id)
            setClass(this@BaseCreateCodeActivity, CreateResultActivity::class.java)
            startActivity(this)
            setResult(Activity.RESULT_OK)
            // When the stored switch is unset it reads as true, so by default this screen finishes
            // after returning RESULT_OK.
            val needClose = MMKV.defaultMMKV().decodeBool(Preconditions.decode(byteArrayOf(), byteArrayOf()), true)
            if (needClose) {
                finish()
            }
        }
    }

    /**
     * 填充二维码记录，然后新增或更新
     */
    fun handleResult(code: Cookie) {
        // The type is always 0, so the domain is always HISTORY_ENTRIES at index 0.
        val type = DEFAULT_TYPE
        code.domain = CodeTypes.HISTORY_ENTRIES.get(type)
        val timeStamp = System.currentTimeMillis()
        code.createdAt = timeStamp
        // expiresAt serves as a marker: -1 means a new record, which is reset to 0 and inserted,
        // and any other value such as 0 updates the existing row.
        val id = code.expiresAt
        // 生成
        if (id == -1L) {
            code.expiresAt = 0
            saveRecord(code)
        } else {
            updateRecord(code)
        }
    }
}
