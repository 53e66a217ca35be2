package app.billing.purchase;

import android.view.View;

import app.ui.ViewFinder;
import util.Preconditions;

import app.ads.support.volatile__2;

/** Click handler that launches a background coroutine; the index picks which one. */
public final class ActionClickListener implements View.OnClickListener {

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
          PermissionHandler.Companion companion = PermissionHandler.companion;
          Preconditions.checkNotNullParameter(
              permissionHandler, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          ViewFinder.launch(
              ViewFinder.createScope(volatile__2.if__4),
              new DelHistoryDataCoroutine(permissionHandler, null));
          break;
        }
      default:
        {
          PermissionHandler permissionHandler = host;
          PermissionHandler.Companion companion = PermissionHandler.companion;
          Preconditions.checkNotNullParameter(
              permissionHandler, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          ViewFinder.launch(
              ViewFinder.createScope(volatile__2.if__4),
              new DelCreateDataCoroutine(permissionHandler, null));
        }
    }
  }
}
