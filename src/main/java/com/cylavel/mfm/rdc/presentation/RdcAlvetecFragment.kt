/*
 * Builds and hosts the deposit flow for this screen. On view creation it registers one receiver
 * for three app-local deposit broadcasts and subscribes to the view model's flows. It then packs
 * theme colours, flags and a tinted logo into a JSON ui schema, copies that schema into
 * ColorResources and adds a DepositFragment to the rdcInnerFragment container. Broadcasts feed
 * analytics and, for an accepted commit, the view model's depositCompleted, while the view model's
 * flows drive the progress overlay, hiding or showing of the inner fragment, the error view and
 * the shared account list. The receiver registered in onViewCreated is unregistered in
 * onDestroyView, so the two must stay paired.
 */
package com.cylavel.mfm.rdc.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import bindings.viewBinding
import com.cylavel.mfm.databinding.FragmentRdcAlvetecBinding
import com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel
import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.ofxclmobile.catholicfcu.R
import config.FragmentSpec
import deposit.DepositFragment
import events.Analytics
import flows.collectFlow
import app.deposit2.AccountInfo
import app.deposit2.DepositModel
import org.json.JSONObject
import screens.BaseFragment
import screens.EmptyViewStates
import app.rdc.ui.AlvetecRefreshLambda
import app.deposit.AccountSettingsLoader
import app.camera.AppConfig as ColorResources

/**
 * Hosts the Alvetec deposit screen in a child container, pushes theme and UI flags into
 * ColorResources and follows deposit broadcasts until the view is destroyed.
 */
class RdcAlvetecFragment : BaseFragment(
    FragmentSpec.Params(R.layout.fragment_rdc_alvetec).apply { scrollable = false }
) {

    // Scoped to this fragment by viewModels(), so the receiver, every collector and the deposit
    // callbacks below all use the same instance for the fragment's life.
    val viewModel by viewModels<RdcAlvetecViewModel>()

    // Binds lazily through requireView(), so it may only be read while the view exists; it is read
    // only from collectors attached to the view's lifecycle owner.
    private val viewBinding: FragmentRdcAlvetecBinding by viewBinding { fragment ->
        FragmentRdcAlvetecBinding.bind(fragment.requireView())
    }

    // Turns Alvetec broadcasts into analytics events and reports an accepted deposit to the view
    // model.
    private val alvetecReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Runs on the main thread for each of the three actions registered in onViewCreated; an
        // action outside the when branches falls through and nothing happens.
        override fun onReceive(context: Context, intent: Intent) {
            val viewModel = viewModel
            // A broadcast without an action cannot be matched, so it is dropped before any
            // logging.
            val action = intent.action ?: return
            val tracker = viewModel.analyticsTracker
            when (action) {
                "com.alvetec.deposit.RegQueryComplete" -> {
                    // Registration-query completion carries no payload, so only a fixed
                    // user_event_id is logged.
                    tracker.logEvent(
                        "alvetec_event",
                        "user_event_id" to "alvetec_reg_complete"
                    )
                }
                "com.alvetec.deposit.UserEventNotification" -> {
                    // The event type arrives as a serializable extra; when it is missing nothing
                    // is logged, otherwise its eventId becomes the user_event_id.
                    val type =
                        intent.getSerializableExtra("eventType") as Analytics.Event?
                    if (type != null) tracker.logEvent(
                        "alvetec_event",
                        "user_event_id" to type.eventId
                    )
                }
                "com.alvetec.deposit.CommitComplete" -> {
                    // Every non-null disposition is logged whatever its value; only the
                    // case-insensitive match below marks the deposit as done.
                    val disposition =
                        intent.getStringExtra("depositDisposition")
                    disposition?.let {
                        tracker.logEvent(
                            "alvetec_event",
                            "deposit_disposition" to it
                        )
                    }
                    // A null disposition compares false here, so a missing extra is neither logged
                    // nor counted; "ACCEPTED" and "Accepted" both lead to posting true on
                    // depositCompleted through the view model's scope.
                    if ("accepted".equals(disposition, ignoreCase = true)) {
                        viewModel.depositCompleted.post(true, viewModel.viewModelScope)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // One unregister call removes this receiver from all three filters it was registered with
        // in onViewCreated; unregistering a receiver that is not registered throws
        // IllegalArgumentException, so registration and this call must stay one to one.
        requireContext().unregisterReceiver(alvetecReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives DepositModel the fragment's context before getInstance is first called below; the
        // context is set again later with the activity before the ui schema is applied.
        DepositModel.setContext(this.requireContext())

        // Each collector is attached to the view's lifecycle owner with STARTED as its state,
        // matching the lifetime of the binding they write to.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.collectFlow(
            viewModel.showProgress,
            Lifecycle.State.STARTED
        ) {
            // The overlay is shown for true and removed from layout with GONE for false.
            viewBinding.rdcFragmentOverlayProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        lifecycleOwner.collectFlow(
            viewModel.successfulDepositMade,
            Lifecycle.State.STARTED
        ) {
            // A new transaction is begun for each emission and committed even when the container
            // is empty, in which case it carries no operations.
            val tr: FragmentTransaction =
                childFragmentManager.beginTransaction()
            // Whatever currently sits in rdcInnerFragment: the DepositFragment added at the end of
            // onViewCreated, or the fragment that replaced it for a loading state.
            val fragment = childFragmentManager.findFragmentById(R.id.rdcInnerFragment)
            if (fragment != null) {
                tr.setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )

                // Only true hides the fragment; false or null shows it again.
                if (it == true) {
                    // leave the screen once the inner fragment has been hidden
                    tr.runOnCommit {
                        findNavController().navigateUp()
                    }
                    tr.hide(fragment)
                } else {
                    tr.show(fragment)
                }
            }
            tr.commit()
        }

        lifecycleOwner.collectFlow(
            viewModel.showState,
            Lifecycle.State.STARTED
        ) {
            // Read once per emission; only the non-loading branch uses it.
            val binding = viewBinding
            // Every state other than LoadingViewState is handed to EmptyViewStates.show on the
            // error view, with a refresh lambda built around this fragment.
            when (it) {
                is ShowState.LoadingViewState -> {
                    // A loading state swaps the inner container to RdcIneligibleMembersFragment,
                    // replacing whatever was there, the DepositFragment included; the class form
                    // of replace lets the fragment manager create the instance with null
                    // arguments.
                    val transaction: FragmentTransaction =
                        childFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.rdcInnerFragment,
                        RdcIneligibleMembersFragment::class.java,
                        null
                    )
                    transaction.commit()
                }
                else -> EmptyViewStates.show(
                    binding.rdcFragmentErrorView,
                    it,
                    AlvetecRefreshLambda(this@RdcAlvetecFragment)
                )
            }
        }

        lifecycleOwner.collectFlow(
            viewModel.accounts,
            Lifecycle.State.STARTED
        ) {
            // The list from getAccountItems is cleared and refilled in place on each emission, so
            // its holders see exactly the latest accounts; an empty emission leaves it empty.
            AccountsMenuAdapter.getAccountItems().clear()
            AccountsMenuAdapter.getAccountItems().addAll(it)
        }
        lifecycleOwner.collectFlow(
            viewModel.clientSettings,
            Lifecycle.State.STARTED
        ) {
            val context = requireContext()
            // Null emissions are skipped, so applySettings is called only with real client
            // settings.
            it?.let {
                AccountSettingsLoader.applySettings(
                    context,
                    it
                )
            }
        }
        lifecycleOwner.collectFlow(
            viewModel.clientAppSettings,
            Lifecycle.State.STARTED
        ) {
            val context = requireContext()
            // As with client settings, a null app-settings emission never reaches
            // loadDepositAccounts.
            it?.let {
                AccountSettingsLoader.loadDepositAccounts(
                    context,
                    it
                )
            }
        }

        with(requireContext()) {
            // The same receiver is registered once per action; RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(
                this,
                alvetecReceiver,
                IntentFilter("com.alvetec.deposit.RegQueryComplete"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                this,
                alvetecReceiver,
                IntentFilter("com.alvetec.deposit.CommitComplete"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                this,
                alvetecReceiver,
                IntentFilter("com.alvetec.deposit.UserEventNotification"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // The cast is unchecked because a Class literal cannot carry the ArrayAdapter<AccountInfo>
        // type argument; the DepositModel instance is given the adapter class, not an adapter
        // instance.
        @Suppress("UNCHECKED_CAST")
        DepositModel.getInstance().adapterClass =
            AccountsMenuAdapter::class.java as Class<ArrayAdapter<AccountInfo>>

        // Begun here but committed only at the end, after the ui schema has been copied into
        // settings.
        val fragmentTransaction =
            childFragmentManager.beginTransaction()
        val activity = requireActivity()
        // json wraps the schema under uiSchema, is read back below and is printed when debug
        // logging is on.
        val json = JSONObject()
        val uiSchema = JSONObject()

        // tinted footer logo; left out when the bitmap cannot be allocated
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.alvetec_image_logo)
        // The tint is resolved to a colour value, not a resource id, and set on the drawable
        // before it is drawn into the bitmap.
        val tint = requireContext().getColor(R.color.Alvetec_colorFooterImageTint)
        val logo: Bitmap? = if (drawable != null) {
            try {
                drawable.setTint(tint)
                // The bitmap takes the drawable's intrinsic size in ARGB_8888, four bytes per
                // pixel; a 300 by 100 logo needs 120,000 bytes, and an OutOfMemoryError here
                // yields null.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Bounds must match the canvas before draw, otherwise the drawable draws at its
                // previous bounds.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            } catch (e: OutOfMemoryError) {
                null
            }
        } else {
            null
        }

        // With org.json, putting a null value removes the key, so a missing logo leaves imageLogo
        // out of the schema and the has check below leaves settings.imageLogo untouched.
        uiSchema
            .put("imageLogo", logo)
            .put("showAnimations", getResources().getBoolean(R.bool.alvetecShowAnimations))
            .put("showEdgeInstructions", getResources().getBoolean(R.bool.alvetecShowEdgeInstructions))
            .put("showColorThumbs", getResources().getBoolean(R.bool.alvetecShowColorThumbs))
            .put("theme", R.style.Theme_Magma_Alvetec_NoActionBar)
            .put("colorPrimaryResourceId", R.color.Alvetec_colorPrimary)
            .put("colorPrimaryDarkResourceId", R.color.Alvetec_colorPrimaryDark)
            .put("colorAccentResourceId", R.color.Alvetec_colorAccent)
            .put("colorOnPrimaryResourceId", R.color.Alvetec_colorOnPrimary)
            .put(
                "colorBackgroundSecondaryResourceId",
                R.color.Alvetec_colorBackgroundSecondary
            )
            .put("colorTextPrimaryResourceId", R.color.Alvetec_colorTextPrimary)
            .put("colorTextSecondaryResourceId", R.color.Alvetec_colorTextSecondary)
            .put("colorTextLinkResourceId", R.color.Alvetec_colorTextLink)
            .put("colorValueResourceId", R.color.Alvetec_colorValue)
            .put("colorErrorResourceId", R.color.Alvetec_colorError)
            .put("colorWarningResourceId", R.color.Alvetec_colorWarning)
            .put("colorSuccessResourceId", R.color.Alvetec_colorSuccess)
            .put("colorBadgeBackgroundResourceId", R.color.Alvetec_colorBadgeBackground)
            .put("colorBadgeTextResourceId", R.color.Alvetec_colorBadgeText)
            .put("colorBarLabelResourceId", R.color.Alvetec_colorBarLabel)
            .put("colorBarButtonResourceId", R.color.Alvetec_colorBarButton)
            .put(
                "colorSectionHeaderLabelResourceId",
                R.color.Alvetec_colorSectionHeaderLabel
            )
            .put(
                "colorSectionHeaderBackgroundResourceId",
                R.color.Alvetec_colorSectionHeaderBackground
            )
            .put("colorPopoverTintResourceId", R.color.Alvetec_colorPopoverTint)
            .put("colorPopoverButtonTintResourceId", R.color.Alvetec_colorPopoverButtonTint)
            .put("colorPopoverLabelTintResourceId", R.color.Alvetec_colorPopoverLabelTint)
        // Theme and colours travel as resource ids, not resolved colours; the read-back below
        // copies them as plain ints.
        json.put("uiSchema", uiSchema)

        // The context switches to the activity here, before the instance is fetched and the schema
        // applied.
        DepositModel.setContext(activity)
        val depositModel: DepositModel = DepositModel.getInstance()
        // Every value below is written into this ColorResources instance; keys absent from the
        // schema leave its current fields as they are.
        val settings: ColorResources = ColorResources.Holder.instance
        var fragment: Fragment? = null
        try {
            // The settings loaders run only when json carries those keys.
            if (json.has("rdcSettings"))
            AccountSettingsLoader.applySettings(activity, json.getJSONObject("rdcSettings"))
            val uiSchemaJson = json.getJSONObject("uiSchema")
            // Each flag or id is copied only when its key is present, so an absent key keeps the
            // value already held in settings.
            if (uiSchemaJson.has("showAnimations")) settings.showAnimations =
                uiSchemaJson.getBoolean(
                    "showAnimations"
                )
            if (uiSchemaJson.has("showColorThumbs")) settings.showColorThumbs =
                uiSchemaJson.getBoolean(
                    "showColorThumbs"
                )
            if (uiSchemaJson.has("showEdgeInstructions")) settings.showEdgeInstructions =
                uiSchemaJson.getBoolean(
                    "showEdgeInstructions"
                )
            // imageLogo holds the Bitmap object itself rather than a JSON value, so it is read
            // with the plain get and cast back.
            if (uiSchemaJson.has("imageLogo")) settings.imageLogo = uiSchemaJson["imageLogo"] as Bitmap?
            if (uiSchemaJson.has("theme")) settings.theme = uiSchemaJson.getInt("theme")
            if (uiSchemaJson.has("colorPrimaryResourceId")) settings.colorPrimaryResourceId =
                uiSchemaJson.getInt("colorPrimaryResourceId")
            if (uiSchemaJson.has("colorPrimaryDarkResourceId")) settings.colorPrimaryDarkResourceId =
                uiSchemaJson.getInt("colorPrimaryDarkResourceId")
            if (uiSchemaJson.has("colorAccentResourceId")) settings.colorAccentResourceId =
                uiSchemaJson.getInt("colorAccentResourceId")
            if (uiSchemaJson.has("colorOnPrimaryResourceId")) settings.colorOnPrimaryResourceId =
                uiSchemaJson.getInt("colorOnPrimaryResourceId")
            if (uiSchemaJson.has("colorBackgroundSecondaryResourceId")) settings.colorBackgroundSecondaryResourceId =
                uiSchemaJson.getInt("colorBackgroundSecondaryResourceId")
            if (uiSchemaJson.has("colorTextPrimaryResourceId")) settings.colorTextPrimaryResourceId =
                uiSchemaJson.getInt("colorTextPrimaryResourceId")
            if (uiSchemaJson.has("colorTextSecondaryResourceId")) settings.colorTextSecondaryResourceId =
                uiSchemaJson.getInt("colorTextSecondaryResourceId")
            if (uiSchemaJson.has("colorTextLinkResourceId")) settings.colorTextLinkResourceId =
                uiSchemaJson.getInt("colorTextLinkResourceId")
            if (uiSchemaJson.has("colorBarLabelResourceId")) settings.colorBarLabelResourceId =
                uiSchemaJson.getInt("colorBarLabelResourceId")
            if (uiSchemaJson.has("colorBarButtonResourceId")) settings.colorBarButtonResourceId =
                uiSchemaJson.getInt("colorBarButtonResourceId")
            if (uiSchemaJson.has("colorSectionHeaderLabelResourceId")) settings.colorSectionHeaderLabelResourceId =
                uiSchemaJson.getInt("colorSectionHeaderLabelResourceId")
            if (uiSchemaJson.has("colorSectionHeaderBackgroundResourceId")) settings.colorSectionHeaderBackgroundResourceId =
                uiSchemaJson.getInt("colorSectionHeaderBackgroundResourceId")
            if (uiSchemaJson.has("colorValueResourceId")) settings.colorValueResourceId =
                uiSchemaJson.getInt(
                    "colorValueResourceId"
                )
            if (uiSchemaJson.has("colorErrorResourceId")) settings.colorErrorResourceId =
                uiSchemaJson.getInt(
                    "colorErrorResourceId"
                )
            if (uiSchemaJson.has("colorWarningResourceId")) settings.colorWarningResourceId =
                uiSchemaJson.getInt(
                    "colorWarningResourceId"
                )
            if (uiSchemaJson.has("colorSuccessResourceId")) settings.colorSuccessResourceId =
                uiSchemaJson.getInt(
                    "colorSuccessResourceId"
                )
            if (uiSchemaJson.has("colorBadgeBackgroundResourceId")) settings.colorBadgeBackgroundResourceId =
                uiSchemaJson.getInt("colorBadgeBackgroundResourceId")
            if (uiSchemaJson.has("colorBadgeTextResourceId")) settings.colorBadgeTextResourceId =
                uiSchemaJson.getInt("colorBadgeTextResourceId")
            if (uiSchemaJson.has("colorPopoverTintResourceId")) settings.colorPopoverTintResourceId =
                uiSchemaJson.getInt("colorPopoverTintResourceId")
            if (uiSchemaJson.has("colorPopoverButtonTintResourceId")) settings.colorPopoverButtonTintResourceId =
                uiSchemaJson.getInt("colorPopoverButtonTintResourceId")
            if (uiSchemaJson.has("colorPopoverLabelTintResourceId")) settings.colorPopoverLabelTintResourceId =
                uiSchemaJson.getInt("colorPopoverLabelTintResourceId")
            // A raw colour key wins over its resource id: when present, the colour int is stored
            // and the matching ResourceId field is set to 0. Because these keys are read after the
            // id keys, the override holds whichever keys the schema lists first.
            if (uiSchemaJson.has("colorPrimary")) {
                settings.colorPrimary = uiSchemaJson.getInt("colorPrimary")
                settings.colorPrimaryResourceId = 0
            }
            if (uiSchemaJson.has("colorPrimaryDark")) {
                settings.colorPrimaryDark = uiSchemaJson.getInt("colorPrimaryDark")
                settings.colorPrimaryDarkResourceId = 0
            }
            if (uiSchemaJson.has("colorAccent")) {
                settings.colorAccent = uiSchemaJson.getInt("colorAccent")
                settings.colorAccentResourceId = 0
            }
            if (uiSchemaJson.has("colorOnPrimary")) {
                settings.colorOnPrimary = uiSchemaJson.getInt("colorOnPrimary")
                settings.colorOnPrimaryResourceId = 0
            }
            if (uiSchemaJson.has("colorBackgroundSecondary")) {
                settings.colorBackgroundSecondary = uiSchemaJson.getInt("colorBackgroundSecondary")
                settings.colorBackgroundSecondaryResourceId = 0
            }
            if (uiSchemaJson.has("colorTextPrimary")) {
                settings.colorTextPrimary = uiSchemaJson.getInt("colorTextPrimary")
                settings.colorTextPrimaryResourceId = 0
            }
            if (uiSchemaJson.has("colorTextSecondary")) {
                settings.colorTextSecondary = uiSchemaJson.getInt("colorTextSecondary")
                settings.colorTextSecondaryResourceId = 0
            }
            if (uiSchemaJson.has("colorTextLink")) {
                settings.colorTextLink = uiSchemaJson.getInt("colorTextLink")
                settings.colorTextLinkResourceId = 0
            }
            if (uiSchemaJson.has("colorBarLabel")) {
                settings.colorBarLabel = uiSchemaJson.getInt("colorBarLabel")
                settings.colorBarLabelResourceId = 0
            }
            if (uiSchemaJson.has("colorBarButton")) {
                settings.colorBarButton = uiSchemaJson.getInt("colorBarButton")
                settings.colorBarButtonResourceId = 0
            }
            if (uiSchemaJson.has("colorSectionHeaderLabel")) {
                settings.colorSectionHeaderLabel = uiSchemaJson.getInt("colorSectionHeaderLabel")
                settings.colorSectionHeaderLabelResourceId = 0
            }
            if (uiSchemaJson.has("colorSectionHeaderBackground")) {
                settings.colorSectionHeaderBackground =
                    uiSchemaJson.getInt("colorSectionHeaderBackground")
                settings.colorSectionHeaderBackgroundResourceId = 0
            }
            if (uiSchemaJson.has("colorValue")) {
                settings.colorValue = uiSchemaJson.getInt("colorValue")
                settings.colorValueResourceId = 0
            }
            if (uiSchemaJson.has("colorError")) {
                settings.colorError = uiSchemaJson.getInt("colorError")
                settings.colorErrorResourceId = 0
            }
            if (uiSchemaJson.has("colorWarning")) {
                settings.colorWarning = uiSchemaJson.getInt("colorWarning")
                settings.colorWarningResourceId = 0
            }
            if (uiSchemaJson.has("colorSuccess")) {
                settings.colorSuccess = uiSchemaJson.getInt("colorSuccess")
                settings.colorSuccessResourceId = 0
            }
            if (uiSchemaJson.has("colorBadgeBackground")) {
                settings.colorBadgeBackground = uiSchemaJson.getInt("colorBadgeBackground")
                settings.colorBadgeBackgroundResourceId = 0
            }
            if (uiSchemaJson.has("colorBadgeText")) {
                settings.colorBadgeText = uiSchemaJson.getInt("colorBadgeText")
                settings.colorBadgeTextResourceId = 0
            }
            if (uiSchemaJson.has("colorPopoverTint")) {
                settings.colorPopoverTint = uiSchemaJson.getInt("colorPopoverTint")
                settings.colorPopoverTintResourceId = 0
            }
            if (uiSchemaJson.has("colorPopoverButtonTint")) {
                settings.colorPopoverButtonTint = uiSchemaJson.getInt("colorPopoverButtonTint")
                settings.colorPopoverButtonTintResourceId = 0
            }
            if (uiSchemaJson.has("colorPopoverLabelTint")) {
                settings.colorPopoverLabelTint = uiSchemaJson.getInt("colorPopoverLabelTint")
                settings.colorPopoverLabelTintResourceId = 0
            }
            if (json.has("accountSettings")) AccountSettingsLoader.loadDepositAccounts(
                activity,
                json.getJSONObject("accountSettings")
            )
            // With debug logging on, the whole json is logged under the RDCFramework tag, indented
            // four spaces per level.
            if (depositModel.debugLogging)
                Log.d("RDCFramework", String.format("RDCFramework getRDCFragment %s", json.toString(4)))
            // Created only after every read above has completed without an exception.
            fragment = DepositFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The inner fragment is added, not replaced, into rdcInnerFragment; the
        // successfulDepositMade collector later finds it there by id to hide or show it.
        fragmentTransaction.add(R.id.rdcInnerFragment, fragment!!, null)
        fragmentTransaction.commit()
    }


}
