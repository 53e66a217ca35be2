/*
 * Holds three untyped values and reads them in one of two ways. As a billing purchases callback,
 * onPurchasesResult treats them as a context and two callbacks. It checks them along with the
 * result and list, then launches PurchasesResultLambda on the IO scope. As a task continuation,
 * then treats them as a FirebaseRemoteConfig and two tasks and hands them, with the completed
 * task, to FirebaseRemoteConfig.else__3. The values passed to the constructor must match the types
 * the invoked method casts to.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import app.ads.support.Dispatchers;

import app.concurrent.IoDispatchers;

import app.coroutine.ViewFinder;

import app.dispatch.CoroutineDispatcher;

import functions.NullaryFunction;

import util.Preconditions;

public final class RemoteConfigContinuation implements Continuation {
  public final Object first;
  public final Object second;
  public final Object third;

  public final void onPurchasesResult(com.android.billingclient.api.case__2 result, List purchases) {
    Context context = (Context)this.first;
    NullaryFunction readyListener = (NullaryFunction)this.second;
    NullaryFunction tracker = (NullaryFunction)this.third;
    Preconditions.checkNotNull(context, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(readyListener, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(tracker, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(result, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(purchases, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    CoroutineDispatcher coroutineDispatcher = Dispatchers.Default;
    // Launched on the IO scope so the purchase handling runs there rather than inline. The lambda
    // is given the values directly.
    ViewFinder.launch(ViewFinder.scopeOf(IoDispatchers.IO), new PurchasesResultLambda(result, purchases, context, readyListener, tracker, null));
  }

  public RemoteConfigContinuation(Object first, Object second, Object third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object then(Task task) {
    // Whatever else__3 returns becomes the result of this continuation's task.
    return FirebaseRemoteConfig.else__3((FirebaseRemoteConfig) first, (Task) second, (Task) third, task);
  }


}
