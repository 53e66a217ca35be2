/*
 * Shows a three-column grid of code-creation entries and turns a tapped position into one of
 * eighteen creator activities plus an analytics event. onCreateView inflates the binding once and
 * returns its root. onViewCreated pads the view for the status bar and registers a
 * multi-permission request on API 31 and up. When isEnabled passes, it also builds the
 * IconLabelAdapter and makes this fragment its click listener. onItemClick maps the position to an
 * activity class, starts it for a result, and always logs an event chosen by the same position.
 */
package app.android.settings

import app.history.IconLabelAdapter
import app.firebase.AnalyticsLogger.EventLogger as AnalyticsLogger
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.GridLayoutManager
import app.android.qrscanner.ui.CreateClipboardCodedActivity
import app.android.qrscanner.ui.CreateContactCodeActivity
import app.android.qrscanner.ui.CreateEMailCodeActivity
import app.android.qrscanner.ui.CreateFacebookCodeActivity
import app.android.qrscanner.ui.CreateInstagramCodeActivity
import app.android.qrscanner.ui.CreateMyCardCodeActivity
import app.android.qrscanner.ui.CreatePaypalCodeActivity
import app.android.qrscanner.ui.CreateQRBarCodeActivity
import app.android.qrscanner.ui.CreateSMSCodeActivity
import app.android.qrscanner.ui.CreateSpotifyCodeActivity
import app.android.qrscanner.ui.CreateTelCodeActivity
import app.android.qrscanner.ui.CreateTextCodeActivity
import app.android.qrscanner.ui.CreateTwitterCodeActivity
import app.android.qrscanner.ui.CreateViberCodeActivity
import app.android.qrscanner.ui.CreateWebCodeActivity
import app.android.qrscanner.ui.CreateWhatsappCodeActivity
import app.android.qrscanner.ui.CreateWifiCodeActivity
import app.android.qrscanner.ui.CreateYoutubeCodeActivity
import base.BaseFragment
import app.binding.ActivityGroupCodeBinding
import app.callbacks.UpdateListenerDefaults
import com.gyf.immersionbar.ImmersionBar
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as PermissionContract
import model.MenuData
import Utils.StringDecoder

class CreateCodeMenuFragment : BaseFragment(), AdapterView.OnItemClickListener {

    /**
     * Null until onViewCreated builds it, and stays null when isEnabled fails there, so the grid
     * then has no adapter.
     */
    var adapter: IconLabelAdapter? = null
    /**
     * Set on the first onCreateView and kept for the fragment's lifetime; onViewCreated and
     * onItemClick read it without checks.
     */
    lateinit var binding: ActivityGroupCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated only once, with the fragment's own layoutInflater and no container, so a later
        // onCreateView returns the same root view again.
        if (!::binding.isInitialized) {
            binding = ActivityGroupCodeBinding.inflate(layoutInflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the menu below the status bar
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Only top padding is set; left, right and bottom become 0, replacing any padding from the
        // layout.
        binding.root.setPadding(0, statusBarHeight, 0, 0)

        // S is API 31; on older versions no permission request is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerForActivityResult(
                PermissionContract(), UpdateListenerDefaults.permissionCallback
            )
        }
        // When this check fails, neither the layout manager nor the adapter is set, and this
        // fragment is never registered as the click listener.
        if (isEnabled(context)) {
            // 3 is the column count, so positions 0, 1 and 2 form the first row.
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = IconLabelAdapter(
                requireContext(),
                MenuData.RangeTables.primaryRanges,
                MenuData.RangeTables.secondaryRanges
            )
            // Routes item taps back to onItemClick below.
            adapter!!.itemClickListener = this
            binding.recyclerView.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * i is the tapped position; j is not read.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        // A negative position skips launching but still reaches the logging below, where it takes
        // the else event.
        if (i >= 0) {
            var cls: Class<*>? = null
            // Positions 0 to 17 each pick one creator activity; any other position leaves cls
            // null, so position 18, for example, starts nothing.
            when (i) {
                0 -> {
                    cls = CreateFacebookCodeActivity::class.java
                }

                1 -> {
                    cls = CreateWhatsappCodeActivity::class.java
                }

                2 -> {
                    cls = CreateInstagramCodeActivity::class.java
                }

                3 -> {
                    cls = CreateTwitterCodeActivity::class.java
                }

                4 -> {
                    cls = CreateYoutubeCodeActivity::class.java
                }

                5 -> {
                    cls = CreateViberCodeActivity::class.java
                }

                6 -> {
                    cls = CreateSpotifyCodeActivity::class.java
                }

                7 -> {
                    cls = CreatePaypalCodeActivity::class.java
                }

                8 -> {
                    cls = CreateQRBarCodeActivity::class.java
                }

                9 -> {
                    cls = CreateClipboardCodedActivity::class.java
                }

                10 -> {
                    cls = CreateTextCodeActivity::class.java
                }

                11 -> {
                    cls = CreateWebCodeActivity::class.java
                }

                12 -> {
                    cls = CreateWifiCodeActivity::class.java
                }

                13 -> {
                    cls = CreateContactCodeActivity::class.java
                }

                14 -> {
                    cls = CreateTelCodeActivity::class.java
                }

                15 -> {
                    cls = CreateEMailCodeActivity::class.java
                }

                16 -> {
                    cls = CreateSMSCodeActivity::class.java
                }

                17 -> {
                    cls = CreateMyCardCodeActivity::class.java
                }
            }
            if (cls != null) {
                // The launch also depends on isEnabled at click time, not only at setup.
                if (isEnabled(context)) {
                    val intent = Intent()
                    intent.setClass(requireContext(), cls)
                    // Started from the host activity rather than the fragment, so the result for
                    // request code 220126 goes to the activity's onActivityResult; StoreFlagLambda
                    // uses the same code.
                    requireActivity().startActivityForResult(intent, 220126)
                }
            }
        }
        // Only positions 0 to 8 have their own branch; 9 to 17 and any other position share the
        // else branch, so position 12 starts CreateWifiCodeActivity but logs the shared event.
        val event: String = when (i) {
            0 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            1 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            2 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            3 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            4 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            5 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            6 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            7 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            8 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            else -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        // Runs on every click, whether or not an activity was started.
        AnalyticsLogger.log(event)
    }
}
