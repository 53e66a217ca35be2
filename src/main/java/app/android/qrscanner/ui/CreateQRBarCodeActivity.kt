/*
 * Lets the user pick a code format from a two-column selectable list, type content, check it
 * against that format's rules and save it as a record. onCreate builds the view binding by hand
 * and wires the listeners. It then either applies a record built from intent extras or asks
 * codeManager to load a saved one by id. The history and favorite tabs refill the shared typeNames
 * list that the adapter displays, and adjustEditorHeight sizes the editor from that list's row
 * count. Pressing create trims and validates the input, appends a check digit for some barcode
 * formats, and inserts or updates currentRecord on an IO coroutine.
 */
package app.android.qrscanner.ui

import adapters.SelectableTextAdapter as SelectableListAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import codes.CodeTypes.BarcodeRules
import codes.CodeTypes.Companion.FAVORITE_ENTRIES
import codes.CodeTypes.Companion.HISTORY_ENTRIES
import databinding.ActivityCreateQrBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.share.DpConverter
import app.callbacks.ResultObserver
import util.Preconditions

/**
 * One onClick handles the help button, both tabs and the create button, told apart by comparing
 * the clicked view with the bound views.
 */
class CreateQRBarCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    companion object {
        /**
         * Result code that the toolbar back button always returns; resultCode also starts at this
         * value.
         */
        const val NO_RESULT = 0
    }

    private lateinit var binding: ActivityCreateQrBinding

    @JvmField
    var resultCode = NO_RESULT

    /**
     * Null until the first successful create; once set, later creates update this record instead
     * of inserting a new one.
     */
    var currentRecord: Cookie? = null
    private var adapter: SelectableListAdapter? = null
    /**
     * The same list instance is handed to the adapter, so fillTypeList changes the adapter's data
     * in place and callers must notify it afterwards.
     */
    private val typeNames = ArrayList<String>()

    private var inputEmpty = true

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            inputEmpty = p0 == null || p0.isEmpty()
            // The create button looks active only when there is text and the adapter holds a
            // selected type; this is purely visual, because onClick repeats both checks.
            val enabled = !inputEmpty && !adapter?.selectedValue.isNullOrEmpty()

            binding.createButton.isSelected = enabled
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

    }

    override fun bindListeners() {
        // Observation starts here, before onCreate issues any queryById, with this activity as
        // lifecycle owner.
        codeManager.result.observe(this, ResultObserver(this, ResultObserver.TAG_CREATE_CONTENT))
    }

    /**
     * Replaces the contents of typeNames without notifying the adapter; callers do that.
     */
    fun fillTypeList(history: Boolean) {
        typeNames.clear()
        if (history) {
            typeNames.addAll(HISTORY_ENTRIES)
        } else {
            typeNames.addAll(FAVORITE_ENTRIES)
        }
    }

    fun applyRecord(record: Cookie) {
        val text = record.value
        val codeType = record.domain

        // A record with neither text nor type leaves the screen untouched.
        if (text.isEmpty() && codeType.isNullOrEmpty()) return

        // A type found in HISTORY_ENTRIES selects the history tab; any other value, including
        // null, falls to the favorite list, where a non-matching type leaves no selection.
        if (!codeType.isNullOrEmpty() && HISTORY_ENTRIES.contains(codeType)) {
            fillTypeList(true)
            HISTORY_ENTRIES.forEachIndexed { index, value ->
                if (value == codeType) {
                    setTypeSelected(true)
                    adapter?.apply {
                        selectedValue = value
                        notifyItemChanged(index)
                    }
                    return@forEachIndexed
                }
            }
        } else {
            fillTypeList(false)
            FAVORITE_ENTRIES.forEachIndexed { index, value ->
                if (value == codeType) {
                    setTypeSelected(false)
                    adapter?.apply {
                        selectedValue = value
                        notifyItemChanged(index)
                    }
                    return@forEachIndexed
                }
            }
        }

        // Text is set last so the text watcher runs with the selection above already in place and
        // updates the create button.
        binding.inputText.setText(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the binding is assembled from individual child lookups below.
        val view = layoutInflater.inflate(2131492899, null, false)

        // error for a child view that the layout lacks
        fun missingView(id: Int) = NullPointerException(
            Preconditions.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id)
        )

        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // without one of these children fails at startup.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131296350)
            ?: throw missingView(2131296350)
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131296412)
            ?: throw missingView(2131296412)
        val editText = ViewBindings.findChildViewById<EditText>(view, 2131296413)
            ?: throw missingView(2131296413)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131296416)
            ?: throw missingView(2131296416)
        val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131296417)
            ?: throw missingView(2131296417)
        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296421)
            ?: throw missingView(2131296421)
        val relativeLayout2 = ViewBindings.findChildViewById<RelativeLayout>(view, 2131296422)
            ?: throw missingView(2131296422)
        val imageView2 = ViewBindings.findChildViewById<ImageView>(view, com.google.android.material.R.id.message)
            ?: throw missingView(com.google.android.material.R.id.message)
        val scrollView = ViewBindings.findChildViewById<ScrollView>(view, 2131296896)
            ?: throw missingView(2131296896)
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131297034)
            ?: throw missingView(2131297034)
        val textView2 = ViewBindings.findChildViewById<TextView>(view, 2131297036)
            ?: throw missingView(2131297036)

        // Argument order must match the binding's constructor; the inflated root itself is cast to
        // ConstraintLayout.
        binding = ActivityCreateQrBinding(
            view as ConstraintLayout, imageView, textView, editText, recyclerView, relativeLayout,
            linearLayout, relativeLayout2, imageView2, scrollView, constraintLayout, textView2
        )
        setContentView(binding.root)

        bindListeners()

        binding.titleText.text = getString(R.string.qrgen_tab_create)

        binding.backButton.setOnClickListener {
            // Unlike onBackPressed, this path ignores resultCode and always reports NO_RESULT.
            setResult(NO_RESULT)
            finish()
        }

        binding.inputText.apply {
            // Posting defers the sizing until after layout; run directly, every measured height
            // would still be zero.
            post {
                adjustEditorHeight()
            }
        }
        // Two columns, matching the (size + 1) / 2 row count used in adjustEditorHeight.
        binding.typeList.layoutManager = GridLayoutManager(this, 2)
        adapter = SelectableListAdapter(this, typeNames)
        binding.typeList.adapter = adapter

        binding.helpButton.setOnClickListener(this)
        binding.historyTab.setOnClickListener(this)
        binding.favoriteTab.setOnClickListener(this)
        binding.createButton.setOnClickListener(this)

        // Added before applyRecord, so restoring text from the intent also fires the watcher.
        binding.inputText.addTextChangedListener(textWatcher)

        // -1 is the default when the extra is absent; any negative id means no saved record to
        // load.
        val destId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)
        val title = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            ?: getString(DataType.QRCODE.sResId)

        if (destId < 0L) {
            val codeType = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                ?: Preconditions.decode(byteArrayOf(), byteArrayOf())
            val text = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
            // Builds an unsaved record with id 0 from the extras so the form is filled from the
            // intent.
            applyRecord(Cookie(id = 0L, type = title, content = text, created = 0L, createUp = codeType))
        } else {
            // load the saved record by its id
            codeManager.queryById(this, destId)
        }
    }

    /**
     * Subtracts the space taken by the tab bar, the create button, a 140dp reserve and 85dp per
     * list row from the area below the scroll view's top. Example: root 2000px, scrollView top
     * 200, tab bar 100, button 150, density 3 (420px reserve), 7 names giving 4 rows of 255px:
     * 2000-200-100-150-420-1020 = 110px.
     */
    fun adjustEditorHeight() {
        val height = binding.root.height

        val editorOffset = height - binding.scrollView.top

        val inputValueHeight = editorOffset - binding.tabBar.height

        val selectValueHeight = inputValueHeight - binding.createButton.height

        val minButtonSpace = DpConverter.dpToPx(this, 140)
        val editorHeight = selectValueHeight - minButtonSpace

        val typeListMinHeight = DpConverter.dpToPx(this, 85)
        val listRowCount = (typeNames.size + 1) / 2

        val usableHeight = editorHeight - typeListMinHeight * listRowCount

        // The cap is only set when the usable space exceeds the editor's minimum height; otherwise
        // maxHeight keeps its previous value.
        if (binding.inputText.minHeight < usableHeight) {
            binding.inputText.maxHeight = usableHeight
        }
    }

    override fun onBackPressed() {
        setResult(resultCode)
        super.onBackPressed()
    }

    override fun onClick(p0: View?) {
        if (p0 == null) return

        if (p0 == binding.helpButton) {
            WebActivity.start(this, Preconditions.decode(byteArrayOf(), byteArrayOf()))
        } else if (p0 == binding.historyTab) {
            setTypeSelected(true)

            fillTypeList(true)
            // Switching tabs preselects the first entry, so each list must be non-empty.
            adapter?.selectedValue = typeNames[0]
            // A full refresh is needed because the whole list was replaced.
            adapter?.notifyDataSetChanged()
            adjustEditorHeight()
        } else if (p0 == binding.favoriteTab) {
            setTypeSelected(false)

            fillTypeList(false)
            adapter?.selectedValue = typeNames[0]
            adapter?.notifyDataSetChanged()
            adjustEditorHeight()
        } else if (p0 == binding.createButton) {
            val type = adapter?.selectedValue
            if (type.isNullOrEmpty()) {
                showToastResId(R.string.qrgen_error_required_type)
                return
            }

            val editorValue = binding.inputText.text.toString()
            if (editorValue.isBlank()) {
                showToastResId(R.string.qrgen_error_required_text)
                return
            }

            // The isBlank check above guarantees that at least one character survives the trim.
            val barcodeValue = editorValue.trim().toString()

            var message: String? = null

            // History types cap the length at 100 characters. Favorite types 0, 1, 5 and 6 need
            // exactly 7, 12, 11 and 6 digits. Types 2 to 4 need at least 2 characters and then
            // take checkPattern's message. Any unlisted type always yields a message and is
            // rejected.
            when (type) {
                HISTORY_ENTRIES[0] -> if (barcodeValue.length > 100) message =
                    Preconditions.decode(byteArrayOf(), byteArrayOf())
                HISTORY_ENTRIES[1] -> if (barcodeValue.length > 100) message =
                    Preconditions.decode(byteArrayOf(), byteArrayOf())
                FAVORITE_ENTRIES[0] -> if (barcodeValue.isEmpty() || (barcodeValue.length != 7 || !BarcodeRules.checker.isAllDigits(
                        barcodeValue
                    ))
                ) message = Preconditions.decode(byteArrayOf(), byteArrayOf())
                FAVORITE_ENTRIES[1] -> if (barcodeValue.isEmpty() || (barcodeValue.length != 12 || !BarcodeRules.checker.isAllDigits(
                        barcodeValue
                    ))
                ) message = Preconditions.decode(byteArrayOf(), byteArrayOf())
                FAVORITE_ENTRIES[2], FAVORITE_ENTRIES[3], FAVORITE_ENTRIES[4] -> {
                    message = if (barcodeValue.isEmpty() || barcodeValue.length < 2) Preconditions.decode(
                        byteArrayOf(), byteArrayOf()
                    ) else BarcodeRules.checker.checkPattern(barcodeValue)
                }
                FAVORITE_ENTRIES[5] -> if (barcodeValue.isEmpty() || (barcodeValue.length != 11 || !BarcodeRules.checker.isAllDigits(
                        barcodeValue
                    ))
                ) message = Preconditions.decode(byteArrayOf(), byteArrayOf())
                FAVORITE_ENTRIES[6] -> if (barcodeValue.isEmpty() || (barcodeValue.length != 6 || !BarcodeRules.checker.isAllDigits(
                        barcodeValue
                    ))
                ) message = Preconditions.decode(byteArrayOf(), byteArrayOf())
                else -> message = Preconditions.decode(byteArrayOf(), byteArrayOf())
            }

            // Any non-empty message blocks the save; a null or empty one from checkPattern lets it
            // through.
            if (!message.isNullOrEmpty()) {
                showToast(message)
                return
            }

            var value = barcodeValue

            when (type) {
                // A check digit is appended, so 7 digits become 8, 12 become 13 and 11 become 12.
                FAVORITE_ENTRIES[0], FAVORITE_ENTRIES[1], FAVORITE_ENTRIES[5] -> value += BarcodeRules.checker.checksumDigit(value)
                FAVORITE_ENTRIES[6] -> {
                    // The 6 digits get a leading zero before the check digit is computed, so
                    // "123456" becomes "0123456" plus one digit, 8 characters in all.
                    value = "0$value"
                    value += BarcodeRules.checker.checksumDigit(value)
                }
            }

            // Favorite types are titled with the barcode label and all others with the QR code
            // label.
            val recordTitle = getString(if (FAVORITE_ENTRIES.contains(type)) {
                DataType.BARCODE.sResId
            } else {
                DataType.QRCODE.sResId
            })

            // The coroutine is not tied to the activity lifecycle, and currentRecord is read and
            // written on the IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                // An existing record is updated in place with the new value, type and timestamp.
                currentRecord?.also { record ->
                    record.value = value
                    record.domain = type
                    record.createdAt = System.currentTimeMillis()
                    updateRecord(record)
                } ?: run {
                    val record = Cookie(
                        id = 0L, type = recordTitle, content = value, created = System.currentTimeMillis(), createUp = type
                    )
                    // Stored so that pressing create again updates this record rather than adding
                    // another.
                    currentRecord = record
                    saveRecord(record)
                }
            }

            // launch returns at once, so the event is logged before and regardless of the save's
            // outcome.
            FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Keeps exactly one of the two tabs selected.
     */
    fun setTypeSelected(isHistory: Boolean) {
        val historyTab = binding.historyTab
        setTabSelected(historyTab, isHistory)

        val favoriteTab = binding.favoriteTab
        setTabSelected(favoriteTab, !isHistory)
    }

}
