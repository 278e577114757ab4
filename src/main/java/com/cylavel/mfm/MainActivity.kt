package com.cylavel.mfm

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.binding.ActivityMainBinding
import app.di.BottomBarCoroutine
import app.di.MainActivityInjector
import app.di.NavDestinationListener
import app.di.ScreenshotFlagCoroutine
import callbacks.ActivityCallbacks
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.menu.MenuViewModel
import com.cylavel.mfm.settings.eltenix_push_notifications.EltenixSettingViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import fragments.BaseFragment
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.PermissionRequests
import yd.getDrawableViaName

/**
 * The host of the signed-in screens: toolbar, the main navigation graph (each page opened by its
 * mfm:// link through MenuViewModel) and the bottom bar of quick-launch items. It blocks
 * screenshots unless the user allows them, and goes back to sign-in when the session ends.
 */
class MainActivity : ThemedActivity() {
    val viewModel: MainViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    private val takingScreenshotsViewModel: TakingScreenshotsViewModel by viewModels()

    val eltenixSettingViewModel: EltenixSettingViewModel by viewModels()

    /** The runtime permissions asked for next (the settings' notification row fills it). */
    val permissionRequest = PermissionRequest()

    /** Asks for [permissionRequest]'s permissions; ActivityCallbacks takes the answer. */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityCallbacks(this))

    /**
     * The permission dialogs' answers (relayed by the settings page): allowed, the system is asked
     * for the background location ("backgroundPermissionRequestKey") or for [permissionRequest]'s
     * permissions.
     */
    val permissionResultListener = FragmentResultListener { requestKey, result ->
        if (!result.getBoolean("allowButtonKey")) return@FragmentResultListener
        if (requestKey == "backgroundPermissionRequestKey") PermissionRequests.requestBackgroundLocation(this, 100)
        else permissionLauncher.launch(permissionRequest.permissions.toTypedArray())
    }

    class PermissionRequest {
        val permissions: MutableList<String> = mutableListOf()
    }

    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    /** The main menu and the bottom bar's pages: no back arrow on them. */
    private val topLevelDestinationIds = mutableSetOf(R.id.destination_main_menu)

    /** Injects the activity through its own injector, once. */
    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as MainActivityInjector).inject(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        navController.addOnDestinationChangedListener(NavDestinationListener(binding, this, topLevelDestinationIds))
        navController.setGraph(NavInflater(this, navController.navigatorProvider).inflate(R.navigation.main_navigation), null)
        // Each page says whether the activity's toolbar and bottom bar show with it.
        navHost.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is BaseFragment) {
                    binding.toolbar.isVisible = f.isActivityToolbarVisible
                    binding.bottomBar.isVisible = f.displayBottomBar()
                }
            }
        }, false)

        setupBottomBar()
        menuViewModel.deeplinkState.observe(this) { openDeeplink(it.first) }
        handleDeepLink(intent)

        lifecycleScope.launch {
            viewModel.sessionEvents.collectLatest(InitSessionEventCollector(this@MainActivity, null) as suspend (LogoutEvent) -> Unit)
        }
        lifecycleScope.launch {
            takingScreenshotsViewModel.screenshotsAllowed.collectLatest(ScreenshotFlagCoroutine(window, null) as suspend (Boolean) -> Unit)
        }
        lifecycleScope.launch {
            viewModel.signedOut.first { it }
            startActivity(Intent(this@MainActivity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /** DEEP_LINK (and its DEEP_LINK_PAYLOAD) from DeepLinkActivity or the sign-in that came before. */
    private fun handleDeepLink(intent: Intent) {
        val link = intent.getStringExtra("DEEP_LINK") ?: return
        menuViewModel.navigateToDeeplink(intent.getBundleExtra("DEEP_LINK_PAYLOAD"), link)
    }

    /** Opens the page of [link]; a link whose screen is not in the graph yet opens nothing. */
    private fun openDeeplink(link: Uri) {
        val request = NavDeepLinkRequest.Builder.fromUri(link).build()
        if (!navController.graph.hasDeepLink(request)) return
        navController.navigate(request, NavOptions.Builder().setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestinationId, false).build())
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupBottomBar() {
        val items = menuViewModel.menuItems
        val itemOfDestination = mutableMapOf<Int, String>()
        items.forEachIndexed { index, item ->
            binding.bottomBar.menu.add(Menu.NONE, index, index, item.label)
                .setIcon(getDrawableViaName(R.drawable.icon_empty_menu, this, item.icon))
            navController.graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri(Uri.parse(item.target)).build())
                ?.let { topLevelDestinationIds.add(it.destination.id); itemOfDestination[it.destination.id] = item.target }
        }
        // A bottom-bar page reached another way (a transfer's Done opens the accounts) selects its item.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            itemOfDestination[destination.id]?.let { menuViewModel.updateSelection(Uri.parse(it)) }
        }
        binding.bottomBar.setOnItemSelectedListener { menuItem ->
            val item = items[menuItem.itemId]
            item.item5?.let { menuViewModel.menuTracker.trackSelection(it, true) }
            menuViewModel.navigateToDeeplink(null, item.target)
            true
        }
        lifecycleScope.launch {
            menuViewModel.selectedIndexFlow.collectLatest(BottomBarCoroutine(binding.bottomBar, null) as suspend (Int) -> Unit)
        }
    }

    companion object {
        /** The delegated properties of the activity (view models), read by its listeners. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
