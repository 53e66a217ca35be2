/*
 * Click handler tied to one list position that clears stored data for the owning fragment:
 * position 0 runs the history deletion, and every other position runs the creation deletion.
 */
package app.android.settings;

import android.view.View;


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
            DeleteHistoryDataCoroutineKt.deleteHistoryData(owner);
            return;
         default:
            DeleteCreateDataCoroutineKt.deleteCreateData(owner);
      }
   }
}
