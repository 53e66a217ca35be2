package app.android.settings;

import android.view.View;

import coroutine.CoroutineLauncher;
import scope.CoroutineScopes;
import scope.DispatcherHolder;

public final class CoroutineClickListener implements View.OnClickListener
{

   public final int position;

   public final CodeTabsFragment owner;

   public CoroutineClickListener(CodeTabsFragment owner, int position)
   {
      this.position = position;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view)
   {
      switch (position)
      {
         case 0:
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(DispatcherHolder.background),
                  new DeleteCreateDataTask(owner, null));
            return;
         default:
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(DispatcherHolder.background),
                  new DeleteHistoryDataTask(owner, null));
      }
   }
}
