/*
 * Runs one of many small deferred actions on a stored target, with the action chosen by an integer
 * index fixed at construction. The constructor stores the index in try__4 and the target in
 * case__3. run() switches on the index, casts case__3 to the type that branch expects, and
 * performs the action. Most branches are a single call, but a few are longer: sizing form views,
 * starting a scan-line animation, building the initial crop overlay and recreating an activity.
 * Any index without its own case runs the default branch. Every Throwable raised inside run(),
 * checked ones included, is rethrown unchanged through a generic helper, since Runnable.run()
 * declares no exceptions.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.native__2;

import app.android.crop.CropImageActivity;
import app.android.crop.CropImageView;
import app.android.crop.CropOverlay;
import app.android.qrscanner.qrml.R;
import app.android.qrscanner.ui.CreateClipboardCodedActivity;
import app.android.qrscanner.ui.CreateMyCardCodeActivity;
import app.android.qrscanner.ui.CreateQRBarCodeActivity;

import async.Completer;
import async.Deferred;
import async.Job;
import app.binding.CreateMyCardBinding;
import app.binding.ScannerBinding;
import app.qrscanner.camera.BarcodeListener;
import app.qrscanner.camera.CameraFragment;
import cameraui.CameraViewBinding;
import util.Preconditions;
import coroutine.CoroutineLauncher;
import app.util.DisplayUtil;
import events.EventBus;
import events.EventQueue;
import result.Resource;
import tasks.Task;
import Utils.StringDecoder;

import com.google.common.util.concurrent.ListenableFuture;

import callbacks.Action;
import callbacks.CallbackConstants;
import callbacks.CallbackDispatcher;
import callbacks.CallbackHandler;
import callbacks.Observer;
import callbacks.StateController;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runnable that performs one of several small deferred actions, selected by index.
 */
public final class for__2 implements Runnable
{
    /**
     * Selects the branch of run(). Values 0 through 28 each have their own case, and any other
     * value, negative ones included, falls to the default branch.
     */
    public final int try__4;
    /**
     * Target of the action. Its runtime type must match the branch chosen by try__4, or the cast
     * in run() throws ClassCastException.
     */
    public final Object case__3;

    /**
     * Arguments arrive as target then index, the reverse of the field order. Nothing is checked
     * here, so a mismatched pair fails only when run() casts.
     */
    public for__2(final Object target, final int taskId) {
        this.try__4 = taskId;
        this.case__3 = target;
    }

    /**
     * Every branch ends in return, so one call runs exactly one action. The try covers the whole
     * switch so that checked exceptions from calls such as Closeable.close() or Method.invoke()
     * can leave a method that declares none.
     */
    @Override
    public final void run() {
        try {
            switch (this.try__4) {
                default: {
                    // Default branch: the target must be a CreateQRBarCodeActivity, and after the
                    // precondition check its adjustHeight() does all the work.
                    final CreateQRBarCodeActivity createQRBarCodeActivity = (CreateQRBarCodeActivity)this.case__3;
                    int i = CreateQRBarCodeActivity.DEFAULT_INDEX2;
                    Preconditions.require(createQRBarCodeActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    createQRBarCodeActivity.adjustHeight();
                    return;
                }
                case 28: {
                    // Case 28 caps the height of the card form's contentView. The cap is the
                    // header height, minus the first field's top and the heights of seven more
                    // fields, minus a 220 dp reserve.
                    final CreateMyCardCodeActivity createMyCardCodeActivity = (CreateMyCardCodeActivity)this.case__3;
                    int i = CreateMyCardCodeActivity.DEFAULT_VALUE;
                    Preconditions.require(createMyCardCodeActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    // binding is re-read from the activity before each use, and every read is
                    // null-checked. A null binding leads to Preconditions.fail, then throw null,
                    // which raises NullPointerException if fail returns normally.
                    final CreateMyCardBinding binding = createMyCardCodeActivity.binding;
                    if (binding == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // The running total starts at the header's height, and each following step
                    // subtracts one measurement from it.
                    int availableHeight = binding.headerView.getHeight();
                    final CreateMyCardBinding binding2 = createMyCardCodeActivity.binding;
                    if (binding2 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // This subtracts the first field's top offset, not its height, so the space
                    // above that field counts as used.
                    availableHeight -= binding2.firstFieldView.getTop();
                    final CreateMyCardBinding binding3 = createMyCardCodeActivity.binding;
                    if (binding3 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding3.secondFieldView.getHeight();
                    final CreateMyCardBinding binding4 = createMyCardCodeActivity.binding;
                    if (binding4 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding4.thirdFieldView.getHeight();
                    final CreateMyCardBinding binding5 = createMyCardCodeActivity.binding;
                    if (binding5 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding5.fourthFieldView.getHeight();
                    final CreateMyCardBinding binding6 = createMyCardCodeActivity.binding;
                    if (binding6 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding6.fifthFieldView.getHeight();
                    final CreateMyCardBinding binding7 = createMyCardCodeActivity.binding;
                    if (binding7 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding7.sixthFieldView.getHeight();
                    final CreateMyCardBinding binding8 = createMyCardCodeActivity.binding;
                    if (binding8 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding8.seventhFieldView.getHeight();
                    final CreateMyCardBinding binding9 = createMyCardCodeActivity.binding;
                    if (binding9 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding9.eighthFieldView.getHeight();
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    // The reserve is 220 dp turned into pixels with the display density and
                    // rounded by adding 0.5 before the int cast. Example: header 2400, first top
                    // 200, seven fields of 120 each gives 1360; at density 2.0 the reserve is 440,
                    // so maxHeight is 920.
                    final int maxHeight = availableHeight - (int)(createMyCardCodeActivity.getResources().getDisplayMetrics().density * 220 + 0.5);
                    final CreateMyCardBinding binding10 = createMyCardCodeActivity.binding;
                    if (binding10 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // The cap is applied only when the view's minimum height is below it. A cap at
                    // or under the minimum, including a zero or negative result on a small screen,
                    // leaves contentView untouched.
                    if (binding10.contentView.getMinHeight() < maxHeight) {
                        final CreateMyCardBinding binding11 = createMyCardCodeActivity.binding;
                        if (binding11 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                            throw null;
                        }
                        binding11.contentView.setMaxHeight(maxHeight);
                    }
                    return;
                }
                case 27: {
                    // Case 27 applies the same sizing rule to the clipboard screen's inputField.
                    // The limit is the root height, minus the scroll view's top and the title's
                    // height, minus a 100 dp reserve.
                    final CreateClipboardCodedActivity createClipboardCodedActivity = (CreateClipboardCodedActivity)this.case__3;
                    int i = CreateClipboardCodedActivity.INITIAL_STATE;
                    Preconditions.require(createClipboardCodedActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    final ScannerBinding binding12 = createClipboardCodedActivity.binding;
                    if (binding12 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    int availableHeight = binding12.getRoot().getHeight();
                    final ScannerBinding binding13 = createClipboardCodedActivity.binding;
                    if (binding13 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding13.scrollView.getTop();
                    final ScannerBinding binding14 = createClipboardCodedActivity.binding;
                    if (binding14 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    availableHeight -= binding14.titleText.getHeight();
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    // Example: root 1800, scroll top 300, title 100 leaves 1400; at density 3.0
                    // the reserve is 300 px, so maxHeight is 1100.
                    final int maxHeight = availableHeight - (int)(createClipboardCodedActivity.getResources().getDisplayMetrics().density * 100 + 0.5);
                    final ScannerBinding binding15 = createClipboardCodedActivity.binding;
                    if (binding15 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // Same guard as the card form: setMaxHeight runs only when the minimum height
                    // is below the computed limit.
                    if (binding15.inputField.getMinHeight() < maxHeight) {
                        final ScannerBinding binding16 = createClipboardCodedActivity.binding;
                        if (binding16 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                            throw null;
                        }
                        binding16.inputField.setMaxHeight(maxHeight);
                    }
                    return;
                }
                case 26: {
                    ((BarcodeListener)this.case__3).onNoBarcodeDetected();
                    return;
                }
                case 25: {
                    // Case 25 adds an animated scan line over the camera preview, but only when
                    // permission is granted and the preview is taller than a 20 dp inset at both
                    // ends.
                    final CameraFragment cameraFragment = (CameraFragment)this.case__3;
                    int i = CameraFragment.DEFAULT_COUNT;
                    Preconditions.require(cameraFragment, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    // Without permission the branch returns before any view or animation is
                    // created.
                    if (!cameraFragment.hasPermission(cameraFragment.getContext())) {
                        return;
                    }
                    final DisplayUtil.DpConverter converter = DisplayUtil.converter;
                    final Context context = cameraFragment.getContext();
                    Preconditions.checkNotNull(context);
                    // pxValue is the 20 dp inset. It serves as the animation's start offset and,
                    // doubled, as the amount trimmed from the travel distance.
                    final float pxValue = converter.dpToPx(context, 20);
                    final CameraViewBinding binding17 = cameraFragment.binding;
                    if (binding17 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // Example: if the inset converts to 40 px, a 1000 px preview gives 1000 − 80 =
                    // 920 as the end offset. A preview not yet laid out has height 0, so travel is
                    // negative and the branch stops.
                    final float travel = binding17.previewView.getHeight() - 2 * pxValue;
                    if (travel <= 0.0f) {
                        return;
                    }
                    // Scan line sweeps down the preview and restarts from the top.
                    final Animation animation = new TranslateAnimation(0.0f, 0.0f, pxValue, travel);
                    animation.setInterpolator(new LinearInterpolator());
                    // Repeat mode 1 is Animation.RESTART, so each sweep jumps back to the start
                    // offset. With repeat count -1 (INFINITE) and 2000 ms per sweep, the line
                    // moves down at constant speed without end.
                    animation.setRepeatMode(1);
                    animation.setDuration(2000L);
                    animation.setRepeatCount(-1);
                    // fillBefore keeps the start offset applied before the first frame. fillAfter
                    // false drops the transform if the animation ever ends.
                    animation.setFillAfter(false);
                    animation.setFillBefore(true);
                    final CameraViewBinding binding18 = cameraFragment.binding;
                    if (binding18 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    final ViewGroup container = binding18.container;
                    // If the container's last child carries the scan-line tag, it is removed
                    // first, so repeated runs replace the line instead of stacking copies. The new
                    // view gets the same decoded tag below. The last child is read without a count
                    // check, so the container must hold at least one child here.
                    if (Preconditions.checkEquals(container.getChildAt(container.getChildCount() - 1).getTag(), StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                        cameraFragment.removeLastPreviewView();
                    }
                    final Context context2 = cameraFragment.getContext();
                    Preconditions.checkNotNull(context2);
                    final ImageView imageView = new ImageView(context2);
                    final Context context3 = cameraFragment.getContext();
                    Preconditions.checkNotNull(context3);
                    final int lineHeight = converter.dpToPx(context3, 34);
                    // Width 0 leaves the width to the constraints. All three constraint fields are
                    // pointed at scan_area, and the height is fixed at 34 dp.
                    final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, lineHeight);
                    final int scanArea = R.id.scan_area;
                    lp.this__3 = scanArea;
                    lp.public__3 = scanArea;
                    lp.static__3 = scanArea;
                    final Context context4 = cameraFragment.getContext();
                    Preconditions.checkNotNull(context4);
                    final int margin = converter.dpToPx(context4, 2);
                    // Equal 2 dp margins on the left and right inset the line within its
                    // constraints. Top and bottom margins are zero.
                    lp.setMargins(margin, 0, margin, 0);
                    imageView.setLayoutParams(lp);
                    final Context context5 = cameraFragment.getContext();
                    Preconditions.checkNotNull(context5);
                    imageView.setImageDrawable(ContextCompat.getDrawable(context5, R.drawable.shape_scan_line));
                    imageView.setTag(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    final CameraViewBinding binding19 = cameraFragment.binding;
                    if (binding19 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // Added as the container's last child, which is exactly where the tag check
                    // above looks on the next run.
                    binding19.container.addView(imageView);
                    imageView.startAnimation(animation);
                    return;
                }
                case 24: {
                    // Case 24 builds the initial crop overlay once the image size is known and
                    // adds it to the crop view. The overlay is activated only when it ends up as
                    // the view's sole overlay.
                    final CropImageActivity.CropInitTask cropInitTask = (CropImageActivity.CropInitTask)this.case__3;
                    final CropImageActivity owner = cropInitTask.owner;
                    if (owner.imageSize != null) {
                        final CropOverlay cropOverlay = new CropOverlay(owner.cropView);
                        final int width = cropInitTask.owner.imageSize.getWidth();
                        final int height = cropInitTask.owner.imageSize.getHeight();
                        final Rect imageRect = new Rect(0, 0, width, height);
                        // Initial crop box: 4/5 of the shorter side, shaped to the requested aspect ratio.
                        int cropWidth = Math.min(width, height) * 4 / 5;
                        // The starting side is 4/5 of the shorter image side. Example: for
                        // 1000×800 it is 800*4/5 = 640, using integer arithmetic.
                        int cropHeight;
                        final CropImageActivity owner2 = cropInitTask.owner;
                        final int aspectX = owner2.aspectX;
                        // A zero in either aspect component means a free aspect, and the box stays
                        // square.
                        if (aspectX != 0) {
                            final int aspectY = owner2.aspectY;
                            if (aspectY != 0) {
                                // The longer aspect side keeps the 640. For 16:9, cropHeight =
                                // 9*640/16 = 360 (box 640×360). For 3:4, the else path gives width
                                // 3*640/4 = 480 and height 640.
                                if (aspectX > aspectY) {
                                    cropHeight = aspectY * cropWidth / aspectX;
                                }
                                else {
                                    final int scaledWidth = aspectX * cropWidth / aspectY;
                                    cropHeight = cropWidth;
                                    cropWidth = scaledWidth;
                                }
                            }
                            else {
                                cropHeight = cropWidth;
                            }
                        }
                        else {
                            cropHeight = cropWidth;
                        }
                        // Centres the box with integer division. For 1000×800 and a 640×360 box,
                        // left = 180 and top = 220.
                        final int left = (width - cropWidth) / 2;
                        final int top = (height - cropHeight) / 2;
                        final RectF cropRect = new RectF((float)left, (float)top, (float)(left + cropWidth), (float)(top + cropHeight));
                        final Matrix unrotatedMatrix = cropInitTask.owner.cropView.getUnrotatedMatrix();
                        final CropImageActivity owner3 = cropInitTask.owner;
                        // fixedAspect repeats the nonzero test above, so a square box that comes
                        // from a zero aspect is not locked to 1:1.
                        final boolean fixedAspect = owner3.aspectX != 0 && owner3.aspectY != 0;
                        // The overlay gets a new Matrix built from the view's unrotated matrix,
                        // not the view's own instance.
                        cropOverlay.matrix = new Matrix(unrotatedMatrix);
                        cropOverlay.cropRect = cropRect;
                        cropOverlay.imageRect = new RectF(imageRect);
                        cropOverlay.fixedAspect = fixedAspect;
                        // aspectRatio comes from the box just built, for example 640/360 ≈ 1.78 in
                        // the 16:9 case.
                        cropOverlay.aspectRatio = cropOverlay.cropRect.width() / cropOverlay.cropRect.height();
                        cropOverlay.handles = cropOverlay.computeHandles();
                        cropOverlay.borderPaint.setARGB(125, 50, 50, 50);
                        cropOverlay.strokePaint.setStyle(Paint.Style.STROKE);
                        cropOverlay.strokePaint.setAntiAlias(true);
                        // Stroke width and handle size scale with density as 2 dp and 12 dp, for
                        // example 6 px and 36 px at density 3.0.
                        cropOverlay.strokeWidth = cropOverlay.view.getResources().getDisplayMetrics().density * 2.0f;
                        cropOverlay.fillPaint.setColor(cropOverlay.fillColor);
                        cropOverlay.fillPaint.setStyle(Paint.Style.FILL);
                        cropOverlay.fillPaint.setAntiAlias(true);
                        cropOverlay.handleSize = cropOverlay.view.getResources().getDisplayMetrics().density * 12.0f;
                        cropOverlay.mode = CropOverlay.Mode.CORNER;
                        final CropImageView cropView = cropInitTask.owner.cropView;
                        cropView.overlays.add(cropOverlay);
                        cropView.invalidate();
                    }
                    // The view is invalidated even when imageSize is null and no overlay was
                    // added.
                    cropInitTask.owner.cropView.invalidate();
                    // An overlay becomes active only when exactly one exists. With zero or several
                    // overlays, activeOverlay is left as it was.
                    if (cropInitTask.owner.cropView.overlays.size() != 1) {
                        return;
                    }
                    final CropImageActivity owner4 = cropInitTask.owner;
                    owner4.activeOverlay = owner4.cropView.overlays.get(0);
                    cropInitTask.owner.activeOverlay.active = true;
                    return;
                }
                case 23: {
                    // Case 23 resets the tracker under its class__3 lock. It clears else__4, marks
                    // every entry of the observed if__4 array false and sets new__4, then closes
                    // goto__3 if it is present.
                    final androidx.room.goto__2 tracker = (androidx.room.goto__2)this.case__3;
                    synchronized (tracker.class__3) {
                        tracker.else__4 = false;
                        final androidx.room.goto__2.if__2 observed = tracker.this__3;
                        // The inner lock is taken while class__3 is held, so the lock order here
                        // is class__3 first, then this__3.
                        synchronized (observed) {
                            Arrays.fill(observed.if__4, false);
                            observed.new__4 = true;
                        }
                        // close() may throw IOException, which reaches the caller unchanged
                        // through the rethrow at the end of run().
                        final Closeable closeable = tracker.goto__3;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                }
                case 22: {
                    // Case 22: when case__3 is zero, it sets else__4 and dispatches ON_PAUSE
                    // through break__3. Then, when try__4 is zero and else__4 is set, it
                    // dispatches ON_STOP and sets goto__3.
                    final native__2 owner = (native__2)this.case__3;
                    final native__2.if__2 initializer = native__2.const__3;
                    Preconditions.require(owner, "");
                    if (owner.case__3 == 0) {
                        owner.else__4 = true;
                        owner.break__3.case__3(Lifecycle.Event.ON_PAUSE);
                    }
                    // The pause check runs first, so one run can emit ON_PAUSE and then ON_STOP
                    // when both counters are zero.
                    if (owner.try__4 == 0 && owner.else__4) {
                        owner.break__3.case__3(Lifecycle.Event.ON_STOP);
                        owner.goto__3 = true;
                    }
                    return;
                }
                case 21: {
                    // Case 21 recreates the activity unless it is already finishing. On API 28 and
                    // above it calls recreate() directly. Below that it first tries a reflective
                    // path, and any early exit from the labelled block leaves recreated false, so
                    // recreate() runs as a fallback.
                    final Activity activity = (Activity)this.case__3;
                    final int activityCompatState = androidx.core.app.do_.do__4;
                    if (!activity.isFinishing()) {
                        final Class<?> activityThreadClass = androidx.core.app.try__2.do__4;
                        boolean recreated = false;
                        recreate: {
                            if (Build.VERSION.SDK_INT >= 28) {
                                activity.recreate();
                            }
                            else {
                                // Bails out when do__4() is true but the method case__3 is null,
                                // or when both try__4 and new__4 are null.
                                if ((androidx.core.app.try__2.do__4() && androidx.core.app.try__2.case__3 == null) || (androidx.core.app.try__2.try__4 == null && androidx.core.app.try__2.new__4 == null)) {
                                    break recreate;
                                }
                                try {
                                    // Both values are read reflectively from the activity. A null
                                    // for either one abandons the reflective path.
                                    final Object token = androidx.core.app.try__2.for__4.get(activity);
                                    if (token == null) {
                                        break recreate;
                                    }
                                    final Object activityThread = androidx.core.app.try__2.if__4.get(activity);
                                    if (activityThread == null) {
                                        break recreate;
                                    }
                                    final Application application = activity.getApplication();
                                    // The callbacks are registered, and a task built from them and
                                    // the token is posted, before the invocation. A for__2 task
                                    // built from the application and callbacks is posted on both
                                    // the success path and the failure path.
                                    final androidx.core.app.try__2.do_ callbacks = new androidx.core.app.try__2.do_(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    final Handler handler = androidx.core.app.try__2.else__4;
                                    handler.post(new androidx.core.app.if__2(callbacks, token));
                                    try {
                                        if (androidx.core.app.try__2.do__4()) {
                                            final Method method = androidx.core.app.try__2.case__3;
                                            // The method is invoked with nine arguments: the
                                            // token, then nulls, zero and Boolean.FALSE in fixed
                                            // positions. If the shape does not match the method's
                                            // parameters, invoke() throws
                                            // IllegalArgumentException.
                                            final Object[] array = new Object[9];
                                            array[0] = token;
                                            array[1] = null;
                                            array[2] = null;
                                            array[3] = 0;
                                            final Boolean value = Boolean.FALSE;
                                            array[4] = value;
                                            array[5] = null;
                                            array[6] = null;
                                            array[7] = value;
                                            array[8] = value;
                                            method.invoke(activityThread, array);
                                        }
                                        else {
                                            activity.recreate();
                                        }
                                    }
                                    catch (Throwable e) {
                                        // The throwable is rethrown after the post, so the outer
                                        // catch receives it and the fallback recreate() below
                                        // runs.
                                        androidx.core.app.try__2.else__4.post(new androidx.core.app.for__2(application, callbacks));
                                        throw e;
                                    }
                                    handler.post(new androidx.core.app.for__2(application, callbacks));
                                }
                                catch (Throwable t) {
                                    break recreate;
                                }
                            }
                            // Reached only when a recreate path completed without leaving the
                            // block early.
                            recreated = true;
                        }
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                    return;
                }
                case 20: {
                    final Carousel carousel = (Carousel)this.case__3;
                    // Case 20 sets return__3's transition duration from interface__3. It then
                    // calls native__3 with extends__3 when volatile__3 is below public__3, or with
                    // finally__3 otherwise, passing the same duration each time.
                    carousel.return__3.setTransitionDuration(carousel.interface__3);
                    if (carousel.volatile__3 < carousel.public__3) {
                        carousel.return__3.native__3(carousel.extends__3, carousel.interface__3);
                    }
                    else {
                        carousel.return__3.native__3(carousel.finally__3, carousel.interface__3);
                    }
                    return;
                }
                case 19: {
                    ((Completer)this.case__3).notifyDone();
                    return;
                }
                case 18: {
                    final SurfaceProcessorNode surfaceProcessorNode = (SurfaceProcessorNode)this.case__3;
                    // Cancels every Job among the values of the for__4 map, and skips a null map.
                    // The raw values are cast unchecked, so a value that is not a Job throws
                    // ClassCastException when the loop reaches it.
                    final AbstractMap outputs = surfaceProcessorNode.for__4;
                    if (outputs != null) {
                        for (Job job : (Collection<Job>)outputs.values()) {
                            job.cancel();
                        }
                    }
                    return;
                }
                case 17: {
                    ((Job.Starter)this.case__3).start();
                    return;
                }
                case 16: {
                    ((androidx.concurrent.futures.if__2.do_)this.case__3).new__4(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                    return;
                }
                case 15: {
                    final Deferred deferred = (Deferred)this.case__3;
                    // completed is set before complete() runs, so anything reached from complete()
                    // already sees the flag as true.
                    deferred.completed = true;
                    deferred.complete();
                    return;
                }
                case 14: {
                    ((Resource)this.case__3).close();
                    return;
                }
                // Case 13 cancels the future with mayInterruptIfRunning set to true, so a
                // computation already running may be interrupted.
                case 13: {
                    ((ListenableFuture)this.case__3).cancel(true);
                    return;
                }
                case 12: {
                    final StateController.Stopping stopping = (StateController.Stopping)this.case__3;
                    // finishAll runs only if the owner's currentState is still 4 when this task
                    // executes. If the state changed in the meantime, the branch does nothing.
                    if (stopping.owner.currentState == 4) {
                        stopping.owner.finishAll();
                    }
                    return;
                }
                case 11: {
                    final StateController.Waiting waiting = (StateController.Waiting)this.case__3;
                    // Likewise, setInactive(false) applies only while currentState is still 2.
                    if (waiting.owner.currentState == 2) {
                        waiting.owner.setInactive(false);
                    }
                    return;
                }
                case 10: {
                    // Under the switch__3 lock, this clears default__3. If a throws__3 item is
                    // pending, the field is nulled before the item is passed to case__3, so each
                    // pending item is handed over once.
                    final androidx.camera.core.try__2 controller = (androidx.camera.core.try__2)this.case__3;
                    synchronized (controller.switch__3) {
                        controller.default__3 = null;
                        final androidx.camera.core.case__2 pending = controller.throws__3;
                        if (pending != null) {
                            controller.throws__3 = null;
                            controller.case__3(pending);
                        }
                    }
                    return;
                }
                case 9: {
                    // Posts only the entry's payload, not the entry itself, to the EventBus.
                    EventBus.post(((EventQueue.Entry)this.case__3).payload);
                    return;
                }
                case 8: {
                    CallbackDispatcher.dispatch((CallbackDispatcher)this.case__3);
                    return;
                }
                case 7: {
                    final Action action = (Action)this.case__3;
                    // The action receives itself as its argument.
                    action.execute(action);
                    return;
                }
                case 6: {
                    final Set set = (LinkedHashSet)this.case__3;
                    final int defaultLimit = CallbackConstants.DEFAULT_LIMIT;
                    // Each observer is unregistered from the registry returned by its own
                    // getRegistry(), not from a shared one.
                    for (Observer observer : (Set<Observer>)set) {
                        observer.getRegistry().unregister(observer);
                    }
                    return;
                }
                case 5: {
                    ((CallbackHandler.Listener)this.case__3).onCallback();
                    return;
                }
                case 4: {
                    final StateController.Transition.Pending pending = (StateController.Transition.Pending)this.case__3;
                    // A cancelled pending transition does nothing. Otherwise launch receives
                    // whether the owner's currentState equals 7. The owner is then set active when
                    // the transition is final, and inactive when it is not.
                    if (!pending.cancelled) {
                        CoroutineLauncher.launch(pending.transition.owner.currentState == 7 && true, null);
                        if (pending.transition.isFinal()) {
                            pending.transition.owner.setActive(true);
                        }
                        else {
                            pending.transition.owner.setInactive(true);
                        }
                    }
                    return;
                }
                case 3: {
                    ((Task)this.case__3).execute();
                    return;
                }
                case 2: {
                    ((OnBackPressedDispatcher)this.case__3).if__4();
                    return;
                }
                case 1: {
                    // Case 1 passes the target to the static do__4 of case__2.
                    case__2.do__4((case__2)this.case__3);
                    return;
                }
                // Case 0 asks the ComponentActivity to invalidate its options menu.
                case 0: {
                    ((ComponentActivity)this.case__3).invalidateOptionsMenu();
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // Checked exceptions (e.g. from close()) propagate unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given throwable as itself. Because the cast to T is erased, the language accepts
     * a checked exception here without a throws clause at the call site. No RuntimeException is
     * ever returned; the return type only lets run() write throw rethrow(thrown).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
