/*
 * Sends a tap on one settings row to its action, chosen by the position fixed at construction.
 * Positions 0 to 3 each flip a persisted flag: the row's switch is set to the opposite of the
 * stored value, that new state is written back to MMKV's default store, and an on or off analytics
 * event is logged. Positions 4 to 8 open another screen only when the owner reports a network. Any
 * other position disables a label and, if the owner can connect, starts a billing connection whose
 * callbacks are built around the owner.
 */
package app.android.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.firebase.AnalyticsLogger;
import app.android.appreport.FeedbackActivity;
import app.android.qrscanner.ui.DemoActivity;
import app.android.qrscanner.ui.LanguageActivity;
import app.android.qrscanner.ui.WebActivity;
import app.billing.BillingKit;
import config.AppConfig;
import Utils.StringDecoder;

import com.tencent.mmkv.MMKV;

import kotlin.NoWhenBranchMatchedException;

public final class SettingsClickListener implements View.OnClickListener
{

   /**
    * Row index that selects the branch in onClick; set once by the constructor and never changed.
    */
   public final int position;

   public final SettingsFragment owner;

   public SettingsClickListener(SettingsFragment owner, int position)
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
         {
            // The switch is driven from the stored value, not from its own state, and decodeBool
            // without a default yields false, so the first tap with nothing saved turns it on.
            owner.binding.firstSwitch.setChecked(!MMKV.defaultMMKV()
                  .decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Reads back the value just set, so the state the switch shows is the one that gets
            // saved and logged.
            boolean checked = owner.binding.firstSwitch.isChecked();
            MMKV.defaultMMKV()
                  .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), checked);
            String event;
            if (checked)
            {
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            else
            {
               if (checked)
               {
                  throw new NoWhenBranchMatchedException();
               }
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            AnalyticsLogger.logger.logEvent(event);
            return;
         }
         case 1:
         {
            // Unlike row 0, this flag counts as on when nothing is saved, so the first tap turns
            // the switch off.
            owner.binding.secondSwitch.setChecked(!MMKV.defaultMMKV()
                  .decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            boolean checked = owner.binding.secondSwitch.isChecked();
            MMKV.defaultMMKV()
                  .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), checked);
            String event;
            if (checked)
            {
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            else
            {
               if (checked)
               {
                  throw new NoWhenBranchMatchedException();
               }
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            AnalyticsLogger.logger.logEvent(event);
            return;
         }
         case 2:
         {
            // The current state comes from AppConfig.isHistoryStoreEnabled rather than a direct
            // MMKV read; its negation becomes the switch state that is saved below.
            owner.binding.thirdSwitch.setChecked(!AppConfig.isHistoryStoreEnabled());
            boolean checked = owner.binding.thirdSwitch.isChecked();
            Boolean boo1 = checked;
            MMKV.defaultMMKV()
                  .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), boo1);
            String event;
            if (checked)
            {
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            else
            {
               if (checked)
               {
                  throw new NoWhenBranchMatchedException();
               }
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            AnalyticsLogger.logger.logEvent(event);
            return;
         }
         case 3:
         {
            // A missing entry counts as off here, so the first tap turns it on.
            owner.binding.fourthSwitch.setChecked(!MMKV.defaultMMKV()
                  .decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
            boolean checked = owner.binding.fourthSwitch.isChecked();
            MMKV.defaultMMKV()
                  .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), checked);
            // Runs only after the write above, so any listener that reads the flag on these bus
            // signals gets the new value.
            CodeTabsFragment.dataBus.publishSuccess();
            CodeTabsFragment.uiBus.defaultValues();
            String event;
            if (checked)
            {
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            else
            {
               if (checked)
               {
                  throw new NoWhenBranchMatchedException();
               }
               event = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            AnalyticsLogger.logger.logEvent(event);
            return;
         }
         case 4:
            // Each navigation row does nothing when hasNetwork reports no connection; no message
            // is shown from here.
            if (owner.hasNetwork(owner.getContext()))
            {
               Context context = owner.getContext();
               LanguageActivity.Companion.start(context, false);
            }
            return;
         case 5:
            if (owner.hasNetwork(owner.getContext()))
            {
               Context context = owner.getContext();
               // Rows 5 and 6 open the same web screen and differ only in the decoded string
               // passed to it.
               WebActivity.Launcher.start(context,
                     StringDecoder.decode(new byte[]{}, new byte[]{})
               );
            }
            return;
         case 6:
            if (owner.hasNetwork(owner.getContext()))
            {
               Context context = owner.getContext();
               WebActivity.Launcher.start(context,
                     StringDecoder.decode(new byte[]{}, new byte[]{})
               );
            }
            return;
         case 7:
            if (owner.hasNetwork(owner.getContext()))
            {
               Context context = owner.getContext();
               String source = StringDecoder.decode(new byte[]{}, new byte[]{});
               ActivityCallbackLambda handler = ActivityCallbackLambda.INSTANCE;
               // The feedback screen reports back through this handler
               FeedbackActivity.activityCallback = handler;
               // Builds an explicit intent for FeedbackActivity, carries the decoded source string
               // as an extra, and starts it from the fragment's context.
               Intent intent = new Intent();
               intent.setClass(context, FeedbackActivity.class);
               intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
               context.startActivity(intent);
            }
            return;
         case 8:
            if (owner.hasNetwork(owner.getContext()))
            {
               Context context = owner.getContext();
               DemoActivity.Companion.start(context);
               // The demo launch is tracked only when the network check passed, since both sit in
               // the same block.
               AnalyticsLogger.logger.trackEvent(
                     StringDecoder.decode(new byte[]{}, new byte[]{})
               );
            }
            return;
         // Catches every position outside 0 to 8, not only 9.
         default:
            // The label is disabled before the connection check, so it stays disabled even when
            // canConnect fails and no billing call is made.
            owner.binding.labelTwo.setEnabled(false);
            if (owner.canConnect(owner.getActivity()))
            {
               FragmentActivity activity = owner.getActivity();
               BillingKit.INSTANCE.connect(
                     activity,
                     new QueryProductDetailsLambda(owner),
                     new ShowMessageIntLambda(owner)
               );
            }
            return;
      }
   }
}
