/*
 * Routes many unrelated callback interfaces through one object whose target and kind are fixed at
 * construction. Each interface method switches on kind, casts target to the type that kind
 * expects, and forwards the call. Camera paths cover future completers for capture, torch and
 * surface lifecycles, image-reader and analyzer frames, and processor session start. Other paths
 * handle keyboard content commits, rewarded ads, activity results, and Firebase transport and
 * remote-config continuations. A kind missing from a method's switch falls into that method's
 * default branch, so a dispatcher must be built with a kind and target that match the interface it
 * is handed to, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.content.ClipData;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import y1.RewardedAdState;
import app.android.qrscanner.common.widget.hightlight.HighLightLayout;
import app.android.qrscanner.qrml.mlkit.CameraXLivePreviewActivity;
import app.android.qrscanner.qrml.mlkit.FrameProcessor;
import app.android.qrscanner.qrml.mlkit.GraphicOverlay;
import app.android.settings.CreateViewPagerFragment;
import app.android.settings.HistoryViewPagerFragment;
import util.Preconditions;
import camera.CameraInitializer;
import camera.CameraLogger;
import camera.FrameSurfaceRequest;
import camera.ImageAnalysisUseCase;
import camera.ImageFrame;
import camera2.Camera2Options;
import capture.ImageCaptureHandler;
import content.ContentPayload;
import content.ViewContent;
import databinding.ScanFragmentBinding;
import events.EventSource;
import futures.AsyncTransform;
import futures.FutureUtils;
import hooks.Hooks;
import imaging.ImageReaderSource;
import imaging.ProcessorSurface;
import inputmethod.CommitContentListener;
import inputmethod.InputContentInfoWrapper;
import launch.CoroutineLauncher;
import processing.OutputSurfaceEdge;
import processing.SurfaceOutputHandle;
import scanner.ScanFragment;
import session.RepeatingRequestStartWaiter;
import transform.ValueMapper;
import Utils.StringDecoder;
import util.RotationMath;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.mlkit.common.MlKitException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Shared callback implementation; "kind" selects which behaviour runs on "target".
public final class CallbackDispatcher implements
        CallbackToFutureAdapter.Resolver,
        ValueMapper,
        ImageAnalysisUseCase.Analyzer,
        FrameSurfaceRequest.TransformationListener,
        Hooks.Callback,
        CommitContentListener,
        OnUserEarnedRewardListener,
        HighLightLayout.OnRectClickListener,
        ActivityResultCallback,
        SynchronizationGuard.CriticalSection,
        Continuation,
        SuccessContinuation,
        EventSource.Listener,
        AsyncTransform,
        ImageReaderSource.OnImageAvailableListener {
    /**
     * Object that every branch casts to its expected type; the kind decides which type, so a
     * mismatched pair fails with ClassCastException on the first callback.
     */
    public final Object target;
    /**
     * Selects the branch in every multi-way method; commitContent, updateRotation,
     * onUserEarnedReward and then(Task) ignore it.
     */
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
    }

    /**
     * Turns a keyboard content commit into a clip-based payload for the target View, and reports
     * success only when ViewContent.performReceiveContent returns null.
     */
    public boolean commitContent(InputContentInfoWrapper inputContentInfoCompat, int flags, Bundle opts) {
        View target = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above with flag bit 1 set, read permission is requested first and any
        // exception rejects the commit; the unwrapped InputContentInfo is then put into the extras
        // so the receiver can reach it.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                return false;
            }
            InputContentInfo proxyInfo = (InputContentInfo) inputContentInfoCompat.impl.unwrap();
            // A null opts becomes an empty Bundle so the extra can always be added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Make a defensive copy.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", proxyInfo);
        }

        // The clip holds the content's description and a single item with its content URI; the
        // link URI is set on the builder separately.
        ClipData clip = new ClipData(inputContentInfoCompat.impl.getDescription(),
                new ClipData.Item(inputContentInfoCompat.impl.getContentUri()));

        ContentPayload.Builder builder;
        // API 31 and above use the platform builder, older releases the compat one; both get the
        // same clip, source value, link URI and extras.
        if (sdkInt >= 31) {
            builder = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            builder = new ContentPayload.CompatBuilder(clip, 2);
        }
        builder.setLinkUri(inputContentInfoCompat.impl.getLinkUri());
        builder.setExtras(opts);

        return ViewContent.performReceiveContent(target, builder.build()) == null;
    }

    @Override
    public void updateRotation(FrameSurfaceRequest.Transformation captureId) {
        for (Map.Entry<SurfaceProcessorNode.for__2, OutputSurfaceEdge> entry :
                ((Map<SurfaceProcessorNode.for__2, OutputSurfaceEdge>) this.target).entrySet()) {
            int rotationDegrees = captureId.getRotationDegrees()
                    - ((SurfaceProcessorNode.for__2) entry.getKey()).new__4();
            if (((SurfaceProcessorNode.for__2) entry.getKey()).for__4()) {
                rotationDegrees = -rotationDegrees;
            }
            int rotationAppliedByPipeline = RotationMath.within360(rotationDegrees);
            ((OutputSurfaceEdge) entry.getValue()).updateTransformation(rotationAppliedByPipeline, -1);
        }
    }

    @Override
    public ListenableFuture apply(Object o) {
        // Kind 0 waits through CapturePipeline.waitForResult with the task's timeout and
        // CONVERGENCE_CHECK; kind 1 always waits with TorchTask.CHECK_TIMEOUT and TORCH_CHECK
        // whatever the input; kind 2 returns the initializer's initFuture.
        switch (this.kind) {
            case 0: {
                CapturePipeline.ConvergenceTask task = (CapturePipeline.ConvergenceTask) this.target;
                Boolean shouldWait = (Boolean) o;
                // Boolean.TRUE.equals treats a null input the same as FALSE, so either one yields
                // an already-completed null future and no wait.
                return Boolean.TRUE.equals(shouldWait)
                        ? CapturePipeline.waitForResult(task.waitTimeout, task.cameraControl,
                                ResultChecks.CONVERGENCE_CHECK)
                        : FutureUtils.immediateFuture(null);
            }
            case 1: {
                CapturePipeline.TorchTask task = (CapturePipeline.TorchTask) this.target;
                return CapturePipeline.waitForResult(
                        CapturePipeline.TorchTask.CHECK_TIMEOUT,
                        task.cameraControl,
                        ResultChecks.TORCH_CHECK);
            }
            case 2: {
                CameraInitializer initializer = (CameraInitializer) this.target;
                androidx.camera.lifecycle.new__2 cameraProvider = androidx.camera.lifecycle.new__2.else__4;
                return initializer.initFuture;
            }
            default: {
                androidx.camera.view.do_ _this = (androidx.camera.view.do_) this.target;
                return _this.new__4.else__4();
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Stores or drives the CallbackToFutureAdapter completer for the target chosen by kind;
        // the returned string serves as the future's debug tag, and any unlisted kind reaches the
        // default branch.
        switch (this.kind) {
            case 0: {
                SessionConfigUpdater _this = (SessionConfigUpdater) this.target;
                // The work is posted to the target's executor, so the completer is finished by
                // that runnable rather than within this call.
                _this.executor.execute(new androidx.appcompat.app.public__2(_this, completer, 1));
                return "updateSessionConfigAsync";
            }
            case 1: {
                CapturePipeline.PreCaptureTask _this2 = (CapturePipeline.PreCaptureTask) this.target;
                CameraSessionState state2 = _this2.cameraControl.sessionState;
                // An inactive session fails the future at once with OperationCanceledException
                // instead of submitting a request.
                if (!state2.isActive) {
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    androidx.camera.core.impl.this__2.do_ builder =
                            new androidx.camera.core.impl.this__2.do_();
                    // The single request reuses the session's current template type.
                    builder.for__4 = state2.templateType;
                    builder.case__3 = true;

                    androidx.camera.core.impl.import__2 config = androidx.camera.core.impl.import__2.a();
                    // Sets CONTROL_AE_PRECAPTURE_TRIGGER to 1, the Camera2 start value, as a
                    // Camera2 option on this request only.
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    Integer trigger = 1;
                    config.d(Camera2Options.createOption(key), trigger);
                    builder.for__4(new Camera2Options(
                            androidx.camera.core.impl.native__2.World(config)));

                    // The completer is handed to a CaptureCompleterCallback attached to the
                    // request, and the request is submitted as a one-element list.
                    builder.if__4(new CaptureCompleterCallback(completer));
                    state2.requestSubmitter.submitCaptureRequests(Collections.singletonList(builder.try__4()));
                }
                // triggered is set in both branches, including when the camera was inactive and
                // the future already failed.
                _this2.precaptureState.triggered = true;
                return "";
            }
            case 2:
                ((CapturePipeline.PendingCapture) this.target).completer = completer;
                return "";
            case 3:
                ((CapturePipeline.TorchTask) this.target).cameraControl.torchControl.enableTorch(completer, true);
                return "TorchOn";
            case 5: {
                RepeatingRequestStartWaiter _this4 = (RepeatingRequestStartWaiter) this.target;
                _this4.startCompleter = completer;
                return "WaitForRepeatingRequestStart[" + _this4 + "]";
            }
            case 7: {
                DeferrableSurface _this5 = (DeferrableSurface) this.target;
                // The assignment is made while holding the target's do__4 monitor, pairing with
                // other code that locks that same object.
                synchronized (_this5.do__4) {
                    _this5.new__4 = completer;
                }
                return "DeferrableSurface-termination(" + _this5 + ")";
            }
            case 8: {
                ListenableFuture future = (ListenableFuture) this.target;
                // FutureUtils.propagate links the target future to this completer with false and a
                // direct executor, and the tag records that cancellation is not propagated.
                FutureUtils.propagate(false, future, completer, CoroutineLauncher.directExecutor());
                return "nonCancellationPropagating[" + future + "]";
            }
            case 9: {
                OutputSurfaceEdge.SettableSurface _this6 = (OutputSurfaceEdge.SettableSurface) this.target;
                _this6.completer = completer;
                return androidx.activity.catch__2.native__3("SettableFuture hashCode: ")
                        .append(_this6.hashCode())
                        .toString();
            }
            case 10:
                ((SurfaceOutputHandle) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            default:
                ((androidx.camera.view.case__2) this.target).catch__3.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public void onActivityResult(Object o) {
        switch (this.kind) {
            case 20: {
                CreateViewPagerFragment _this = (CreateViewPagerFragment) this.target;
                ActivityResult result = (ActivityResult) o;
                int classInit = CreateViewPagerFragment.CLASS_INIT;
                Preconditions.checkNotNullParameter(_this,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                _this.handleActivityResult(220126, result.try__4, result.case__3);
                return;
            }
            default: {
                HistoryViewPagerFragment _this = (HistoryViewPagerFragment) this.target;
                ActivityResult result = (ActivityResult) o;
                int classInit = HistoryViewPagerFragment.CLASS_INIT;
                Preconditions.checkNotNullParameter(_this,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                _this.handleActivityResult(220401, result.try__4, result.case__3);
                return;
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReaderSource reader) {
        switch (this.kind) {
            case 0: {
                ZslControl zslControl = (ZslControl) this.target;
                try {
                    androidx.camera.core.case__2 image = reader.acquireLatestImage();
                    if (image != null) {
                        // Only non-null images enter the ring buffer; a null result is simply
                        // skipped.
                        zslControl.imageRingBuffer.enqueue(image);
                    }
                } catch (IllegalStateException e) {
                    e.getMessage();
                    CameraLogger.checkTag("ZslControlImpl");
                }
                return;
            }
            case 1: {
                androidx.camera.core.else__2 _this = (androidx.camera.core.else__2) this.target;
                // The counter for__4 is incremented under the do__4 lock before the reader is
                // passed to catch__3.
                synchronized (_this.do__4) {
                    _this.for__4++;
                }
                _this.catch__3(reader);
                return;
            }
            default: {
                ImageCaptureHandler handler = (ImageCaptureHandler) this.target;
                try {
                    androidx.camera.core.case__2 image = reader.acquireLatestImage();
                    // Both a null image and an IllegalStateException end in onCaptureFailed with
                    // ImageCaptureException code 2 and the same message; only the thrown case
                    // carries a cause.
                    if (image != null) {
                        handler.onImageCaptured(image);
                    } else {
                        handler.onCaptureFailed(new ImageCaptureException(2, "Failed to acquire latest image", null));
                    }
                } catch (IllegalStateException e) {
                    handler.onCaptureFailed(new ImageCaptureException(2, "Failed to acquire latest image", e));
                }
                return;
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Checks the reward item is non-null, then sets the target's shown flag; the reward's type
        // and amount are never read.
        RewardedAdState adState = (RewardedAdState) this.target;
        Preconditions.checkNotNullParameter(rewardItem,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Remember that the user earned the reward.
        adState.shown = true;
    }

    public void analyze(androidx.camera.core.case__2 image) {
        // Kind 6 forwards the frame to a target that must itself be a CallbackDispatcher; kind 17
        // serves a ScanFragment and any other kind a CameraXLivePreviewActivity, both updating the
        // overlay size first and then processing the frame.
        switch (this.kind) {
            case 6: {
                ImageAnalysisUseCase.Analyzer analyzer = (ImageAnalysisUseCase.Analyzer) this.target;
                ImageAnalysisUseCase.Defaults defaults = ImageAnalysisUseCase.DEFAULT_CONFIG;
                ((CallbackDispatcher) analyzer).analyze(image);
                return;
            }
            case 17: {
                ScanFragment fragment = (ScanFragment) this.target;
                int classInit = ScanFragment.CLASS_INIT;
                Preconditions.checkNotNullParameter(fragment,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // The overlay's source size is set once per update request: the flag is cleared
                // afterwards, so later frames skip this block until it is set again. Example: a
                // 640x480 frame at 90 degrees sets 480, 640; at 180 degrees it stays 640, 480.
                if (fragment.needsOverlaySourceUpdate) {
                    ImageFrame frame = (ImageFrame) image;
                    int rotationDegrees = frame.imageInfo.getRotationDegrees();
                    // Width and height swap when the frame is rotated by 90 or 270 degrees.
                    if (rotationDegrees != 0 && rotationDegrees != 180) {
                        ScanFragmentBinding binding = fragment.binding;
                        if (binding == null) {
                            // throwUninitializedProperty reports the unset binding, and the
                            // following throw guarantees the branch never falls through to use a
                            // null binding.
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            throw null;
                        }
                        binding.graphicOverlay.setImageSourceInfo(frame.height, frame.width);
                    } else {
                        ScanFragmentBinding binding = fragment.binding;
                        if (binding == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        binding.graphicOverlay.setImageSourceInfo(frame.width, frame.height);
                    }
                    fragment.needsOverlaySourceUpdate = false;
                }
                // An MlKitException from processing is discarded here, whereas the activity branch
                // shows it to the user as a Toast.
                try {
                    if (false) {
                        throw (MlKitException) null;
                    }
                    FrameProcessor imageProcessor = fragment.imageProcessor;
                    // Processing requires a non-null imageProcessor; checkNotNull fails before any
                    // frame reaches the overlay otherwise.
                    Preconditions.checkNotNull(imageProcessor);
                    ScanFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                    imageProcessor.processImageProxy(image, binding.graphicOverlay);
                } catch (MlKitException e) {}
                return;
            }
            default: {
                CameraXLivePreviewActivity activity = (CameraXLivePreviewActivity) this.target;
                String[] permissions = CameraXLivePreviewActivity.REQUIRED_PERMISSIONS;
                Preconditions.checkNotNullParameter(activity,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (activity.needsOverlaySourceUpdate) {
                    ImageFrame frame = (ImageFrame) image;
                    int rotationDegrees = frame.imageInfo.getRotationDegrees();
                    // Width and height swap when the frame is rotated by 90 or 270 degrees.
                    if (rotationDegrees != 0 && rotationDegrees != 180) {
                        GraphicOverlay graphicOverlay = activity.graphicOverlay;
                        Preconditions.checkNotNull(graphicOverlay);
                        graphicOverlay.setImageSourceInfo(frame.height, frame.width);
                    } else {
                        GraphicOverlay graphicOverlay = activity.graphicOverlay;
                        Preconditions.checkNotNull(graphicOverlay);
                        graphicOverlay.setImageSourceInfo(frame.width, frame.height);
                    }
                    activity.needsOverlaySourceUpdate = false;
                }
                try {
                    if (false) {
                        throw (MlKitException) null;
                    }
                    FrameProcessor imageProcessor = activity.imageProcessor;
                    Preconditions.checkNotNull(imageProcessor);
                    imageProcessor.processImageProxy(image, activity.graphicOverlay);
                } catch (MlKitException e) {
                    // Duration 0 is Toast.LENGTH_SHORT, and the text is the exception's localized
                    // message.
                    Toast.makeText(activity.getApplicationContext(), e.getLocalizedMessage(), 0).show();
                }
                return;
            }
        }
    }

    @Override
    public Object map(Object o) {
        switch (this.kind) {
            case 4: {
                ProcessorCaptureSession _this = (ProcessorCaptureSession) this.target;
                CaptureSessionHandle session = _this.captureSession;

                // The session must still be SESSION_INITIALIZED; otherwise checkState fails with
                // the current state in the message.
                CoroutineLauncher.checkState(_this.state == ProcessorCaptureSession.State.SESSION_INITIALIZED,
                        androidx.activity.catch__2.native__3("Invalid state state:").append(_this.state)
                        .toString());

                List<DeferrableSurface> outputSurfaces = _this.sessionConfig.if__4();
                ArrayList<ProcessorSurface> sessionProcessorSurfaces =
                        new ArrayList<>();
                // Every output surface in the session config must be a ProcessorSurface; the first
                // that is not fails the check before requestProcessor is created.
                for (DeferrableSurface surface : outputSurfaces) {
                    CoroutineLauncher.checkState(surface instanceof ProcessorSurface,
                            "Surface must be SessionProcessorSurface");
                    sessionProcessorSurfaces.add((ProcessorSurface) surface);
                }
                _this.requestProcessor = new CameraRequestProcessor(session, sessionProcessorSurfaces);

                // onCaptureSessionStart runs after the request processor exists and before the
                // state moves to ON_CAPTURE_SESSION_STARTED.
                _this.sessionProcessor.onCaptureSessionStart();

                // The state is advanced before pending work is replayed, so setSessionConfig and
                // issueCaptureRequests run with the session already started.
                _this.state = ProcessorCaptureSession.State.ON_CAPTURE_SESSION_STARTED;

                // Applies the pending session config, if any.
                SessionConfig pendingSessionConfig = _this.pendingSessionConfig;
                if (pendingSessionConfig != null) {
                    _this.setSessionConfig(pendingSessionConfig);
                }

                // Issues the pending capture requests, if any.
                if (_this.pendingCaptureConfigs != null) {
                    _this.issueCaptureRequests(_this.pendingCaptureConfigs);
                    // Pending captures are cleared after issuing, so a later pass does not send
                    // them a second time.
                    _this.pendingCaptureConfigs = null;
                }
                return null;
            }
            default: {
                androidx.camera.view.do_ _this = (androidx.camera.view.do_) this.target;
                _this.do__4(PreviewView.StreamState.STREAMING);
                return null;
            }
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 22:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 23:
                return ((EventStore) this.target).cleanUp();
            case 24:
                return Uploader.this__3((Uploader) this.target);
            default:
                return WorkInitializer.do__4((WorkInitializer) this.target);
        }
    }

    @Override
    public Task then(Object o) {
        switch (this.kind) {
            case 27:
                return ConfigFetchHandler.if__4((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) o);
            default:
                return ConfigRealtimeHttpClient.do__4((HttpURLConnection) this.target, (InstallationTokenResult) o);
        }
    }

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.goto__3((Task) this.target, task);
    }

}
