/*
 * Serves two roles over one set of four untyped fields, chosen by which constructor built it. The
 * billing constructor stores a context, two callbacks and a purchase, so that onPurchaseVerified
 * can check them and launch HandlePurchaseLambda on the IO scope. The remote-config constructor
 * stores a fetch handler, two tasks and a date, so that then, as a task continuation, passes them
 * with the completed task to ConfigFetchHandler.do__5. Each method casts the fields back to the
 * types its own constructor stored, so calling the other role's method throws ClassCastException.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;

import app.ads.support.Dispatchers;

import app.concurrent.IoDispatchers;

import app.coroutine.ViewFinder;

import app.dispatch.CoroutineDispatcher;

import functions.NullaryFunction;

import util.Preconditions;

public final class FetchConfigContinuation implements Continuation {
  /**
   * The fields are typed Object so both constructors can share them; what each field holds depends
   * on which constructor ran.
   */
  public final Object context;
  public final Object tracker;
  public final Object purchase;
  public final Object sessionTracker;

  public final void onPurchaseVerified(com.android.billingclient.api.case__2 result) {
    Context ctx = (Context)this.context;
    NullaryFunction successListener = (NullaryFunction)this.tracker;
    Purchase purchase = (Purchase)this.purchase;
    NullaryFunction sessionTracker = (NullaryFunction)this.sessionTracker;
    Preconditions.checkNotNull(ctx, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(successListener, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(purchase, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(sessionTracker, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(result, Preconditions.resolveString(new byte[]{}, new byte[]{}));
    CoroutineDispatcher coroutineDispatcher = Dispatchers.Default;
    // The work runs in a coroutine on the IO scope rather than inline. The lambda receives the
    // five values themselves, not this object.
    ViewFinder.launch(ViewFinder.scopeOf(IoDispatchers.IO), new HandlePurchaseLambda(result, ctx, successListener, purchase, sessionTracker, null));
  }

  public FetchConfigContinuation(Context context, NullaryFunction tracker, Purchase purchase, NullaryFunction sessionTracker) {
    this.context = context;
    this.tracker = tracker;
    this.purchase = purchase;
    this.sessionTracker = sessionTracker;
  }

  /**
   * The second task is kept in sessionTracker and the date in purchase. then reads them back from
   * those same fields, so the two must stay in step.
   */
  public FetchConfigContinuation(ConfigFetchHandler configFetchHandler, Task task, Task task2, Date date){
    this.context = configFetchHandler;
    this.tracker = task;
    this.sessionTracker = task2;
    this.purchase = date;
  };


  @Override
  public final Object then(Task task) {
    // The completed task goes last, after the two stored tasks and the date; whatever do__5
    // returns becomes this continuation's result.
    return ConfigFetchHandler.do__5((ConfigFetchHandler) context,(Task) tracker,(Task) sessionTracker,(Date) purchase,task) ;

  }
}
