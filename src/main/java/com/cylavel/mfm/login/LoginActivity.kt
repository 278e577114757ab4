/*
 * Hosts the login screens in a navigation host under a root that switches between constraint sets
 * (loginSet, fullScreenSet, iwsLoadingSet) with animated transitions. Start-up runs in
 * onActivityCreated: it captures any deep link, sets up the graph and edge-to-edge bars, and
 * observes the splash view model. The splash's finished state shows the targeted ad banner and
 * then starts the permission chain: requestNotificationPermission, then requestPermissions, then
 * the rationale dialog, the system request answered in onPermissionsResult, or a direct
 * continueLogin. navigateTo and navigateToSignIn move between the logo layout and full screen,
 * each through a one-shot destination listener that plays the transition. The view binding,
 * transitionViews and permissionHelper's permission list are state these methods share.
 */
package com.cylavel.mfm.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.cylavel.common.presentation.view_binding.ActivityViewBindingProperty
import com.cylavel.mfm.ThemedActivity
import com.cylavel.mfm.databinding.LoginActivityBinding
import com.cylavel.mfm.splash.SplashState
import com.cylavel.mfm.splash.SplashViewModel
import com.cylavel.mfm.update.AppUpdateDialog
import com.cylavel.mfm.targeted_ads.TargetedAdsViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import app.config.IwsConfigHolder
import app.di.MfmStorage
import app.di.ResourceProvider
import app.text.DispatcherProvider
import com.cylavel.mfm.HiltMfmApp
import common.Values
import core.PermissionRequester
import dagger.hilt.android.AndroidEntryPoint
import insets.KeyboardInsetsListener
import java.util.LinkedList
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty
import kotlin.math.max
import kotlinx.coroutines.launch
import loginflow.FullScreenTransitionCallback
import loginflow.LoginDestinationListener
import loginflow.LogoLayoutChangeListener
import permissions.PermissionRationaleDialog
import util.Dimensions
import util.InsetsPaddingListener
import util.SystemBars
import util.SystemInsets
import util.Transitions

@AndroidEntryPoint
class LoginActivity : ThemedActivity() {
    /**
     * Main-thread executor, assigned during onActivityCreated, so it must not be read before then.
     */
    lateinit var executor: Executor

    @Inject
    lateinit var appContext: HiltMfmApp

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var settingsProvider: MfmStorage

    @Inject
    lateinit var iwsSettings: IwsConfigHolder

    @Inject
    lateinit var appResources: ResourceProvider

    lateinit var navController: NavController

    lateinit var navHostFragment: NavHostFragment

    lateinit var childFragmentManager: FragmentManager

    /**
     * Set only in onThemeApplied, which is why onActivityCreated reaches it through a null-safe
     * call.
     */
    var splashScreen: SplashScreen? = null

    private val splashViewModel: SplashViewModel by viewModels()

    val loginViewModelValue: LoginViewModel by viewModels()
    val signInViewModelValue: SignInViewModel by viewModels()

    /** The same view models under the names the Java callers use. */
    val loginViewModel: LoginViewModel get() = loginViewModelValue
    val signInViewModel: SignInViewModel get() = signInViewModelValue

    private val targetedAdsViewModel: TargetedAdsViewModel by viewModels()

    /**
     * Binds the first child of the window's content frame, which is the root inflated by
     * setContentView, so the binding must not be read before setContentView has run.
     */
    val viewBinding: LoginActivityBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        LoginActivityBinding.bind(ActivityCompat.requireViewById<ViewGroup>(activity, android.R.id.content).getChildAt(0))
    }

    /**
     * The same list is passed to Transitions.play for both the transition to full screen and the
     * one back, so both directions act on one shared set of views.
     */
    val transitionViews = LinkedList<View>()

    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * before the activity reaches STARTED; every result is handed to onPermissionsResult.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results -> onPermissionsResult(results) }

    /**
     * Collects the permissions to ask for in its permissions list, and is built around the
     * launcher and a callback that continues the login without the flag.
     */
    val permissionHelper = PermissionRequester(permissionLauncher) {
        loginViewModelValue.continueLogin(this, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A condition that is always false lets the system splash go away at once instead of being
        // held on screen.
        splashScreen?.setKeepOnScreenCondition { false }
        // Handled before the content is set, so the view model has the deep link bundle before any
        // login screen starts.
        handleDeepLink(intent)
        setContentView(R.layout.login_activity)

        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        childFragmentManager = navHostFragment.childFragmentManager

        navController = navHostFragment.navController
        // Added before setGraph so the listener is already in place when the graph sets its start
        // destination.
        navController.addOnDestinationChangedListener(LoginDestinationListener(this))
        navController.setGraph(
            NavInflater(applicationContext, navController.navigatorProvider).inflate(R.navigation.login_navigation),
            null
        )

        setSystemBarsStyle(true)

        executor = ContextCompat.getMainExecutor(this)

        val binding = viewBinding
        // Padding is queued through pendingActions, the same path performNavigation and the splash
        // states use, instead of being applied directly.
        pendingActions.add(Runnable { updateLayoutPadding() })
        runPendingActions()

        splashViewModel.afterLoad(this) {
            // Each collector is restarted every time the activity reaches STARTED and cancelled
            // when it drops below, so navigation events and security requests are handled only
            // while visible.
            lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { handleNavigationEvent(this@LoginActivity) } }
            lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { handleSecurityRequests(this@LoginActivity) } }
        }

        splashViewModel.state.observe(this) { state ->
            pendingActions.add(Runnable { onSplashState(state) })
            runPendingActions()
        }

        val logo = binding.loginLogo
        logo.adjustViewBounds = true
        val measureSpec = Dimensions.UNSPECIFIED_SPEC
        // Measured with an unspecified spec to get the logo's natural height before layout; for
        // example, a height of 100 px gives a start value of 20 and an end value of 80 - 20 = 60.
        logo.measure(measureSpec, measureSpec)
        val measuredHeight = logo.measuredHeight.toFloat()
        val marginStartValue = logo.measuredHeight * 0.2f
        val marginEndValue = logo.measuredHeight * 0.8f - marginStartValue

        // Shared by reference with the layout change listener, which can update it; it starts as
        // WRAP_CONTENT.
        val marginEnd = Ref.IntRef().apply { element = ConstraintSet.WRAP_CONTENT }

        logo.addOnLayoutChangeListener(
            LogoLayoutChangeListener(logo, marginStartValue, marginEndValue, measuredHeight, marginEnd, this)
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val model = loginViewModelValue
        val controller = navController
        // Only request code 100 is handled here; every other code goes straight to the superclass.
        if (requestCode == 100) {
            val context = model.appContext
            val locationGranted = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            if (locationGranted) {
                model.locationService.start()
                val resources = model.appResources
                val settings = model.iwsSettings
                // The push registration needs the feature flag in resources, the loaded config
                // switch (a missing config counts as off), and the nudge setting to all be true.
                val eltenixIncluded = resources.getBoolean(R.bool.FEATURE_LARKYPUSHNOTIFICATIONS_INCLUDED) &&
                        settings.config?.eltenixNotificationsEnabled == true
                if (eltenixIncluded && model.eltenixManagerProvider.get().isNudgeEnabled(false)) {
                    model.registerEltenix(controller, this, resources)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Deep links arriving while the activity already exists replace the stored bundle the same
        // way as at launch.
        if (intent != null) handleDeepLink(intent)
    }

    override fun onThemeApplied() {
        splashScreen = installSplashScreen()
    }

    fun hideSystemBars(): Boolean {
        val binding = viewBinding
        SystemBars.setLightNavigationBar(window)
        // Returns whether the hide action was queued on the root; the bars are hidden later, once
        // the root processes the posted action.
        return binding.screenLoginRoot.post {
            WindowCompat.getInsetsController(window, binding.screenLoginRoot).hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun setLogoLayout(animated: Boolean, margin: Int, scaleType: ImageView.ScaleType) {
        with(viewBinding) {
            loginLogo.adjustViewBounds = animated
            // Changes the stored loginSet constraint for the logo's width, not the logo's current
            // layout params; the value passed as margin becomes that width.
            screenLoginRoot.getConstraintSet(R.id.loginSet).getConstraint(R.id.loginLogo).layout.mWidth = margin
            loginLogo.scaleType = scaleType
        }
    }

    fun handleDeepLink(intent: Intent) {
        // Intents without the DEEP_LINK extra leave the previously stored bundle untouched.
        if (intent.getStringExtra("DEEP_LINK") != null) {
            localClassName
            val model = loginViewModelValue
            val deepLink = intent.getStringExtra("DEEP_LINK")
            model.deepLinkBundle = if (deepLink != null) {
                // The payload bundle is copied under its own key; if the intent lacks it, null is
                // stored under that key.
                Bundle().apply {
                    putString("DEEP_LINK", deepLink)
                    putBundle("DEEP_LINK_PAYLOAD", intent.getBundleExtra("DEEP_LINK_PAYLOAD"))
                }
            } else {
                null
            }
        }
    }

    fun updateLayoutPadding() {
        with(viewBinding) {
            val statusBarHeight = SystemInsets.statusBarHeight(this@LoginActivity)
            val hasAd = adTopView.childCount > 0
            // The offset adds 16 or 0 dp, chosen by Values.choose from whether the ad area holds a
            // view, to the status bar height.
            val topOffset = Dimensions.dpToPx(Values.choose(16, 0, hasAd)) + statusBarHeight
            val topHeight = adTopView.height + topOffset
            // Both sets put the ad area's top below the status bar, so the loading and login
            // layouts line up the same way.
            for (setId in listOf(R.id.iwsLoadingSet, R.id.loginSet)) {
                screenLoginRoot.getConstraintSet(setId)
                    ?.setMargin(R.id.adTopView, ConstraintSet.TOP, SystemInsets.statusBarHeight(this@LoginActivity))
            }
            screenLoginRoot.getConstraintSet(R.id.loginSet)?.let { loginSet ->
                val displayMetrics = Resources.getSystem().displayMetrics
                // The content fills the remaining screen below the ad area
                loginSet.getConstraint(R.id.content).layout.mHeight =
                    max(displayMetrics.heightPixels, displayMetrics.widthPixels) - topHeight
            }
            content.requestLayout()
        }
    }

    fun navigateTo(destinationId: Int, args: Bundle? = null, popOutOfFullscreen: Boolean = true) {
        with(viewBinding) {
            // The animated move to full screen happens only from the logo layout; from any other
            // state this just navigates.
            if (screenLoginRoot.currentState == R.id.loginSet) {
                // The host stays hidden until FullScreenTransitionCallback takes over at the end
                // of the transition.
                navHostFragment.visibility = View.GONE
                navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
                    override fun onDestinationChanged(
                        controller: NavController,
                        destination: NavDestination,
                        arguments: Bundle?
                    ) {
                        // The listener removes itself on its first call, so the insets setup and
                        // the transition run once per navigateTo.
                        navController.removeOnDestinationChangedListener(this)
                        val window = window
                        val root = screenLoginRoot
                        // Below Android R, keyboard and insets handling uses soft input resize and
                        // KeyboardInsetsListener; from R on, content draws behind the system bars
                        // and InsetsPaddingListener pads the root.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            root.fitsSystemWindows = false
                            window.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            )
                            ViewCompat.setOnApplyWindowInsetsListener(root, KeyboardInsetsListener())
                        } else {
                            WindowCompat.setDecorFitsSystemWindows(window, false)
                            root.setOnApplyWindowInsetsListener(InsetsPaddingListener(root))
                        }
                        // Full screen content starts below the status bar, using the height
                        // measured at this moment.
                        screenLoginRoot.getConstraintSet(R.id.fullScreenSet)
                            .setMargin(R.id.content, ConstraintSet.TOP, SystemInsets.statusBarHeight(this@LoginActivity))
                        Transitions.play(
                            screenLoginRoot,
                            transitionViews,
                            R.id.transitionToFullScreen,
                            FullScreenTransitionCallback(this@with, this@LoginActivity, popOutOfFullscreen)
                        )
                    }
                })
                // The listener is registered before navigating so it is already attached when the
                // controller reports the change.
                navController.navigate(destinationId, args, null)
            } else {
                navController.navigate(destinationId, args, null)
            }
        }
    }

    fun navigateToSignIn(continueNavigation: () -> Unit): Any {
        val binding = viewBinding
        // Already in the logo layout on the sign-in screen: nothing to animate, so the
        // continuation runs at once and Unit is returned.
        if (binding.screenLoginRoot.currentState == R.id.loginSet &&
            navController.currentDestination?.id == R.id.signInFragment
        ) {
            continueNavigation()
            return Unit
        }
        binding.navHostFragment.visibility = View.GONE
        // Bars go back to the edge-to-edge style used by the splash and login screens before the
        // transition out of full screen.
        setSystemBarsStyle(true)

        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                navController.removeOnDestinationChangedListener(this)
                Transitions.play(
                    binding.screenLoginRoot,
                    transitionViews,
                    R.id.transitionFromFullScreen,
                    {
                        // The host is shown again and the continuation runs only after the
                        // transition has finished.
                        binding.navHostFragment.visibility = View.VISIBLE
                        continueNavigation()
                    }
                )
            }
        })
        // Returns popBackStack's Boolean, which is true when the sign-in screen was found on the
        // back stack, so callers get either Unit or a Boolean.
        return navController.popBackStack(R.id.signInFragment, false)
    }

    fun requestPermissions() {
        // Location is asked for only when both the resource flag and the loaded config enable it;
        // a missing config counts as disabled.
        val locationIncluded = appResources.getBoolean(R.bool.FEATURE_LOCATION_INCLUDED) &&
                iwsSettings.config?.geoLocationEnabled == true
        val helper = permissionHelper
        if (locationIncluded) {
            val locationGranted = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            if (!locationGranted) {
                // Both location permissions are requested together, so the user can grant either
                // precise or approximate access.
                helper.permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                helper.permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            } else {
                loginViewModelValue.locationService.start()
            }
        }

        val eltenixIncluded = appResources.getBoolean(R.bool.FEATURE_LARKYPUSHNOTIFICATIONS_INCLUDED) &&
                iwsSettings.config?.eltenixNotificationsEnabled == true
        // Push registration also depends on location: without a grant it adds the two location
        // permissions unless the location step already did; with a grant it registers at once.
        if (eltenixIncluded && loginViewModelValue.eltenixManagerProvider.get().isNudgeEnabled(false)) {
            val locationGranted = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            if (!locationGranted) {
                if (!helper.permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    helper.permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    helper.permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            } else {
                loginViewModelValue.registerEltenix(navController, this, appResources)
            }
        }

        if (helper.permissions.isNotEmpty()) {
            val permissions = helper.permissions
            // A set that holds the fine location permission goes through the rationale dialog path
            // instead of the system prompt.
            if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                val model = loginViewModelValue
                val controller = navController
                // Unless the rationale is suppressed, the dialog opens from the sign-in screen and
                // its show time and app launch number are saved.
                if (!model.isRationaleSuppressed(false)) {
                    PermissionRationaleDialog.show(
                        controller,
                        R.id.signInFragment,
                        R.id.action_signInFragment_to_locationPermissionDialog,
                        model.preferences,
                        model.iwsSettings,
                        model.appResources,
                        false
                    )
                    val currentTimeMillis = System.currentTimeMillis()
                    val preferences = model.preferences
                    preferences.putLong("permissionsRationaleLoginDialogLastShownTime", currentTimeMillis)
                    preferences.putInt(
                        "permissionsRationaleLoginDialogLastShownAppLaunchNumber",
                        model.appContext.appLaunchNumber
                    )
                } else {
                    // With the rationale suppressed, the collected permissions are not requested
                    // and the login continues.
                    model.continueLogin(this, false)
                }
            } else {
                // Without location in the set, for example only the notification permission, the
                // system request starts directly.
                permissionLauncher.launch(permissions.toTypedArray())
            }
        } else {
            // Nothing to ask for, so the login continues right away.
            loginViewModelValue.continueLogin(this, false)
        }
    }

    fun requestNotificationPermission() {
        // The notification permission exists only from Android 13, so older versions skip straight
        // to the other checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionHelper.run {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
                // The location and push checks add to the same helper, so everything accumulated
                // is requested together, not only the notification permission.
                this@LoginActivity.requestPermissions()
            }
        } else {
            requestPermissions()
        }
    }

    fun setSystemBarsStyle(edgeToEdge: Boolean) {
        if (edgeToEdge) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            if (resources.getBoolean(R.bool.lightStatusBarOnSplashAndLogin)) {
                SystemBars.setLightStatusBar(window)
                SystemBars.setLightNavigationBar(window)
            } else {
                SystemBars.setDarkStatusBar(window)
                SystemBars.setDarkNavigationBar(window)
            }
            // A status bar colour of 0 is fully transparent, so the content drawn behind it shows
            // through.
            window.statusBarColor = 0
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Light bars are used unless the configuration reports night mode as yes, so an
            // undefined night mode also gets light bars.
            if (nightMode == Configuration.UI_MODE_NIGHT_NO || nightMode != Configuration.UI_MODE_NIGHT_YES) {
                SystemBars.setLightStatusBar(window)
                SystemBars.setLightNavigationBar(window)
            } else {
                SystemBars.setDarkStatusBar(window)
                SystemBars.setDarkNavigationBar(window)
            }
        }
    }

    /**
     * The start-up permission request was answered: with a location permission the location
     * service starts, then the login goes on.
     */
    fun onPermissionsResult(results: Map<String, Boolean>) {
        // Either location permission being granted starts the location service.
        val locationGranted = results[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                results[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (locationGranted) {
            loginViewModelValue.locationService.start()
        }
        // Cleared before onDone so the next request starts from an empty list.
        permissionHelper.permissions.clear()
        permissionHelper.onDone()
    }

    /**
     * The splash's config load has ended (whatever it found, the sign-in screen can show): the
     * start-up permissions are asked for next.
     */
    fun onSplashState(state: Any?) {
        // An update prompt opens the update dialog and does not go on to the ads and permissions.
        if (state is SplashState.UpdatePrompt) {
            AppUpdateDialog.newInstance(state).show(supportFragmentManager, null)
        } else if (splashViewModel.isFinished(state)) {
            showTargetedAds()
            requestNotificationPermission()
        }
    }

    /**
     * The targeted ad banner above the logo, from the config just loaded (the view model reads it
     * when it is made); the logo and the content move down with it.
     */
    private fun showTargetedAds() {
        // A later finished state would otherwise add a second observer, so the banner is observed
        // once.
        if (targetedAdsViewModel.topBanner.hasObservers()) return
        targetedAdsViewModel.topBanner.observe(this) { banner ->
            viewBinding.adTopView.removeAllViews()
            banner?.let { viewBinding.adTopView.addView(it) }
            // Posted so the ad area has been laid out with its new height before
            // updateLayoutPadding reads it.
            viewBinding.adTopView.post { updateLayoutPadding() }
        }
    }

    /** Runs a navigation [action] once the activity is resumed and focused. */
    fun performNavigation(action: Runnable) {
        pendingActions.add(action)
        runPendingActions()
    }

    /** The signed-in transition has ended: the content shows again. */
    fun onLoginTransitionEnd() {
        viewBinding.navHostFragment.visibility = View.VISIBLE
    }

    /** The web site's forgotten-password page, in the in-app browser. */
    fun openResetPassword() {
        signInViewModelValue.openPage(getString(R.string.loginForgotPasswordPage), false)
    }

    fun openContactUs() {
        signInViewModelValue.openContactUs()
    }

    companion object {
        /** The activity's delegated properties (the view binding), as the generated code names them. */
        @JvmField
        val viewBindingProperties: Array<KProperty<*>> = arrayOf(LoginActivity::viewBinding)
    }
}
