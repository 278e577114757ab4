/*
 * Builds the navigation state for a bottom bar and an expandable side menu. menuState merges
 * feature groups, feature settings and expandedGroups into the rows an adapter renders, and stores
 * the filtered groups in visibleGroups along the way. The init blocks fix the bottom-bar items and
 * the starting deeplink, then forward each page from the MenuRepository's navigationFlow into
 * navigateToPage. Navigation from navigateToPage, like any call to navigateToDeeplink, publishes
 * the deeplink to deeplinkState and calls updateSelection to move the bottom-bar index and the
 * menu highlight. isItemVisible filters both the side menu and the bottom bar.
 */
package com.cylavel.mfm.menu

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usersettings.UserSettingsRepository
import app.di.UserRepository
import app.text.DispatcherProvider
import app.text.FormatUtilsKt.urlEncode
import com.cylavel.mfm.user_settings.json.FeatureSettings
import com.cylavel.mfm.user_settings.json.MenuItem
import com.cylavel.mfm.user_settings.json.MenuItem5
import com.cylavel.mfm.user_settings.json.UrlType
import com.cylavel.ofxclmobile.catholicfcu.R
import analytics.AnalyticsSettings
import analytics.EventTracker
import menudata.MenuRepository
import menulogging.MenuEventLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.config.IwsConfigHolder

class MenuViewModel(
    private val context: Context,
    dispatcherProvider: DispatcherProvider,
    userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val analytics: AnalyticsSettings,
    private val iwsSettings: IwsConfigHolder,
    private val navigationHelper: MenuRepository,
    private val sessionStore: EventTracker,
    private val logger: MenuEventLogger
) : ViewModel() {

    private val dispatchers: DispatcherProvider = dispatcherProvider

    /**
     * Changing this set re-emits menuState, because it is the second input of the outer combine.
     * Membership is decided by the set's equality test on MenuItemsGroup.
     */
    val expandedGroups = MutableStateFlow<Set<MenuItemsGroup>>(emptySet())

    /**
     * Written as a side effect of the inner combine, before expansion is applied, so it lists
     * every visible group whether expanded or not. updateSelection searches it.
     */
    private val visibleGroups = MutableStateFlow<List<MenuItemsGroup>>(emptyList())

    /**
     * Started eagerly, so the visible groups are already current when updateSelection reads them. A
     * group is dropped when it fails isItemVisible itself or has no visible subitems.
     */
    val menuState: StateFlow<List<MenuItemVo>> = combine(
        combine(
            userSettingsRepository.featureGroups,
            userSettingsRepository.featureSettingsFlow
        ) { groups, featureSettings ->
            groups.mapNotNull { group ->
                if (!isItemVisible(group, featureSettings[group.featureId])) {
                    return@mapNotNull null
                }

                val items = group.subitems
                    .filter { isItemVisible(it, featureSettings[it.featureId]) }
                    .map { item ->
                        MenuItemVo.Simple(item)
                    }
                if (items.isEmpty()) {
                    return@mapNotNull null
                }

                MenuItemsGroup(
                    groupFeatureId = group.featureId,
                    groupLabel = group.label,
                    items = items
                )
            }.also { visibleGroups.value = it }
        },
        expandedGroups
    ) { groups, expanded ->
        val groupsActions = mutableListOf<MenuItemVo>().apply {
            // For example, groups A (expanded, two items) and B (collapsed) give Expandable A,
            // item, item, Divider, Expandable B. A divider comes before every group except the
            // first.
            groups.forEachIndexed { index, group ->
                if (index > 0) {
                    val divider = MenuItemVo.Divider
                    add(divider)
                }
                add(
                    MenuItemVo.Expandable(
                        group,
                        isExpanded = group in expanded
                    )
                )
                // The group's items follow its header only while the group is in expandedGroups.
                if (group in expanded) {
                    addAll(group.items)
                }
            }
        }
        groupsActions
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val bottomBarItem: MenuItem5
    val menuItems: List<MenuItem>

    val initialDeeplink: Pair<Uri, Bundle?>

    init {
        bottomBarItem = with(context.resources) {
            MenuItem5(
                label = getString(R.string.menuBottomBarItemLabel),
                icon = getResourceEntryName(R.drawable.bottom_bar_menu_item),
                urlType = UrlType.NATIVE,
                url = "/main_menu"
            )
        }

        // At most four visible user items, followed by the main menu item
        menuItems = userRepository.menuItems
            .filter { isItemVisible(it, userSettingsRepository.featureSettings[it.featureId]) }.take(4)
            .map {
                // Each bottom-bar entry keeps its source MenuItem5 in item5 and its precomputed
                // deeplink string in target, which updateSelection compares against.
                MenuItem().apply {
                    label = it.label
                    icon = it.icon
                    target = toDeeplink(it)
                    item5 = it
                }
            }
            .plus(MenuItem().apply {
                label = bottomBarItem.label
                icon = bottomBarItem.icon
                target = toDeeplink(bottomBarItem)
                item5 = bottomBarItem
            })

        // menuItems always ends with the main menu entry, so index 0 exists. With no visible user
        // items, the start page is the main menu, with no bundle.
        initialDeeplink = Uri.parse(menuItems[0].target) to null
    }

    /**
     * Index into menuItems, set by updateSelection. It starts at 0 to match initialDeeplink.
     */
    private val selectedIndex = MutableStateFlow(0)
    val selectedIndexFlow = selectedIndex.asStateFlow()
    private val navigationEvents = selectedIndex.map { menuItems[it] }

    private val _selectedItem = MutableStateFlow<MenuItem5?>(null)
    val selectedItemFlow = _selectedItem.asStateFlow()
    /**
     * Exposes the same flow as selectedItemFlow but writable, so callers can change the highlight
     * without going through updateSelection.
     */
    val mutableSelectedItem: MutableStateFlow<MenuItem5?> get() = _selectedItem
    val menuTracker: MenuEventLogger get() = logger

    /**
     * Must stay below the init block that assigns initialDeeplink, because property initializers
     * and init blocks run in source order.
     */
    private val _deeplinkLiveData = MutableLiveData(initialDeeplink)
    val deeplinkState: LiveData<Pair<Uri, Bundle?>> = _deeplinkLiveData

    init {
        // Collects on the main dispatcher because navigateToPage ends in a LiveData value
        // assignment, which must run on the main thread.
        viewModelScope.launch(dispatchers.main()) {
            navigationHelper.navigationFlow.collect { navigateToPage(it) }
        }
    }

    fun updateSelection(deeplink: Uri) {
        // First pass: the deeplink must equal a bottom-bar target as a whole string, ignoring
        // case. A hit clears any group-item highlight.
        val itemWithTarget = menuItems.firstOrNull { it.target.equals(deeplink.toString(), ignoreCase = true) }
        if (itemWithTarget != null) {
            selectedIndex.value = menuItems.indexOf(itemWithTarget)
            _selectedItem.value = null
            return
        }

        // Items inside menu groups select the main menu entry of the bottom bar
        val groupItemSelected = visibleGroups.value.flatMap { it.items }.firstOrNull { menuAction ->
            menuAction is MenuItemVo.Simple &&
                menuAction.item.urlType.name.equals(
                    deeplink.host,
                    ignoreCase = true
                )
                &&
                menuAction.item.url.equals(
                    if (!deeplink.fragment.isNullOrBlank()) {
                        deeplink.path + "#" + deeplink.fragment
                    } else {
                        (deeplink.path ?: "/")
                    },
                    ignoreCase = true
                )
        }
        // A deeplink that matches neither pass leaves the index and the highlight unchanged.
        if (groupItemSelected != null) {
            selectedIndex.value = menuItems.size - 1
            _selectedItem.value = (groupItemSelected as MenuItemVo.Simple).item
            return
        }
    }

    companion object {
        @JvmStatic
        fun toDeeplink(item: MenuItem5): String {
            return buildString {
                append("mfm://", item.urlType.name.lowercase())
                if (item.urlType == UrlType.EXTERNALWEB) {
                    append("?url=", urlEncode(item.url), "&title=", urlEncode(item.label))
                    return@buildString
                }
                val path = item.url.removePrefix("/").lowercase()
                append("/", path)
            }
        }
    }

    fun isItemVisible(it: MenuItem5, featureSettings: FeatureSettings?): Boolean {
        // A blank url hides the item before any feature check.
        if (it.url.isBlank()) return false
        // Uppercased so the feature ids below match regardless of case: /bill-pay becomes BILL-PAY
        // and then BILLPAY.
        val path = it.url.removePrefix("/").uppercase()
        val isNative = it.urlType == UrlType.NATIVE
        if (isNative) {
            // Multi-check paths lose their suffix, other native paths lose their dashes
            val featureId = when (path) {
                "RDC-MULTICHECK",
                "RDCDUMMY-MULTICHECK",
                "RDCCHECKCAPTURE-MULTICHECK" -> path.removeSuffix("-MULTICHECK")

                else -> path.replace("-", "")
            }
            // RDC and ONDOT_CARDHUB each have their own resource flag, and the card hub also needs
            // the config flag and a non-tablet device. Any other id must appear as a word in the
            // space-separated includedFeatures string, compared in lowercase, for example billpay.
            val isVisible = context.resources.let { resources ->
                when (featureId) {
                    "RDC" -> resources.getBoolean(R.bool.FEATURE_RDCMISNAP_INCLUDED)
                    "ONDOT_CARDHUB" -> {
                        resources.getBoolean(R.bool.FEATURE_ONDOTCARDHUB_INCLUDED)
                            && iwsSettings.config?.ondotCardhubEnabled == true
                            && !resources.getBoolean(R.bool.isTablet)
                    }

                    else -> {
                        context.getString(R.string.includedFeatures)
                            .lowercase()
                            .split(" ")
                            .contains(featureId.lowercase())
                    }
                }
            }
            if (isVisible.not()) {
                return false
            }
        }
        // Without settings, native items pass on the resource checks alone and non-native items
        // are hidden.
        if (featureSettings == null) return isNative
        // With settings, the item must need no additional request, must be eligible and must allow
        // menu items. ONDOT_CARDHUB is matched here on featureId rather than on the url path, and
        // repeats the flag, config and tablet checks.
        return featureSettings.needsAdditionalRequest.not() && when (it.featureId) {
            "ONDOT_CARDHUB" -> {
                context.resources.let { resources ->
                    resources.getBoolean(R.bool.FEATURE_ONDOTCARDHUB_INCLUDED)
                        && iwsSettings.config?.ondotCardhubEnabled == true
                        && !resources.getBoolean(R.bool.isTablet)
                } && featureSettings.isEligible
            }
            else -> featureSettings.isEligible
        } && featureSettings.showMenuItems
    }

    fun navigateToDeeplink(data: Bundle?, targetDeeplink: String) {
        val deeplink = Uri.parse(targetDeeplink)

        // The analytics event is logged for every navigation, including those coming from
        // navigateToPage, before the deeplink is published.
        analytics.logEvent(
            "screen_view",
            "navigation_deeplink" to targetDeeplink
        )

        // Publishing before updateSelection means observers receive the new deeplink while the
        // index and highlight still hold their previous values.
        _deeplinkLiveData.value = deeplink to data
        updateSelection(deeplink)
    }

    fun navigateToPage(page: String) {
        val deeplink = "mfm://internalweb$page".toUri()
        // A request for the current deeplink, compared as parsed Uris, is dropped, so it logs no
        // second analytics event and makes no LiveData emission.
        if (deeplink == _deeplinkLiveData.value?.first) {
            return
        }
        navigateToDeeplink(null, deeplink.toString())
    }

    sealed class MenuItemKind {
        object Simple : MenuItemKind()
        object Divider : MenuItemKind()

        object Expandable : MenuItemKind()
    }
}
