/*
 * Turns a click into one of two calls on a PermissionHandler host, chosen by an index fixed at
 * construction. Index 0 calls delHistoryData and any other value calls delCreateData; both pass
 * the host after a non-null check.
 */
package app.billing.purchase;

import android.view.View;

import util.Preconditions;

/** Click handler that launches a background coroutine; the index picks which one. */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Fixed for the listener's life; only 0 selects the first branch, so one instance always runs
   * the same call.
   */
  public final int index;
  public final PermissionHandler host;

  public ActionClickListener(PermissionHandler host, int index) {
    this.index = index;
    this.host = host;
  }

  @Override
  public final void onClick(View it) {
    switch (index) {
      case 0:
        {
          PermissionHandler permissionHandler = host;
          PermissionHandler.Companion companion = PermissionHandler.Companion;
          Preconditions.checkNotNullParameter(
              permissionHandler, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          DelHistoryDataCoroutineKt.delHistoryData(permissionHandler);
          break;
        }
      // Reached for every index other than 0, including negatives and values above 1.
      default:
        {
          PermissionHandler permissionHandler = host;
          PermissionHandler.Companion companion = PermissionHandler.Companion;
          Preconditions.checkNotNullParameter(
              permissionHandler, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          DelCreateDataCoroutineKt.delCreateData(permissionHandler);
        }
    }
  }
}
