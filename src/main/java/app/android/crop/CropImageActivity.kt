/*
 * The gallery's answer is decoded into a bitmap and shown. A CropInitTask posted to the view then
 * places the first CropOverlay from the stored picture size. saveCrop later cuts that overlay's
 * rectangle out of the same bitmap, writes it to a timestamped file and opens the parse screen
 * with the path. Across recreation only the picked URI survives, so the picture is decoded again
 * and the box starts over.
 */
package app.android.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.ui.QRCodeParseActivity
import app.util.FileUtil
import Utils.StringDecoder

/**
 * Picks a picture from the gallery, shows it with a crop box (4/5 of the shorter side, centred),
 * saves the boxed part and hands its path to [QRCodeParseActivity].
 */
class CropImageActivity : BaseActivity() {
    lateinit var cropView: CropImageView
    var imageSize: Size? = null
    var aspectX = 0
    var aspectY = 0
    var activeOverlay: CropOverlay? = null
    private var bitmap: Bitmap? = null
    private var pickedUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        cropView = findViewById(R.id.crop_image)
        findViewById<View>(R.id.crop_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.crop_done).setOnClickListener { saveCrop() }
        // A fresh start asks for a picture; a recreated one reloads the saved URI instead of
        // asking again. If that URI is missing or cannot be decoded, the screen stays open with no
        // picture, and saveCrop then does nothing.
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            startActivityForResult(pick, REQUEST_PICK)
        } else {
            val uri = savedInstanceState.getParcelable<Uri>(KEY_PICKED)
            val picture = uri?.let { u -> contentResolver.openInputStream(u)?.use { BitmapFactory.decodeStream(it) } }
            if (picture != null) showPicture(picture, uri)
        }
    }

    /** Shows the picked picture and puts the first crop box over it. */
    private fun showPicture(picture: Bitmap, uri: Uri?) {
        bitmap = picture
        pickedUri = uri
        imageSize = Size(picture.width, picture.height)
        cropView.setImageBitmap(picture)
        // The first box is placed later, from the view's message queue, using the image size
        // stored just above.
        cropView.post(CropInitTask(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the URI is saved; a null URI is stored as null, and the restore path then shows
        // nothing.
        outState.putParcelable(KEY_PICKED, pickedUri)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK) {
            val uri = data?.data
            val picture = if (resultCode == RESULT_OK && uri != null) {
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } else null
            // A cancelled pick, a missing URI or an undecodable image all close the screen.
            if (picture == null) {
                finish()
                return
            }
            showPicture(picture, uri)
        }
    }

    fun saveCrop() {
        // With no picture shown yet, the tap does nothing.
        val picture = bitmap ?: return
        // The box is kept in the picture's own pixels, so rounding it gives the bitmap rectangle
        // directly. Without an overlay the whole picture is used. Clipping to the picture's bounds
        // keeps createBitmap inside the picture.
        val box = Rect()
        (activeOverlay?.cropRect ?: RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat())).round(box)
        box.intersect(0, 0, picture.width, picture.height)
        val cropped = Bitmap.createBitmap(picture, box.left, box.top, box.width(), box.height())
        val file = FileUtil.createTimestampedFile(this)
        FileUtil.saveBitmapToFile(cropped, file)
        val intent = Intent(this, QRCodeParseActivity::class.java)
        intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), file.absolutePath)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    /** Puts the first crop box over the shown picture. */
    class CropInitTask(val owner: CropImageActivity) : Runnable {
        override fun run() {
            val size = owner.imageSize ?: return
            val overlay = CropOverlay(owner.cropView)
            // Example: a 1000×800 picture gives side 640, left 180 and top 80, so the box runs
            // from 180,80 to 820,720. The side uses integer maths, so the 4/5 result rounds down.
            val side = Math.min(size.width, size.height) * 4 / 5
            val left = (size.width - side) / 2f
            val top = (size.height - side) / 2f
            // The matrix is a copy taken now, so later changes to the view's image matrix do not
            // move this box.
            overlay.matrix = owner.cropView.getUnrotatedMatrix()
            overlay.cropRect = RectF(left, top, left + side, top + side)
            overlay.imageRect = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
            overlay.active = true
            owner.cropView.overlays.add(overlay)
            owner.activeOverlay = overlay
            owner.cropView.invalidate()
        }
    }

    companion object {
        const val REQUEST_PICK = 1
        private const val KEY_PICKED = "picked_uri"
    }
}
