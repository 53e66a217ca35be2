/*
 * Handles taps on the settings screen, with a constructor index choosing one action per listener.
 * Indices 0 to 3 flip a switch in the fragment's binding, write the new checked state to the
 * default MMKV store and log one of two FirebaseKit events depending on that state; index 3 also
 * reloads the history and create fragments. Indices 4 and 5 open WebActivity, 6 opens
 * FeedbackActivity after setting its static callback, and any other value disables the title and
 * starts a BillingKit connection. The switch branches need the fragment's binding to be set, or
 * they stop with a failure.
 */
package app.billing.purchase;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.android.appreport.FeedbackActivity;
import app.android.settings.ActivityCallbackLambda;
import app.android.firebase.FirebaseKit;
import app.android.qrscanner.ui.WebActivity;
import app.billing.BillingKit;
import databinding.SettingsBinding;
import views.ViewFinder;
import util.Preconditions;

import com.tencent.mmkv.MMKV;

import kotlin.NoWhenBranchMatchedException;

/** Click handler for the settings screen; the index picks the action. */
public final class SwitchClickListener implements View.OnClickListener {

  /**
   * Values 0 to 6 pick a named case; anything else, negatives included, falls to the billing
   * branch.
   */
  public final int index;
  public final SettingsFragment host;

  public SwitchClickListener(SettingsFragment host, int index) {
    this.index = index;
    this.host = host;
  }

  @Override
  public final void onClick(View it) {
    switch (index) {
      case 0:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          SettingsBinding binding = settingsFragment.binding;
          // A null binding means the fragment has no view at the moment. If fail returns, `throw
          // null` raises a NullPointerException, so execution never reaches the switch.
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }

          // The new state is the opposite of the stored value, not of the switch's current state.
          // This key is read with no explicit default, so if it was never written, MMKV returns
          // false. The first tap then sets the switch on and stores true.
          binding.beepSwitch.setChecked(
              !MMKV.defaultMMKV()
                  .decodeBool(Preconditions.decodeString(new byte[] {}, new byte[] {})));
          // The field is read again and checked again before the switch is read back. The same
          // null rule applies.
          binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }
          // The value is read back from the switch, so the store always gets exactly what the
          // switch shows.
          boolean checked = binding.beepSwitch.isChecked();

          MMKV.defaultMMKV()
              .encode(Preconditions.decodeString(new byte[] {}, new byte[] {}), checked);
          // The event name depends only on the new state: one name when on, another when off. It
          // is logged after the store write.
          String event;
          if (checked) {
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          } else {
            // Unreachable branch left by an exhaustive when
            if (checked) {
              throw new NoWhenBranchMatchedException();
            }
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          }
          FirebaseKit.Companion.log(event);
          break;
        }
      case 1:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          SettingsBinding binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }

          // Here the default is true, so an unset value counts as on. The first tap turns the
          // switch off and stores false.
          binding.soundSwitch.setChecked(
              !MMKV.defaultMMKV()
                  .decodeBool(Preconditions.decodeString(new byte[] {}, new byte[] {}), true));
          binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }
          boolean checked = binding.soundSwitch.isChecked();
          MMKV.defaultMMKV()
              .encode(Preconditions.decodeString(new byte[] {}, new byte[] {}), checked);
          String event;
          if (checked) {
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          } else {
            if (checked) {
              throw new NoWhenBranchMatchedException();
            }
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          }
          FirebaseKit.Companion.log(event);
          break;
        }
      case 2:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          SettingsBinding binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }

          // Unlike the other switches, this one inverts ViewFinder.isFlashEnabled() rather than a
          // stored value. The result is then written to the store like the others.
          binding.flashSwitch.setChecked(!ViewFinder.isFlashEnabled());
          binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }

          boolean checked = binding.flashSwitch.isChecked();
          MMKV.defaultMMKV()
              .encode(Preconditions.decodeString(new byte[] {}, new byte[] {}), checked);
          String event;
          if (checked) {
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          } else {
            if (checked) {
              throw new NoWhenBranchMatchedException();
            }
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          }
          FirebaseKit.Companion.log(event);
          break;
        }
      case 3:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          SettingsBinding binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }
          // The default is false, so an unset value counts as off and the first tap stores true.
          binding.autoSwitch.setChecked(
              !MMKV.defaultMMKV()
                  .decodeBool(Preconditions.decodeString(new byte[] {}, new byte[] {}), false));
          binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }
          boolean checked = binding.autoSwitch.isChecked();
          MMKV.defaultMMKV()
              .encode(Preconditions.decodeString(new byte[] {}, new byte[] {}), checked);
          PermissionHandler.Companion permissionCompanion = PermissionHandler.companion;
          // Both reloads run after the encode, so any read of this stored value during the reload
          // sees the new state.
          HistoryViewPagerFragment.Companion.getInstance().refreshHistory();
          CreateViewPagerFragment.INSTANCE.loadData();
          String event;
          if (checked) {
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          } else {
            if (checked) {
              throw new NoWhenBranchMatchedException();
            }
            event = Preconditions.decodeString(new byte[] {}, new byte[] {});
          }
          FirebaseKit.Companion.log(event);
          break;
        }
      case 4:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          // requireContext throws IllegalStateException when the fragment is not attached, so the
          // launch below is skipped in that case.
          Context context = settingsFragment.requireContext();
          Preconditions.checkNotNull(
              context, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          // Cases 4 and 5 run the same steps and differ only in the decoded string they pass to
          // WebActivity.
          WebActivity.Launcher.start(
              context, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          break;
        }
      case 5:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          Context context = settingsFragment.requireContext();
          Preconditions.checkNotNull(
              context, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          WebActivity.Launcher.start(
              context, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          break;
        }
      case 6:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          Context context = settingsFragment.requireContext();
          Preconditions.checkNotNull(
              context, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          // This value is sent to FeedbackActivity as an intent extra.
          String source = Preconditions.decodeString(new byte[] {}, new byte[] {});
          ActivityCallbackLambda actions = ActivityCallbackLambda.INSTANCE;
          Preconditions.decodeString(new byte[] {}, new byte[] {});
          Preconditions.decodeString(new byte[] {}, new byte[] {});
          // The callback is a static field, so it is shared by every FeedbackActivity and replaced
          // on each tap. It is set before startActivity so that it is in place before the activity
          // is launched.
          FeedbackActivity.activityCallback = actions;
          Intent intent = new Intent();
          // An explicit class target makes the intent open FeedbackActivity directly, with no
          // intent resolution.
          intent.setClass(context, FeedbackActivity.class);
          intent.putExtra(Preconditions.decodeString(new byte[] {}, new byte[] {}), source);
          context.startActivity(intent);
          break;
        }
      // Reached for index 7 and for every value not listed above.
      default:
        {
          SettingsFragment settingsFragment = host;
          SettingsFragment.Companion companion = SettingsFragment.Companion;
          Preconditions.checkNotNullParameter(
              settingsFragment, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          SettingsBinding binding = settingsFragment.binding;
          if (binding == null) {
            Preconditions.fail(Preconditions.decodeString(new byte[] {}, new byte[] {}));
            throw null;
          }

          View titleText = binding.titleText;
          Preconditions.checkNotNull(
              titleText, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          // The title is disabled before the connection is requested. Nothing in this branch
          // enables it again.
          titleText.setEnabled(false);
          BillingKit billingKit = BillingKit.INSTANCE;
          FragmentActivity activity = settingsFragment.requireActivity();
          Preconditions.checkNotNull(
              activity, Preconditions.decodeString(new byte[] {}, new byte[] {}));
          // connect gets the hosting activity and two callbacks, each built around this fragment.
          // How and when each one is called is up to BillingKit.
          billingKit.connect(
              activity,
              new QueryProductDetailsAction(settingsFragment),
              new ShowErrorOnResultAction(settingsFragment));
        }
    }
  }
}
