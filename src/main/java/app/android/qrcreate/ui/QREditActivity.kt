/*
 * The editor takes the code's text, id, colours, four labels and their colours from the launching
 * intent. It builds a colour row and a logo row, where each tap changes one field and redraws
 * through refreshCode. On save it broadcasts every field back within the app's own package and
 * then closes. Export saves or shares a capture of the styled view, and a step that needs storage
 * waits in grantedAction until the permission answer comes.
 */
package app.android.qrcreate.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.common.widget.QRCodeView
import app.qrcode.pdf.QRCodeUtils
import app.settings.model.OverlayStyle
import app.ui.adapter.ColorAdapter
import app.binding.ItemBinding
import background.BackgroundSpec
import binding.CreateQrBinding
import databinding.ActivityCreateQrBinding
import databinding.LanguageBinding
import formats.FormatItem
import render.QrRenderer
import toolbar.ToolbarBinding
import util.Preconditions

/**
 * Edits a created code's colours and logo (opened by the created code's screen with the code's fields as extras):
 * previews the styled code and sends the choice back to that screen, which stores it.
 */
class QREditActivity : BaseActivity(), View.OnClickListener {

    /**
     * The six swatches of the colour row, in display order.
     */
    private val colors = intArrayOf(Color.BLACK, Color.DKGRAY, Color.BLUE, Color.RED, Color.MAGENTA, Color.rgb(0, 128, 0))
    /**
     * Logos are loaded by their index as text, 0 through 10.
     */
    private val logoCount = 11

    lateinit var preview: QRCodeView
    lateinit var binding: CreateQrBinding
    private var content = ""
    /**
     * -1 stands for no id when the intent carries none, and it is sent back as it is.
     */
    private var codeId = -1L
    private var codeColor = Color.BLACK
    private var backColor = Color.WHITE
    private var logo = 0
    /**
     * Four entries each, in top, bottom, left, right order, matching setLabels and setMetrics.
     */
    private var textColors = intArrayOf(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK)
    private var texts = arrayListOf("", "", "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_edit)
        val toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar))
        toolbar.title.text = getString(R.string.qr_edit_title)
        toolbar.backButton.setOnClickListener { finish() }
        preview = findViewById(R.id.qr_edit_preview)
        binding = CreateQrBinding(findViewById(android.R.id.content), preview, CreateQrBinding.Preview(preview.imageView))
        findViewById<View>(R.id.qr_edit_save).setOnClickListener(this)

        content = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
        codeId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)
        codeColor = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), Color.BLACK)
        backColor = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), Color.WHITE)
        // Arrays of any other length are ignored and the defaults are kept, since refreshCode
        // reads indices 0 to 3.
        intent.getIntArrayExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))?.takeIf { it.size == 4 }?.let { textColors = it }
        intent.getStringArrayListExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))?.takeIf { it.size == 4 }?.let { texts = it }

        val colorRow = findViewById<LinearLayout>(R.id.qr_edit_colors)
        // Each swatch is a plain view of weight 1 and 96 pixels high, so the six share the row's
        // width equally.
        colors.forEach { color ->
            colorRow.addView(View(this).apply {
                setBackgroundColor(color)
                setOnClickListener { codeColor = color; refreshCode() }
            }, LinearLayout.LayoutParams(0, 96, 1f))
        }
        val logoRow = findViewById<LinearLayout>(R.id.qr_edit_logos)
        for (index in 0 until logoCount) {
            logoRow.addView(ImageView(this).apply {
                // A logo that fails to load leaves its cell empty but still clickable.
                QRCodeUtils.loadBitmap(this@QREditActivity, Preconditions.decodeString(byteArrayOf(), byteArrayOf()), index.toString())
                    ?.let { setImageBitmap(it) }
                setOnClickListener { logo = index; refreshCode() }
            }, LinearLayout.LayoutParams(0, 96, 1f))
        }
        // Draws once at start so the preview matches the extras.
        refreshCode()
    }

    /** Draws the code again in the chosen colours, with the chosen logo. */
    fun refreshCode() {
        // With no text there is nothing to encode, so save is disabled and the preview keeps
        // whatever it showed.
        if (content.isEmpty()) {
            findViewById<TextView>(R.id.qr_edit_save).isEnabled = false
            return
        }
        val spec = BackgroundSpec().apply {
            primarySize = codeColor
            secondarySize = backColor
        }
        val overlay = OverlayStyle().apply {
            this.background = QRCodeUtils.loadBitmap(this@QREditActivity, Preconditions.decodeString(byteArrayOf(), byteArrayOf()), logo.toString())
        }
        // The renderer draws the code in codeColor on backColor, with the logo as overlay. The
        // view then applies the labels and the background around it.
        preview.imageView.setImageBitmap(QrRenderer.instance.render(content, spec, overlay).bitmap)
        preview.setLabels(texts[0], texts[1], texts[2], texts[3])
        preview.setMetrics(backColor, textColors[0], textColors[1], textColors[2], textColors[3])
    }

    override fun onClick(v: View) {
        // setPackage limits the broadcast to this app, so only its own receiver gets the choice.
        // The extras go in the order listed, and each label is followed by its colour.
        val result = Intent(Preconditions.decode(byteArrayOf(), byteArrayOf())).apply {
            setPackage(packageName)
            putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), codeId)
            putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), codeColor)
            putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), backColor)
            putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
            putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), logo.toString())
            // the labels and their colours, in the order the created code's screen reads them back
            texts.forEachIndexed { i, text ->
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), text)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), textColors[i])
            }
        }
        sendBroadcast(result)
        finish()
    }

    fun updateCode(binding: CreateQrBinding, mode: Int, colorAdapter: ColorAdapter) = exportCode(binding, mode, colorAdapter)

    /** Saves (3) or shares (2) the styled code as a picture; other modes draw it again. */
    fun exportCode(binding: CreateQrBinding, mode: Int, colorAdapter: ColorAdapter) {
        // Example: mode 3 saves, mode 2 shares, and any other value, say 0, just redraws the
        // preview.
        if (mode == 2 || mode == 3) exportPicture(mode == 3) else refreshCode()
    }

    /** Writes the styled code's picture to a file (saved: to the downloads) and shows it on the result screen. */
    private fun exportPicture(save: Boolean) {
        val bitmap = QRCodeUtils.captureView(binding.qrCodeView, backColor)
        // Saving hands the result to OpenResultCallback and sharing hands it to
        // SaveResultCallback, both given the captured bitmap.
        QRCodeUtils.saveBitmap(this, bitmap, save, if (save) OpenResultCallback(bitmap, this) else SaveResultCallback(bitmap, this))
    }

    /** The editor gates none of its actions: each runs at once. */
    fun isAllowed(action: Action): Boolean = true

    /**
     * Runs the step straight away, with no gate.
     */
    fun requestAccess(action: () -> Unit) = action()

    /** Shows the logo at [index] of the logo row (below 0: none) on the code. */
    fun selectOption(index: Int) {
        // Example: -1 or 11 falls back to logo 0, and 4 stays 4.
        logo = if (index in 0 until logoCount) index else 0
        refreshCode()
    }

    /** Draws the code with the picked logo. */
    fun pick() = refreshCode()

    /**
     * The selection state only marks the row; no field of the editor changes.
     */
    fun toggleLanguage(binding: LanguageBinding, selected: Boolean) {
        binding.root.isSelected = selected
    }

    fun setItemSelected(binding: ItemBinding, selected: Boolean) {
        binding.root.isSelected = selected
    }

    /** Draws the code again for the chosen format entry. */
    fun applyFormat(binding: ActivityCreateQrBinding, index: Int, item: FormatItem) = refreshCode()

    /**
     * Only sets the result and closes; the chosen style is sent by onClick's broadcast instead.
     */
    fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /** Saving the picture needs the storage grant: a step asks for it first and runs once it is given. */
    fun hasPermission(permission: Permission): Boolean = hasStoragePermission()

    private var grantedAction: (() -> Unit)? = null

    /**
     * Only one step waits at a time, so a second request before the answer replaces the first.
     */
    fun requestPermission(action: () -> Unit) {
        grantedAction = action
        requestStoragePermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val action = grantedAction
        // The step is cleared before it runs, so a later permission answer cannot repeat it. If
        // storage is still denied, the step is dropped.
        grantedAction = null
        if (action != null && hasStoragePermission()) action()
    }

    /** The step that waited for the grant: saving the picture. */
    fun performPendingAction() = exportPicture(true)

    /** The editor's actions, each logged when it runs. */
    enum class Action { SAVE, SHARE, REFRESH, PICK }

    enum class Permission { FIRST, SECOND, THIRD }

    companion object {
        /** Read by the listeners before they act (class-initialisation markers). */
        @JvmField val `$r8$clinit` = 0
        @JvmField val d = 0

        fun logAction(activity: QREditActivity, action: Action) {
            // The event is named by the action alone; which activity logged it is not recorded.
            FirebaseKit.logEvent(action.name)
        }
    }
}
