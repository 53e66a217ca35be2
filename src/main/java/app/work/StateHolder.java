/*
 * Keeps the latest Status in a throw__2 and passes Success and Failure statuses on to a
 * StateDispatcher. The constructor starts it at INITIAL.
 */
package app.work;

import androidx.annotation.NonNull;
import androidx.lifecycle.throw__2;

import app.futures.StateDispatcher;
import app.workapi.State;

public final class StateHolder implements State {

    public final throw__2<Status> state;
    public final StateDispatcher<Status.Success> dispatcher;

    public StateHolder() {
        state = new throw__2<>();
        dispatcher = new StateDispatcher<>();
        setState(INITIAL);
    }

    public final void setState(@NonNull Status status) {
        state.catch__3(status);
        // Any other status is only stored and is not dispatched.
        if (status instanceof Status.Success) {
            dispatcher.postSuccess((Status.Success) status);
        } else if (status instanceof Status.Failure) {
            dispatcher.postFailure(((Status.Failure) status).throwable);
        }
    }

}
