/*
 * Assembles the app's view models, plus one analytics EventUploader, from the singletons and
 * factory methods of an AppComponent, for the one SavedStateHandle this component is created with.
 * The constructor binds one SwitchingProvider per integer id, 0 to 53, to this component, and
 * createViewModelMap publishes the view-model providers under class-name keys. When a caller
 * invokes get() on a provider, the matching switch case runs: it pulls AppComponent bindings and
 * builds the helpers, services and use cases it needs inline. SwitchingProvider keeps no instance,
 * so every get() returns a newly constructed object, and nothing is built until get() is called.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.transactions.AccountsRepository;

import analytics.AnalyticsSettings;
import app.analytics.domain.RequestWithEventsUseCase;
import analytics.EventQueue;
import analytics.EventFactory;
import analytics.EventTracker;
import app.analytics.domain.EventMapper;
import app.analytics.domain.EventUploader;
import app.analytics.domain.ScheduledSendEventsUseCase;

import bam.BamSessionApi;

import network.BiometricApi;

import location.LocationRepository;

import biometric.BiometricHelper;
import biometric.BiometricRepository;


import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.common.collect.ImmutableMap;

import com.cylavel.mfm.SessionState;
import com.cylavel.mfm.SessionStateHolder;
import com.cylavel.mfm.AutoRestartViewModel;
import com.cylavel.mfm.HiltMfmApp;
import com.cylavel.mfm.MainViewModel;
import com.cylavel.mfm.PdfViewModel;
import com.cylavel.mfm.TakingScreenshotsViewModel;
import com.cylavel.mfm.about.AboutParams;
import com.cylavel.mfm.about.AboutViewModel;
import com.cylavel.mfm.accounts.AccountsViewModel;
import com.cylavel.mfm.accounts.dashboard.AccountsListViewModel;
import com.cylavel.mfm.accounts.details.AccountRootViewModel;
import com.cylavel.mfm.analytics.data.mw.AnalyticsService;
import com.cylavel.mfm.login.LoginMenuViewModel;
import com.cylavel.mfm.login.LoginRepository;
import com.cylavel.mfm.login.LoginViewModel;
import com.cylavel.mfm.login.SelectUserViewModel;
import com.cylavel.mfm.login.SignInViewModel;
import com.cylavel.mfm.menu.MenuViewModel;
import com.cylavel.mfm.ondot.presentation.OndotCardhubViewModel;
import com.cylavel.mfm.quick_balance.BraraVioViewModel;
import com.cylavel.mfm.rdc.RdcEndorsementViewModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcAccountsMenuViewModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryDetailsViewModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryViewModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcIneligibleMembersModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcRootViewModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;
import com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel;
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcIneligibleMembersViewModel;
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel;
import com.cylavel.mfm.settings.SettingsViewModel;
import com.cylavel.mfm.settings.eltenix_push_notifications.EltenixSettingViewModel;
import com.cylavel.mfm.settings.quick_balance.view_model.BraraVioSettingsViewModel;
import com.cylavel.mfm.skip_payment.RalraRaConfirmResultViewModel;
import com.cylavel.mfm.skip_payment.RalraRaSelectedItemModel;
import com.cylavel.mfm.skip_payment.RalraRaViewModel;
import com.cylavel.mfm.splash.SplashViewModel;
import com.cylavel.mfm.targeted_ads.TargetedAdsViewModel;
import com.cylavel.mfm.transfers.domain.SelectAccountsViewModel;
import com.cylavel.mfm.transfers.domain.TransferConfirmResultViewModel;
import com.cylavel.mfm.transfers.domain.TransfersViewModel;
import com.cylavel.mfm.update.UpdateAppViewModel;
import com.cylavel.mfm.user_settings.json.FeatureSettings;
import com.cylavel.mfm.user_settings.json.VideoChatSettings;
import com.cylavel.mfm.video_chat.presentation.VideoChatRootViewModel;
import com.cylavel.mfm.video_chat.presentation.view_model.AudioOutputViewModel;
import com.cylavel.mfm.video_chat.presentation.view_model.StartCallViewModel;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatCallsHistoryViewModel;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatRateCallViewModel;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatSpecialistListViewModel;
import com.cylavel.mfm.web.OfmWebViewModel;
import com.cylavel.mfm.web.RootWebPageViewModel;
import com.cylavel.mfm.web.TabWebPageViewModel;
import com.cylavel.mfm.web.WebLocationPermissionsViewModel;
import com.cylavel.mfm.web.WebPageViewModel;
import com.cylavel.mfm.widget.tapjacking.TapjackingBehaviorViewModel;

import app.text.DispatcherProvider;
import common.PdfLoader;
import app.text.ResourceFormatter;
import common.RestAdapters;

import features.FeatureFlags;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.config.IwsConfigHolder;
import app.config.IwsRepository;

import converter.JsonConverterFactory;

import main.MainViewModelDelegate;

import menudata.MenuRepository;

import menulogging.MenuEventLogger;

import modules.DispatchersModule;

import app.nudge.NudgeController;

import push.PushNotifications;

import pushconfig.PushConfig;

import app.braravio.BraraVioGetAccountKeysUseCase;
import app.braravio.BraraVioToggleUseCase;
import braravio.BraraVioUpdateAccountKeysUseCase;

import quickbalanceauth.BraraVioWebAuthService;
import quickbalanceauth.BraraVioWebAuthUseCase;

import rdc.repository.RdcRepository;

import rdc.multicheck.repository.RdcMultiCheckRepository;

import tls.ApiClientFactory;

import screenshots.ScreenshotsPolicy;

import session.AccessTokenRepository;
import session.SessionService;
import session.UserDataSource;

import app.login.usecase.AuthDependencies;
import app.login.usecase.AuthWizard;
import app.login.usecase.LoadUserSettingsUseCase;

import ralrara.LoadRalraRaUseCase;
import ralrara.RalraRaService;

import splashdata.SplashDataSource;

import splashdomain.SplashRepository;

import transfers.data.InternalTransferService;
import transfers.data.TransfersRepository;

import usersettings.UserSettingsRepository;

import dagger.internal.Preconditions;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import util.PermissionChecker;

import videochat.VideoChatManager;
import app.videochat.VideoChatRepository;

import androidx.work.WorkManager;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies view models for the SavedStateHandle owner it was created with. Each view model has one
 * SwitchingProvider field, and createViewModelMap exposes those providers keyed by the view
 * model's fully qualified class name. All other dependencies are read from appComponent.
 */
public final class ViewModelComponent extends ViewModelComponentBase {
    /**
     * The constructor passes this same object to every SwitchingProvider it creates. Inside get(),
     * the provider's own appComponent and viewModelComponent.appComponent are therefore one
     * reference, and cases that mix the two reach the same bindings either way. The field is
     * final, so the set of bindings cannot change after construction.
     */
    public final AppComponent appComponent;
    /**
     * Set once in the constructor and read only by cases 12, 14, 20 and 21. Those cases hand it to
     * OfmWebViewModel, PdfViewModel and the two RDC history-details view models, so all such view
     * models made by one component share this single handle.
     */
    public final androidx.lifecycle.SavedStateHandle viewModelStoreOwner;

    /**
     * The provider fields are public and not final. createViewModelMap reads them at the moment it
     * runs, so a field reassigned before that call changes what the map holds. Cases 9, 11 and 38
     * read analyticsProvider straight from the field, so a replacement there would also reach
     * them.
     */
    public SwitchingProvider<AboutViewModel> aboutViewModelProvider;
    public SwitchingProvider<AccountRootViewModel> accountRootViewModelProvider;
    public SwitchingProvider<AccountsListViewModel> accountsListViewModelProvider;
    public SwitchingProvider<AccountsViewModel> accountsViewModelProvider;
    public SwitchingProvider<AudioOutputViewModel> audioOutputViewModelProvider;
    public SwitchingProvider<AutoRestartViewModel> autoRestartViewModelProvider;
    public SwitchingProvider<EltenixSettingViewModel> eltenixSettingViewModelProvider;
    public SwitchingProvider<LoginMenuViewModel> loginMenuViewModelProvider;
    public SwitchingProvider<LoginViewModel> loginViewModelProvider;
    /**
     * Because SwitchingProvider.get() never caches, MainViewModel and MenuViewModel's EventTracker
     * each receive their own EventUploader. A ScheduledSendEventsUseCase obtains a further one
     * each time it calls get() on this provider.
     */
    public SwitchingProvider<EventUploader> analyticsProvider;
    public SwitchingProvider<MainViewModel> mainViewModelProvider;
    public SwitchingProvider<MenuViewModel> menuViewModelProvider;
    public SwitchingProvider<OfmWebViewModel> ofmWebViewModelProvider;
    public SwitchingProvider<OndotCardhubViewModel> ondotCardhubViewModelProvider;
    public SwitchingProvider<PdfViewModel> pdfViewModelProvider;
    public SwitchingProvider<BraraVioSettingsViewModel> braraVioSettingsViewModelProvider;
    public SwitchingProvider<BraraVioViewModel> braraVioViewModelProvider;
    public SwitchingProvider<RdcAccountsMenuViewModel> rdcAccountsMenuViewModelProvider;
    /**
     * The full name is written out because the simple name RdcAccountsMenuViewModel is already
     * imported from the rdc presentation package. The multi-check history-details and history
     * providers below are spelled out for the same reason.
     */
    public SwitchingProvider<com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcAccountsMenuViewModel> rdcMultiCheckAccountsMenuViewModelProvider;
    public SwitchingProvider<RdcEndorsementViewModel> rdcEndorsementViewModelProvider;
    public SwitchingProvider<RdcHistoryDetailsViewModel> rdcHistoryDetailsViewModelProvider;
    public SwitchingProvider<com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryDetailsViewModel> rdcMultiCheckHistoryDetailsViewModelProvider;
    public SwitchingProvider<RdcHistoryViewModel> rdcHistoryViewModelProvider;
    public SwitchingProvider<com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel> rdcMultiCheckHistoryViewModelProvider;
    public SwitchingProvider<RdcIneligibleMembersModel> rdcIneligibleMembersModelProvider;
    public SwitchingProvider<RdcIneligibleMembersViewModel> rdcMultiCheckIneligibleMembersViewModelProvider;
    public SwitchingProvider<RdcMultiCheckViewModel> rdcMultiCheckViewModelProvider;
    public SwitchingProvider<RdcRootViewModel> rdcRootViewModelProvider;
    public SwitchingProvider<RdcSubmitDepositViewModel> rdcSubmitDepositViewModelProvider;
    public SwitchingProvider<RdcAlvetecViewModel> rdcAlvetecViewModelProvider;
    public SwitchingProvider<RootWebPageViewModel> rootWebPageViewModelProvider;
    public SwitchingProvider<SelectAccountsViewModel> selectAccountsViewModelProvider;
    public SwitchingProvider<SelectUserViewModel> selectUserViewModelProvider;
    public SwitchingProvider<SettingsViewModel> settingsViewModelProvider;
    public SwitchingProvider<SignInViewModel> signInViewModelProvider;
    public SwitchingProvider<RalraRaConfirmResultViewModel> ralraRaConfirmResultViewModelProvider;
    public SwitchingProvider<RalraRaSelectedItemModel> ralraRaSelectedItemModelProvider;
    public SwitchingProvider<RalraRaViewModel> ralraRaViewModelProvider;
    public SwitchingProvider<SplashViewModel> splashViewModelProvider;
    public SwitchingProvider<StartCallViewModel> startCallViewModelProvider;
    public SwitchingProvider<TabWebPageViewModel> tabWebPageViewModelProvider;
    public SwitchingProvider<TakingScreenshotsViewModel> takingScreenshotsViewModelProvider;
    public SwitchingProvider<TapjackingBehaviorViewModel> tapjackingBehaviorViewModelProvider;
    public SwitchingProvider<TargetedAdsViewModel> targetedAdsViewModelProvider;
    public SwitchingProvider<TransferConfirmResultViewModel> transferConfirmResultViewModelProvider;
    public SwitchingProvider<TransfersViewModel> transfersViewModelProvider;
    public SwitchingProvider<UpdateAppViewModel> updateAppViewModelProvider;
    public SwitchingProvider<VideoChatCallsHistoryViewModel> videoChatCallsHistoryViewModelProvider;
    public SwitchingProvider<VideoChatDialUpViewModel> videoChatDialUpViewModelProvider;
    public SwitchingProvider<VideoChatRateCallViewModel> videoChatRateCallViewModelProvider;
    public SwitchingProvider<VideoChatRootViewModel> videoChatRootViewModelProvider;
    public SwitchingProvider<VideoChatSpecialistListViewModel> videoChatSpecialistListViewModelProvider;
    public SwitchingProvider<WebLocationPermissionsViewModel> webLocationPermissionsViewModelProvider;
    public SwitchingProvider<WebPageViewModel> webPageViewModelProvider;

    /**
     * Creates 54 providers with ids 0 to 53: 53 for view models and id 10 for the EventUploader.
     * No get() is called here, so construction only stores references and cannot fail because a
     * dependency is missing. Any such failure happens later, when a view model is requested.
     */
    public ViewModelComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponentBuilder,
                              androidx.lifecycle.SavedStateHandle viewModelStoreOwner) {
        this.appComponent = appComponent;
        this.viewModelStoreOwner = viewModelStoreOwner;
        // The id is the only link between a field and the case that builds its object. The cast
        // inside get() is unchecked, so giving a field another case's id would still compile. The
        // mismatch would surface only where the result is used as the field's type, as a
        // ClassCastException.
        this.aboutViewModelProvider = new SwitchingProvider<>(appComponent, this, 0);
        this.accountRootViewModelProvider = new SwitchingProvider<>(appComponent, this, 1);
        this.accountsListViewModelProvider = new SwitchingProvider<>(appComponent, this, 2);
        this.accountsViewModelProvider = new SwitchingProvider<>(appComponent, this, 3);
        this.audioOutputViewModelProvider = new SwitchingProvider<>(appComponent, this, 4);
        this.autoRestartViewModelProvider = new SwitchingProvider<>(appComponent, this, 5);
        this.eltenixSettingViewModelProvider = new SwitchingProvider<>(appComponent, this, 6);
        this.loginMenuViewModelProvider = new SwitchingProvider<>(appComponent, this, 7);
        this.loginViewModelProvider = new SwitchingProvider<>(appComponent, this, 8);
        // Id 10 is assigned before id 9. The order of these assignments has no effect, because
        // each provider only records its id and builds nothing until get().
        this.analyticsProvider = new SwitchingProvider<>(appComponent, this, 10);
        this.mainViewModelProvider = new SwitchingProvider<>(appComponent, this, 9);
        this.menuViewModelProvider = new SwitchingProvider<>(appComponent, this, 11);
        this.ofmWebViewModelProvider = new SwitchingProvider<>(appComponent, this, 12);
        this.ondotCardhubViewModelProvider = new SwitchingProvider<>(appComponent, this, 13);
        this.pdfViewModelProvider = new SwitchingProvider<>(appComponent, this, 14);
        this.braraVioSettingsViewModelProvider = new SwitchingProvider<>(appComponent, this, 15);
        this.braraVioViewModelProvider = new SwitchingProvider<>(appComponent, this, 16);
        this.rdcAccountsMenuViewModelProvider = new SwitchingProvider<>(appComponent, this, 17);
        this.rdcMultiCheckAccountsMenuViewModelProvider = new SwitchingProvider<>(appComponent, this, 18);
        this.rdcEndorsementViewModelProvider = new SwitchingProvider<>(appComponent, this, 19);
        this.rdcHistoryDetailsViewModelProvider = new SwitchingProvider<>(appComponent, this, 20);
        this.rdcMultiCheckHistoryDetailsViewModelProvider = new SwitchingProvider<>(appComponent, this, 21);
        this.rdcHistoryViewModelProvider = new SwitchingProvider<>(appComponent, this, 22);
        this.rdcMultiCheckHistoryViewModelProvider = new SwitchingProvider<>(appComponent, this, 23);
        this.rdcIneligibleMembersModelProvider = new SwitchingProvider<>(appComponent, this, 24);
        this.rdcMultiCheckIneligibleMembersViewModelProvider = new SwitchingProvider<>(appComponent, this, 25);
        this.rdcMultiCheckViewModelProvider = new SwitchingProvider<>(appComponent, this, 26);
        this.rdcRootViewModelProvider = new SwitchingProvider<>(appComponent, this, 27);
        this.rdcSubmitDepositViewModelProvider = new SwitchingProvider<>(appComponent, this, 28);
        this.rdcAlvetecViewModelProvider = new SwitchingProvider<>(appComponent, this, 29);
        this.rootWebPageViewModelProvider = new SwitchingProvider<>(appComponent, this, 30);
        this.selectAccountsViewModelProvider = new SwitchingProvider<>(appComponent, this, 31);
        this.selectUserViewModelProvider = new SwitchingProvider<>(appComponent, this, 32);
        this.settingsViewModelProvider = new SwitchingProvider<>(appComponent, this, 33);
        this.signInViewModelProvider = new SwitchingProvider<>(appComponent, this, 34);
        this.ralraRaConfirmResultViewModelProvider = new SwitchingProvider<>(appComponent, this, 35);
        this.ralraRaSelectedItemModelProvider = new SwitchingProvider<>(appComponent, this, 36);
        this.ralraRaViewModelProvider = new SwitchingProvider<>(appComponent, this, 37);
        this.splashViewModelProvider = new SwitchingProvider<>(appComponent, this, 38);
        this.startCallViewModelProvider = new SwitchingProvider<>(appComponent, this, 39);
        this.tabWebPageViewModelProvider = new SwitchingProvider<>(appComponent, this, 40);
        this.takingScreenshotsViewModelProvider = new SwitchingProvider<>(appComponent, this, 41);
        this.tapjackingBehaviorViewModelProvider = new SwitchingProvider<>(appComponent, this, 42);
        this.targetedAdsViewModelProvider = new SwitchingProvider<>(appComponent, this, 43);
        this.transferConfirmResultViewModelProvider = new SwitchingProvider<>(appComponent, this, 44);
        this.transfersViewModelProvider = new SwitchingProvider<>(appComponent, this, 45);
        this.updateAppViewModelProvider = new SwitchingProvider<>(appComponent, this, 46);
        this.videoChatCallsHistoryViewModelProvider = new SwitchingProvider<>(appComponent, this, 47);
        this.videoChatDialUpViewModelProvider = new SwitchingProvider<>(appComponent, this, 48);
        this.videoChatRateCallViewModelProvider = new SwitchingProvider<>(appComponent, this, 49);
        this.videoChatRootViewModelProvider = new SwitchingProvider<>(appComponent, this, 50);
        this.videoChatSpecialistListViewModelProvider = new SwitchingProvider<>(appComponent, this, 51);
        this.webLocationPermissionsViewModelProvider = new SwitchingProvider<>(appComponent, this, 52);
        this.webPageViewModelProvider = new SwitchingProvider<>(appComponent, this, 53);
    }

    /**
     * Builds a new TransfersRepository over a new InternalTransferService on each call. The
     * service gets the pnHttpProvider client, getMwBaseUrl and the createClientInfo converter
     * factory. Cases 31 and 45 call this method, so SelectAccountsViewModel and TransfersViewModel
     * never share a repository instance. The method is static, takes the component explicitly and
     * reads only its appComponent.
     */
    public static TransfersRepository buildAccountsUseCase(ViewModelComponent viewModelComponent) {
        AppComponent appComponent = viewModelComponent.appComponent;
        // The cast to OkHttpClient is needed because pnHttpProvider's get() is used untyped. The
        // same cast appears wherever this binding is read in this class.
        return new TransfersRepository(
                new InternalTransferService((OkHttpClient) appComponent.pnHttpProvider.get(), appComponent.getMwBaseUrl(),
                        appComponent.createClientInfo.get()));
    }

    /**
     * Returns providers, not view models. Each lookup followed by get() therefore constructs a
     * fresh view model. For example, the key "com.cylavel.mfm.menu.MenuViewModel" maps to
     * menuViewModelProvider, whose id is 11. Its get() builds a MenuViewModel with its own
     * MenuRepository, EventTracker and MenuEventLogger.
     */
    @Override
    public final ImmutableMap createViewModelMap() {
        // 53 is the view-model count: the 54 ids 0 through 53, less id 10, which is left out. The
        // number is only a sizing hint to the builder, so it does not limit or change the result.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(53);
        // Keys are fixed strings that must equal each class's fully qualified name. If a class is
        // moved or renamed without updating its key, the entry stays under the old name, and a
        // lookup by the new name will not find it. Insertion order follows the field list, not the
        // ids.
        builder.put("com.cylavel.mfm.about.AboutViewModel", aboutViewModelProvider);
        builder.put("com.cylavel.mfm.accounts.details.AccountRootViewModel", accountRootViewModelProvider);
        builder.put("com.cylavel.mfm.accounts.dashboard.AccountsListViewModel", accountsListViewModelProvider);
        builder.put("com.cylavel.mfm.accounts.AccountsViewModel", accountsViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.view_model.AudioOutputViewModel", audioOutputViewModelProvider);
        builder.put("com.cylavel.mfm.AutoRestartViewModel", autoRestartViewModelProvider);
        builder.put("com.cylavel.mfm.settings.eltenix_push_notifications.EltenixSettingViewModel", eltenixSettingViewModelProvider);
        builder.put("com.cylavel.mfm.login.LoginMenuViewModel", loginMenuViewModelProvider);
        builder.put("com.cylavel.mfm.login.LoginViewModel", loginViewModelProvider);
        builder.put("com.cylavel.mfm.MainViewModel", mainViewModelProvider);
        builder.put("com.cylavel.mfm.menu.MenuViewModel", menuViewModelProvider);
        builder.put("com.cylavel.mfm.web.OfmWebViewModel", ofmWebViewModelProvider);
        builder.put("com.cylavel.mfm.ondot.presentation.OndotCardhubViewModel", ondotCardhubViewModelProvider);
        builder.put("com.cylavel.mfm.PdfViewModel", pdfViewModelProvider);
        builder.put("com.cylavel.mfm.settings.quick_balance.view_model.BraraVioSettingsViewModel", braraVioSettingsViewModelProvider);
        builder.put("com.cylavel.mfm.quick_balance.BraraVioViewModel", braraVioViewModelProvider);
        // The rdc and rdc_multicheck packages each have a RdcAccountsMenuViewModel, a
        // RdcHistoryDetailsViewModel and a RdcHistoryViewModel, and only the package part keeps
        // these keys apart. Guava's build() throws IllegalArgumentException on a duplicate key, so
        // keying these entries by simple name would make this method fail.
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcAccountsMenuViewModel", rdcAccountsMenuViewModelProvider);
        builder.put("com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcAccountsMenuViewModel", rdcMultiCheckAccountsMenuViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.RdcEndorsementViewModel", rdcEndorsementViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryDetailsViewModel", rdcHistoryDetailsViewModelProvider);
        builder.put("com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryDetailsViewModel", rdcMultiCheckHistoryDetailsViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryViewModel", rdcHistoryViewModelProvider);
        builder.put("com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel", rdcMultiCheckHistoryViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcIneligibleMembersModel", rdcIneligibleMembersModelProvider);
        builder.put("com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcIneligibleMembersViewModel", rdcMultiCheckIneligibleMembersViewModelProvider);
        builder.put("com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel", rdcMultiCheckViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcRootViewModel", rdcRootViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel", rdcSubmitDepositViewModelProvider);
        builder.put("com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel", rdcAlvetecViewModelProvider);
        builder.put("com.cylavel.mfm.web.RootWebPageViewModel", rootWebPageViewModelProvider);
        builder.put("com.cylavel.mfm.transfers.domain.SelectAccountsViewModel", selectAccountsViewModelProvider);
        builder.put("com.cylavel.mfm.login.SelectUserViewModel", selectUserViewModelProvider);
        builder.put("com.cylavel.mfm.settings.SettingsViewModel", settingsViewModelProvider);
        builder.put("com.cylavel.mfm.login.SignInViewModel", signInViewModelProvider);
        builder.put("com.cylavel.mfm.skip_payment.RalraRaConfirmResultViewModel", ralraRaConfirmResultViewModelProvider);
        builder.put("com.cylavel.mfm.skip_payment.RalraRaSelectedItemModel", ralraRaSelectedItemModelProvider);
        builder.put("com.cylavel.mfm.skip_payment.RalraRaViewModel", ralraRaViewModelProvider);
        builder.put("com.cylavel.mfm.splash.SplashViewModel", splashViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.view_model.StartCallViewModel", startCallViewModelProvider);
        builder.put("com.cylavel.mfm.web.TabWebPageViewModel", tabWebPageViewModelProvider);
        builder.put("com.cylavel.mfm.TakingScreenshotsViewModel", takingScreenshotsViewModelProvider);
        builder.put("com.cylavel.mfm.widget.tapjacking.TapjackingBehaviorViewModel", tapjackingBehaviorViewModelProvider);
        builder.put("com.cylavel.mfm.targeted_ads.TargetedAdsViewModel", targetedAdsViewModelProvider);
        builder.put("com.cylavel.mfm.transfers.domain.TransferConfirmResultViewModel", transferConfirmResultViewModelProvider);
        builder.put("com.cylavel.mfm.transfers.domain.TransfersViewModel", transfersViewModelProvider);
        builder.put("com.cylavel.mfm.update.UpdateAppViewModel", updateAppViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.view_model.VideoChatCallsHistoryViewModel", videoChatCallsHistoryViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel", videoChatDialUpViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.view_model.VideoChatRateCallViewModel", videoChatRateCallViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.VideoChatRootViewModel", videoChatRootViewModelProvider);
        builder.put("com.cylavel.mfm.video_chat.presentation.view_model.VideoChatSpecialistListViewModel", videoChatSpecialistListViewModelProvider);
        builder.put("com.cylavel.mfm.web.WebLocationPermissionsViewModel", webLocationPermissionsViewModelProvider);
        builder.put("com.cylavel.mfm.web.WebPageViewModel", webPageViewModelProvider);
        // The map itself is immutable, but the providers inside it still point back to this
        // component and its handle. Every get() through the map therefore builds against them.
        return builder.build();
    }

    /**
     * Builds a new BiometricRepository on every call, with a new BiometricApi and a new
     * BiometricHelper. The installation config holder, user repository, BamSessionApi and
     * dispatchers are fetched from AppComponent each time. Case 33 calls this once and case 34
     * twice.
     */
    public final BiometricRepository createSettingsHelper() {
        AppComponent appComponent = this.appComponent;
        // The BiometricApi uses the same pnHttpProvider client, getMwBaseUrl and createClientInfo
        // inputs as buildAccountsUseCase, SessionService, BraraVioWebAuthService and
        // RalraRaService. A change to those bindings therefore reaches all of them.
        return new BiometricRepository(
                appComponent.getInstallationId.get(), appComponent.userRepositoryProvider.get(),
                appComponent.createDataSource(),
                new BiometricApi((OkHttpClient) appComponent.pnHttpProvider.get(), appComponent.getMwBaseUrl(),
                        appComponent.createClientInfo.get()), appComponent.getBamManager(),
                new BiometricHelper(),
                DispatchersModule.provideDispatchers(appComponent.dispatchersModule));
    }

    /**
     * Implements javax.inject.Provider by switching on an integer id instead of having one class
     * per binding. It holds no built instance, so get() acts as a factory, not a cache: two calls
     * return two separate objects.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * This is the same object as viewModelComponent.appComponent, since the ViewModelComponent
         * constructor passes in its own appComponent.
         */
        public final AppComponent appComponent;
        public final ViewModelComponent viewModelComponent;
        /**
         * Fixed at construction. Valid values are 0 to 53, matching the switch cases below; any
         * other value reaches the default branch.
         */
        public final int id;

        /**
         * Only stores references. The dependency graph is built per call inside get(), so a
         * missing or failing binding shows up there, not here.
         */
        public SwitchingProvider(AppComponent appComponent, ViewModelComponent viewModelComponent, int id) {
            this.appComponent = appComponent;
            this.viewModelComponent = viewModelComponent;
            this.id = id;
        }

        /**
         * Each case builds a concrete class and casts it to T with no runtime check. Correctness
         * depends on the ViewModelComponent constructor pairing each field's type argument with
         * the id of the case that builds that type.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // This local copy of the provider's appComponent and viewModelComponent.appComponent
            // name the same object. The cases use the two interchangeably, with no difference in
            // what they obtain.
            AppComponent appComponent = this.appComponent;
            switch (id) {
                // AboutViewModel receives an AboutParams built from the installation config holder
                // and the checked application context, along with the appVersion string.
                case 0:  {
                    AppComponent component = this.viewModelComponent.appComponent;
                    IwsConfigHolder iwsConfigHolder = component.getInstallationId.get();
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appHolder);
                    // checkNotNullFromProvides throws NullPointerException when the context
                    // factory returns null. Every provideContext result in this switch is checked
                    // this way, so a null context fails at get() rather than inside a view model.
                    Preconditions.checkNotNullFromProvides(context);
                    AboutParams aboutParams = new AboutParams(iwsConfigHolder, context);
                    // The cast assumes the process's Application is an MfmApplication. With any
                    // other Application class, this throws ClassCastException when the About view
                    // model is requested.
                    String appVersion = ((MfmApplication) ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder)).appVersion;
                    return (T) new AboutViewModel(aboutParams, appVersion);
                }

                case 1:  {
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.viewModelComponent.appComponent.appHolder);
                    // A new ResourceFormatter is made for each AccountRootViewModel, over the
                    // Application rather than the checked Context the other cases use.
                    ResourceFormatter resourceFormatter = new ResourceFormatter(application);
                    return (T) new AccountRootViewModel(accountsRepository, resourceFormatter);
                }

                // Cases 2 and 3 need nothing but the accountsRepositoryProvider result. Whether
                // the list and dashboard view models see one repository object depends on how that
                // provider is scoped.
                case 2:  {
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    return (T) new AccountsListViewModel(accountsRepository);
                }

                case 3:  {
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    return (T) new AccountsViewModel(accountsRepository);
                }

                case 4:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    // Passed as the audioManager argument. This is the same
                    // videoChatManagerProvider binding that case 48 hands to the dial-up view
                    // model.
                    VideoChatManager audioManager = appComponent.videoChatManagerProvider.get();
                    return (T) new AudioOutputViewModel(context, audioManager);
                }

                case 5:  {
                    // AutoRestartViewModel takes six AppComponent bindings, including an executor
                    // from createScheduledExecutor, and builds nothing inline.
                    MfmApplication appContext = appComponent.getAppContext();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    AccessTokenRepository accessTokenRepository = appComponent.accessTokenProvider.get();
                    ScheduledExecutorService service = appComponent.createScheduledExecutor();
                    PushNotifications pushNotificationsProvider = appComponent.pushNotificationsProvider.get();
                    // appConfigProvider supplies the SessionStateHolder here and in cases 9, 10
                    // and 34.
                    SessionStateHolder sessionStateHolder = appComponent.appConfigProvider.get();
                    return (T) new AutoRestartViewModel(appContext, iwsConfigHolder, accessTokenRepository, service, pushNotificationsProvider, sessionStateHolder);
                }

                case 6:  {
                    MfmApplication appContext = appComponent.getAppContext();
                    // keyStoreProvider yields a ResourceProvider and bamManagerProvider a
                    // LocationRepository. Case 8 reads both bindings the same way.
                    ResourceProvider keyStore = appComponent.keyStoreProvider.get();
                    MfmStorage storage = appComponent.getMfmStorage.get();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    LocationRepository locationRepository = appComponent.bamManagerProvider.get();
                    // The NudgeController is resolved here, at build time, and passed as an
                    // object.
                    NudgeController nudgeController = appComponent.nudgeControllerProvider.get();
                    return (T) new EltenixSettingViewModel(appContext, keyStore, storage, iwsConfigHolder, locationRepository, nudgeController);
                }

                case 7:  {
                    return (T) new LoginMenuViewModel();
                }

                case 8:  {
                    // The application is the HiltMfmApp the manifest names.
                    HiltMfmApp appContext = (HiltMfmApp) appComponent.getAppContext();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    MfmStorage storage = appComponent.getMfmStorage.get();
                    LocationRepository locationRepository = appComponent.bamManagerProvider.get();
                    ResourceProvider keyStore = appComponent.keyStoreProvider.get();
                    // LoginViewModel receives the NudgeController provider, not an instance, so
                    // the controller is fetched when the view model asks for it.
                    // EltenixSettingViewModel in case 6 instead gets the object at build time.
                    Provider<NudgeController> nudgeController = appComponent.nudgeControllerProvider;
                    return (T) new LoginViewModel(appContext, iwsConfigHolder, storage, locationRepository, keyStore, nudgeController);
                }

                case 9:  {
                    // Builds the largest graph in the switch. It assembles a SessionService
                    // inline, gets a fresh EventUploader from id 10, builds a
                    // ScheduledSendEventsUseCase and obtains a delegate from
                    // AppComponent.createMainViewModelDelegate. It then passes all of these with
                    // eleven other bindings to MainViewModel.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder);
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    // WorkManager.getInstance(context) returns the process-wide WorkManager. It
                    // throws IllegalStateException if WorkManager has not been initialised, and
                    // that exception would escape this case.
                    WorkManager workManager = WorkManager.getInstance(context);
                    kotlinx.coroutines.CoroutineScope appCoroutineScope = appComponent.appCoroutineScopeProvider.get();
                    AppComponent component = this.viewModelComponent.appComponent;
                    OkHttpClient httpClient = (OkHttpClient) component.pnHttpProvider.get();
                    String mwBaseUrl = component.getMwBaseUrl();
                    UserRepository userRepository = component.userRepositoryProvider.get();
                    JsonConverterFactory jsonConverterFactory = component.createClientInfo.get();
                    LocationRepository locationRepository = component.bamManagerProvider.get();
                    // SessionService is made from the pnHttpProvider client, getMwBaseUrl, the
                    // user repository, the createClientInfo converter factory and the
                    // LocationRepository from bamManagerProvider. A new one is made per
                    // MainViewModel.
                    SessionService sessionService = new SessionService(httpClient, mwBaseUrl, userRepository, jsonConverterFactory, locationRepository);
                    // userRepositoryProvider is read a second time here, for MainViewModel itself.
                    // Whether both reads return one object depends on that provider's scope, which
                    // this class does not set.
                    UserRepository userRepository1 = appComponent.userRepositoryProvider.get();
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    PushNotifications pushNotificationsProvider = appComponent.pushNotificationsProvider.get();
                    SessionStateHolder sessionStateHolder = appComponent.appConfigProvider.get();
                    FeatureFlags featureFlags = appComponent.featureFlagsProvider.get();
                    // Calls get() on id 10, so this MainViewModel gets its own newly built
                    // EventUploader, whose HTTP client is chosen by the session state at this
                    // moment.
                    EventUploader eventUploader = this.viewModelComponent.analyticsProvider.get();
                    ViewModelComponent owner = this.viewModelComponent;
                    AppComponent ownerComponent = owner.appComponent;
                    PushConfig pushConfig = ownerComponent.pushConfigProvider.get();
                    // Case 38 builds a ScheduledSendEventsUseCase from the same three inputs. The
                    // splash and main screens therefore hold separate use-case objects that draw
                    // uploaders from the one id 10 provider.
                    SwitchingProvider<EventUploader> analyticsProvider = owner.analyticsProvider;
                    AnalyticsState analyticsState = ownerComponent.analyticsStateProvider.get();
                    // ScheduledSendEventsUseCase receives the provider itself rather than an instance, so any
                    // EventUploader it uses is built when it calls get(), not here.
                    ScheduledSendEventsUseCase scheduledSendEventsUseCase = new ScheduledSendEventsUseCase(pushConfig, analyticsProvider, analyticsState);
                    // createMainViewModelDelegate is a static factory on AppComponent that takes
                    // the component explicitly.
                    MainViewModelDelegate mainViewModelDelegate = AppComponent.createMainViewModelDelegate(appComponent);
                    return (T) new MainViewModel(
                            application, workManager, appCoroutineScope, sessionService, userRepository1, accountsRepository,
                            rdcRepository, iwsConfigHolder, pushNotificationsProvider, sessionStateHolder,
                            featureFlags, eventUploader, scheduledSendEventsUseCase, mainViewModelDelegate);
                }

                // Builds the EventUploader that MainViewModel, MenuViewModel's EventTracker and
                // ScheduledSendEventsUseCase draw on. It is not a view model and has no entry in the view
                // model map.
                case 10:  {
                    // Every input comes from AppComponent except the AnalyticsService and the
                    // EventMapper, which are built here for each new uploader.
                    PushConfig pushConfig = appComponent.pushConfigProvider.get();
                    AppComponent component = appComponent;
                    // The session state is read once, during this get(). The flag passed to
                    // selectClient is true only when the current value is a SessionState.LoggedIn
                    // instance. An uploader built before login keeps the client picked then, since
                    // nothing here re-evaluates it.
                    SessionStateHolder sessionStateHolder = component.appConfigProvider.get();
                    // Both client bindings are passed as unresolved providers. This code calls
                    // get() only on the one that selectClient returns.
                    AppComponent.SingletonProvider okHttpClient = component.pnHttpProvider;
                    AppComponent.SingletonProvider deviceAuthOkHttpClient = component.deviceAuthOkHttpClientProvider;
                    // The service path is appended with concat, which adds no separator. A base
                    // URL "X/" yields "X/v5.0/rest/AnalyticsService/", so the path joins cleanly
                    // only when getMwBaseUrl ends with a slash.
                    String mwBaseUrl = component.getMwBaseUrl();
                    JsonConverterFactory jsonConverterFactory = component.createClientInfo.get();
                    // The client is chosen by the current app state
                    Object created = ApiClientFactory.createRetrofit((OkHttpClient) ((Provider) RestAdapters.selectClient(okHttpClient, deviceAuthOkHttpClient,
                                    sessionStateHolder.state.getValue() instanceof SessionState.LoggedIn)).get(),
                            mwBaseUrl.concat("v5.0/rest/AnalyticsService/"), jsonConverterFactory).create(AnalyticsService.class);
                    // create(AnalyticsService.class) comes back as Object through the untyped
                    // chain, hence this cast.
                    AnalyticsService service = (AnalyticsService) created;
                    UserRepository userRepository = this.viewModelComponent.appComponent.userRepositoryProvider.get();
                    // Case 11 builds a second EventMapper over the user repository in the same
                    // way, for its RequestWithEventsUseCase.
                    EventMapper userState = new EventMapper(userRepository);
                    // analyticsEventStoreProvider supplies the EventQueue. Case 11 reads the same
                    // binding for RequestWithEventsUseCase.
                    EventQueue eventStore = appComponent.analyticsEventStoreProvider.get();
                    return (T) new EventUploader(pushConfig, service, userState, eventStore);
                }

                // MenuViewModel gets three analytics paths: a MenuRepository wrapping a
                // RequestWithEventsUseCase, an EventTracker over a fresh EventUploader from id 10,
                // and a MenuEventLogger. Each EventFactory comes from its own createEventFactory
                // call.
                case 11:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    // braraVioDataSource is read three times in this case: for the view model, for
                    // MenuRepository and for RequestWithEventsUseCase. The three are the same
                    // object only if that binding is scoped.
                    UserSettingsRepository usersettingsRepository = appComponent.braraVioDataSource.get();
                    AnalyticsSettings analyticsDomain = appComponent.analyticsSettings.get();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    ViewModelComponent owner = this.viewModelComponent;
                    AppComponent component = owner.appComponent;
                    UserSettingsRepository usersettingsRepository2 = component.braraVioDataSource.get();
                    PushConfig pushConfig = component.pushConfigProvider.get();
                    UserRepository userRepository1 = owner.appComponent.userRepositoryProvider.get();
                    EventMapper userState = new EventMapper(userRepository1);
                    UserSettingsRepository usersettingsRepository3 = component.braraVioDataSource.get();
                    EventQueue eventStore = component.analyticsEventStoreProvider.get();
                    // Takes the same PushConfig, EventMapper kind and EventQueue that case 10
                    // gives EventUploader, with the user settings repository in place of the
                    // AnalyticsService.
                    RequestWithEventsUseCase analyticsTracker = new RequestWithEventsUseCase(pushConfig, userState, usersettingsRepository3, eventStore);
                    MenuRepository menuRepository = new MenuRepository(usersettingsRepository2, analyticsTracker);
                    ViewModelComponent trackerOwner = this.viewModelComponent;
                    AppComponent trackerComponent = trackerOwner.appComponent;
                    PushConfig trackerPushConfig = trackerComponent.pushConfigProvider.get();
                    EventFactory eventFactory = trackerComponent.createEventFactory();
                    // A new EventUploader is built for each MenuViewModel, with its client picked
                    // under whatever session state holds at this call.
                    EventUploader eventUploader = trackerOwner.analyticsProvider.get();
                    EventTracker eventTracker = new EventTracker(trackerPushConfig, eventFactory, eventUploader);
                    // This is a separate createEventFactory call from the one the tracker received
                    // just above.
                    EventFactory loggerEventFactory = this.viewModelComponent.appComponent.createEventFactory();
                    MenuEventLogger menuEventLogger = new MenuEventLogger(loggerEventFactory);
                    return (T) new MenuViewModel(context, dispatchers, userRepository, usersettingsRepository, analyticsDomain,
                            iwsConfigHolder, menuRepository, eventTracker, menuEventLogger);
                }

                case 12:  {
                    AnalyticsSettings analyticsDomain = appComponent.analyticsSettings.get();
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    // getDeviceId is also passed on by cases 30, 34, 43 and 53, to the root web
                    // page, AuthWizard, targeted ads and web page.
                    String deviceId = appComponent.getDeviceId();
                    // Web, PDF and RDC history details view models receive the same SavedStateHandle owner
                    // this component was created with. Those built with it are tied to that owner
                    // rather than to the application.
                    androidx.lifecycle.SavedStateHandle viewModelStoreOwner = this.viewModelComponent.viewModelStoreOwner;
                    return (T) new OfmWebViewModel(analyticsDomain, userRepository, deviceId, viewModelStoreOwner);
                }

                case 13:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    FeatureFlags featureFlags = appComponent.featureFlagsProvider.get();
                    // The FeatureFlags instance is resolved at build time. Case 38 instead hands
                    // SplashViewModel the provider itself.
                    return (T) new OndotCardhubViewModel(context, iwsConfigHolder, featureFlags);
                }

                case 14:  {
                    AppComponent component = this.viewModelComponent.appComponent;
                    // Case 14 is the only case that feeds a loader from createHttpClient() instead
                    // of the pnHttpProvider client.
                    OkHttpClient createHttpClient = component.createHttpClient();
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appHolder);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(component.dispatchersModule);
                    // A new PdfLoader is made per PdfViewModel, over the Application and the
                    // dispatchers.
                    PdfLoader pdfLoader = new PdfLoader(createHttpClient, application, dispatchers);
                    androidx.lifecycle.SavedStateHandle viewModelStoreOwner = this.viewModelComponent.viewModelStoreOwner;
                    return (T) new PdfViewModel(pdfLoader, viewModelStoreOwner);
                }

                // Builds three BraraVio use cases, then adds the accounts repository. Each use
                // case gets its own provideDispatchers and createDataSource results. The
                // component, toggleComponent and updateComponent locals all refer to the same
                // AppComponent.
                case 15:  {
                    AppComponent component = this.viewModelComponent.appComponent;
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(component.dispatchersModule);
                    UserDataSource createDataSource = component.createDataSource();
                    // Case 16 builds an identical BraraVioGetAccountKeysUseCase, so the settings
                    // and quick-balance view models each hold their own.
                    BraraVioGetAccountKeysUseCase braraVioGetAccountKeysUseCase = new BraraVioGetAccountKeysUseCase(createDataSource, dispatchers);

                    AppComponent toggleComponent = this.viewModelComponent.appComponent;
                    DispatcherProvider toggleDispatchers = DispatchersModule.provideDispatchers(toggleComponent.dispatchersModule);
                    EventFactory eventFactoryEvent = toggleComponent.createEventFactory();
                    AnalyticsSettings analyticsSettings = toggleComponent.analyticsSettings.get();
                    UserDataSource createDataSource1 = toggleComponent.createDataSource();
                    UserRepository userRepository = toggleComponent.userRepositoryProvider.get();
                    // Of the three use cases, only the toggle use case takes analytics inputs: an
                    // EventFactory and AnalyticsSettings.
                    BraraVioToggleUseCase braraVioToggleUseCase = new BraraVioToggleUseCase(toggleDispatchers, eventFactoryEvent,
                            analyticsSettings, createDataSource1, userRepository);

                    AppComponent updateComponent = this.viewModelComponent.appComponent;
                    DispatcherProvider updateDispatchers = DispatchersModule.provideDispatchers(updateComponent.dispatchersModule);
                    UserDataSource createDataSource2 = updateComponent.createDataSource();
                    UserRepository userRepository1 = updateComponent.userRepositoryProvider.get();
                    // Unlike the getter, the updater also takes the user repository, and it takes
                    // the dispatchers first rather than last.
                    BraraVioUpdateAccountKeysUseCase braraVioUpdateAccountKeysUseCase = new BraraVioUpdateAccountKeysUseCase(updateDispatchers,
                            createDataSource2, userRepository1);

                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();

                    return (T) new BraraVioSettingsViewModel(braraVioGetAccountKeysUseCase,
                            braraVioToggleUseCase, braraVioUpdateAccountKeysUseCase, accountsRepository);
                }

                case 16:  {
                    // BraraVioViewModel receives its own dispatchers, EventFactory, analytics
                    // settings, user repository and a LoginRepository from createLoginRepository.
                    // It also gets a web-auth use case and a key-reading use case, both built
                    // inline.
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    EventFactory eventFactoryEvent = appComponent.createEventFactory();
                    AnalyticsSettings analyticsSettings = appComponent.analyticsSettings.get();
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    LoginRepository loginRepository = appComponent.createLoginRepository();
                    AppComponent authComponent = this.viewModelComponent.appComponent;
                    DispatcherProvider authDispatchers = DispatchersModule.provideDispatchers(authComponent.dispatchersModule);
                    OkHttpClient okHttpClient = (OkHttpClient) authComponent.pnHttpProvider.get();
                    String mwBaseUrl = authComponent.getMwBaseUrl();
                    JsonConverterFactory jsonConverterFactory = authComponent.createClientInfo.get();
                    // A new BraraVioWebAuthService is made per view model, from the pnHttpProvider
                    // client, getMwBaseUrl and createClientInfo.
                    BraraVioWebAuthService webAuthService = new BraraVioWebAuthService(okHttpClient, mwBaseUrl, jsonConverterFactory);
                    BraraVioWebAuthUseCase braraVioWebAuthUseCase = new BraraVioWebAuthUseCase(authDispatchers, webAuthService);
                    AppComponent keysComponent = this.viewModelComponent.appComponent;
                    DispatcherProvider keysDispatchers = DispatchersModule.provideDispatchers(keysComponent.dispatchersModule);
                    UserDataSource createDataSource = keysComponent.createDataSource();
                    BraraVioGetAccountKeysUseCase braraVioGetAccountKeysUseCase = new BraraVioGetAccountKeysUseCase(createDataSource, keysDispatchers);
                    return (T) new BraraVioViewModel(dispatchers, eventFactoryEvent, analyticsSettings,
                            userRepository, loginRepository, braraVioWebAuthUseCase, braraVioGetAccountKeysUseCase);
                }

                case 17:  {
                    // Cases 17 and 18 build the single-check and multi-check accounts menus. Their
                    // constructors take arguments in different orders: accounts, RDC repository,
                    // dispatchers here, versus dispatchers, multi-check repository, accounts
                    // there.
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    return (T) new RdcAccountsMenuViewModel(accountsRepository, rdcRepository,
                            dispatchers);
                }

                case 18:  {
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    RdcMultiCheckRepository rdcMultiCheckRepository = appComponent.rdcMultiCheckRepositoryProvider.get();
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    return (T) new com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcAccountsMenuViewModel(
                            dispatchers, rdcMultiCheckRepository, accountsRepository);
                }

                case 19:  {
                    // The endorsement view model needs only a checked context, the dispatchers and
                    // the installation config holder; no repository is involved.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    return (T) new RdcEndorsementViewModel(context, dispatchers, iwsConfigHolder);
                }

                case 20:  {
                    // Cases 20 and 21 are the only RDC view models given the handle. The matching
                    // history lists in cases 22 and 23 are not.
                    androidx.lifecycle.SavedStateHandle viewModelStoreOwner = this.viewModelComponent.viewModelStoreOwner;
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    return (T) new RdcHistoryDetailsViewModel(viewModelStoreOwner, dispatchers,
                            rdcRepository);
                }

                case 21:  {
                    // The multi-check variant takes the same three inputs, in the same order, but
                    // reads rdcMultiCheckRepositoryProvider.
                    androidx.lifecycle.SavedStateHandle viewModelStoreOwner = this.viewModelComponent.viewModelStoreOwner;
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    RdcMultiCheckRepository rdcMultiCheckRepository = appComponent.rdcMultiCheckRepositoryProvider.get();
                    return (T) new com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryDetailsViewModel(
                            viewModelStoreOwner, dispatchers, rdcMultiCheckRepository);
                }

                case 22:  {
                    // The history lists take the dispatchers first, then their repository.
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    return (T) new RdcHistoryViewModel(dispatchers, rdcRepository);
                }

                case 23:  {
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    RdcMultiCheckRepository rdcMultiCheckRepository = appComponent.rdcMultiCheckRepositoryProvider.get();
                    return (T) new com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryViewModel(
                            dispatchers, rdcMultiCheckRepository);
                }

                case 24:  {
                    // The single-check and multi-check ineligible-member models in cases 24 and 25
                    // differ only in which repository they receive.
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    return (T) new RdcIneligibleMembersModel(rdcRepository);
                }

                case 25:  {
                    RdcMultiCheckRepository rdcMultiCheckRepository = appComponent.rdcMultiCheckRepositoryProvider.get();
                    return (T) new RdcIneligibleMembersViewModel(rdcMultiCheckRepository);
                }

                case 26:  {
                    // RdcMultiCheckViewModel takes the Application, not a checked Context, along
                    // with five AppComponent bindings.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    RdcMultiCheckRepository rdcMultiCheckRepository = appComponent.rdcMultiCheckRepositoryProvider.get();
                    return (T) new RdcMultiCheckViewModel(application, dispatchers, iwsConfigHolder,
                            userRepository, accountsRepository, rdcMultiCheckRepository);
                }

                case 27:  {
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    return (T) new RdcRootViewModel(accountsRepository, rdcRepository, dispatchers);
                }

                case 28:  {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    // Submitting a deposit draws on the user settings repository from
                    // braraVioDataSource, as well as the RDC and accounts repositories and the
                    // installation config holder.
                    UserSettingsRepository usersettingsRepository = appComponent.braraVioDataSource.get();
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    return (T) new RdcSubmitDepositViewModel(application, dispatchers, usersettingsRepository,
                            rdcRepository, accountsRepository, iwsConfigHolder);
                }

                case 29:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    AnalyticsSettings analyticsDomain = appComponent.analyticsSettings.get();
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    RdcRepository rdcRepository = appComponent.rdcRepositoryProvider.get();
                    return (T) new RdcAlvetecViewModel(context, analyticsDomain, dispatchers,
                            accountsRepository, rdcRepository);
                }

                case 30:  {
                    // getRootWebUrl is a static helper on AppComponent that takes the component
                    // explicitly.
                    String rootWebUrl = AppComponent.getRootWebUrl(appComponent);
                    String deviceId = appComponent.getDeviceId();
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    return (T) new RootWebPageViewModel(rootWebUrl, deviceId, userRepository);
                }

                case 31:  {
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    // Returns a new TransfersRepository, separate from the one case 45 makes for
                    // TransfersViewModel.
                    TransfersRepository transfersRepository = ViewModelComponent.buildAccountsUseCase(
                            this.viewModelComponent);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    return (T) new SelectAccountsViewModel(accountsRepository, transfersRepository,
                            dispatchers);
                }

                case 32:  {
                    // SelectUserViewModel gets a createDataSource result and the dispatchers, and
                    // no repository.
                    UserDataSource createDataSource = appComponent.createDataSource();
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    return (T) new SelectUserViewModel(createDataSource, dispatchers);
                }

                case 33:  {
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    // SettingsViewModel receives one BiometricRepository, built new by
                    // createSettingsHelper at this get().
                    BiometricRepository createSettingsHelper = this.viewModelComponent.createSettingsHelper();
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    return (T) new SettingsViewModel(iwsConfigHolder, createSettingsHelper,
                            userRepository, dispatchers);
                }

                // Builds the whole sign-in chain: AuthDependencies and LoadUserSettingsUseCase feed
                // an AuthWizard, which SignInViewModel receives ready-made.
                case 34:  {
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    UserDataSource createDataSource = appComponent.createDataSource();
                    // This BiometricRepository goes to SignInViewModel. The one created for
                    // AuthDependencies further down is a separate instance, because
                    // createSettingsHelper builds a new one per call.
                    BiometricRepository createSettingsHelper = this.viewModelComponent.createSettingsHelper();
                    ViewModelComponent owner = this.viewModelComponent;
                    AppComponent component = owner.appComponent;
                    // The LoginRepository, a second UserDataSource and a second
                    // BiometricRepository go into AuthDependencies and AuthWizard rather than into
                    // SignInViewModel.
                    LoginRepository loginRepository = component.createLoginRepository();
                    UserDataSource createDataSource1 = component.createDataSource();
                    BiometricRepository createSettingsHelper1 = owner.createSettingsHelper();
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(component.dispatchersModule);
                    // AuthDependencies joins the second data source, the second
                    // BiometricRepository and a DispatcherProvider.
                    AuthDependencies authRepository = new AuthDependencies(createDataSource1, createSettingsHelper1, dispatchers);
                    AccessTokenRepository accessTokenRepository = component.accessTokenProvider.get();
                    UserSettingsRepository usersettingsRepository = component.braraVioDataSource.get();
                    UserDataSource createDataSource2 = component.createDataSource();
                    UserRepository userRepository = component.userRepositoryProvider.get();
                    AccountsRepository accountsRepository = component.accountsRepositoryProvider.get();
                    BamSessionApi bamSessionApi = component.getBamManager();
                    DispatcherProvider dispatchers1 = DispatchersModule.provideDispatchers(component.dispatchersModule);
                    // LoadUserSettingsUseCase uses the user settings, user and accounts
                    // repositories, the BamSessionApi from getBamManager and a third
                    // createDataSource result.
                    LoadUserSettingsUseCase loadUserSettingsUseCase = new LoadUserSettingsUseCase(usersettingsRepository, createDataSource2,
                            userRepository, accountsRepository, bamSessionApi, dispatchers1);
                    EventFactory eventFactoryEvent = component.createEventFactory();
                    DispatcherProvider dispatchers3 = DispatchersModule.provideDispatchers(component.dispatchersModule);
                    String deviceId = component.getDeviceId();
                    // AuthWizard takes seven inputs in this order. The device id comes last and is
                    // read from getDeviceId at build time.
                    AuthWizard authWizard = new AuthWizard(loginRepository, authRepository, accessTokenRepository,
                            loadUserSettingsUseCase, eventFactoryEvent, dispatchers3, deviceId);
                    // SignInViewModel's own EventFactory and dispatchers come from separate calls,
                    // not from the ones handed to AuthWizard.
                    EventFactory eventFactoryEvent1 = appComponent.createEventFactory();
                    SessionStateHolder sessionStateHolder = appComponent.appConfigProvider.get();
                    DispatcherProvider signInDispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    // SignInViewModel gets the provider itself, as LoginViewModel does in case 8.
                    Provider<NudgeController> nudgeController = appComponent.nudgeControllerProvider;
                    return (T) new SignInViewModel(iwsConfigHolder, createDataSource, createSettingsHelper,
                            authWizard, eventFactoryEvent1, sessionStateHolder, signInDispatchers,
                            nudgeController);
                }

                case 35:  {
                    // The RalraRa and transfer confirm-result view models in cases 35 and 44 take
                    // only the dispatchers.
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    return (T) new RalraRaConfirmResultViewModel(dispatchers);
                }

                case 36:  {
                    AppComponent component = this.viewModelComponent.appComponent;
                    OkHttpClient okHttpClient = (OkHttpClient) component.pnHttpProvider.get();
                    String mwBaseUrl = component.getMwBaseUrl();
                    JsonConverterFactory jsonConverterFactory = component.createClientInfo.get();
                    // RalraRaService is built from the pnHttpProvider client, getMwBaseUrl and
                    // createClientInfo, then wrapped in a new LoadRalraRaUseCase for each
                    // selected-item model.
                    RalraRaService ralraRaService = new RalraRaService(okHttpClient, mwBaseUrl, jsonConverterFactory);
                    LoadRalraRaUseCase loadRalraRaUseCase = new LoadRalraRaUseCase(ralraRaService);
                    AccountsRepository accountsRepository = appComponent.accountsRepositoryProvider.get();
                    return (T) new RalraRaSelectedItemModel(loadRalraRaUseCase, accountsRepository);
                }

                case 37:  {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder);
                    // RalraRaViewModel takes only the Application.
                    return (T) new RalraRaViewModel(application);
                }

                case 38:  {
                    // SplashViewModel gets FeatureFlags as a provider, so flags are resolved only
                    // when it calls get(). It also gets a SplashRepository built here from its own
                    // dispatchers, data source, storage, NudgeController provider and keystore,
                    // plus a ScheduledSendEventsUseCase.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    IwsRepository iwsRepository = appComponent.iwsRepositoryProvider.get();
                    AppStartup appStartup = appComponent.appStartupProvider.get();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    // Unlike cases 9 and 13, which pass a resolved FeatureFlags, this passes
                    // featureFlagsProvider unresolved.
                    Provider<FeatureFlags> featureFlags = appComponent.featureFlagsProvider;
                    AppComponent component = this.viewModelComponent.appComponent;
                    SplashDataSource splashDataSource = component.splashDataSourceProvider.get();
                    DispatcherProvider splashDispatchers = DispatchersModule.provideDispatchers(component.dispatchersModule);
                    UserDataSource createDataSource = component.createDataSource();
                    MfmStorage getMfmStorage = component.getMfmStorage.get();
                    // Whatever the local name, this is the same nudgeControllerProvider that cases
                    // 8 and 34 pass on. Here it goes to SplashRepository rather than to a view
                    // model.
                    Provider<NudgeController> videoChatNudgeController = component.nudgeControllerProvider;
                    ResourceProvider keyStore = component.keyStoreProvider.get();
                    SplashRepository splashRepository = new SplashRepository(splashDataSource, splashDispatchers, createDataSource,
                            getMfmStorage, videoChatNudgeController, keyStore);
                    ViewModelComponent owner = this.viewModelComponent;
                    AppComponent ownerComponent = owner.appComponent;
                    PushConfig pushConfig = ownerComponent.pushConfigProvider.get();
                    SwitchingProvider<EventUploader> analyticsProvider = owner.analyticsProvider;
                    AnalyticsState analyticsState = ownerComponent.analyticsStateProvider.get();
                    // Built the same way as in case 9, so its EventUploaders come from get() calls
                    // on the id 10 provider, each a new one.
                    ScheduledSendEventsUseCase scheduledSendEventsUseCase = new ScheduledSendEventsUseCase(pushConfig, analyticsProvider, analyticsState);
                    return (T) new SplashViewModel(application, dispatchers, iwsRepository,
                            appStartup, iwsConfigHolder, featureFlags, splashRepository,
                            scheduledSendEventsUseCase);
                }

                case 39:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.viewModelComponent.appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    // A new PermissionChecker is made per view model over the checked application
                    // context. Case 48 does the same.
                    PermissionChecker permissionChecker = new PermissionChecker(context);
                    VideoChatRepository videoChatRepository = appComponent.videoChatRepositoryProvider.get();
                    return (T) new StartCallViewModel(permissionChecker, videoChatRepository);
                }

                case 40:  {
                    // TabWebPageViewModel, like LoginMenuViewModel in case 7, takes no arguments.
                    return (T) new TabWebPageViewModel();
                }

                case 41:  {
                    // The screenshots policy comes from a factory method, called once per view
                    // model built.
                    ScreenshotsPolicy screenshotsPolicy = appComponent.createScreenshotsPolicy();
                    return (T) new TakingScreenshotsViewModel(screenshotsPolicy);
                }

                case 42:  {
                    // TapjackingBehaviorViewModel needs only the installation config holder.
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    return (T) new TapjackingBehaviorViewModel(iwsConfigHolder);
                }

                case 43:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    // appCoroutineScopeProvider also supplies the scope in cases 9 and 49.
                    kotlinx.coroutines.CoroutineScope coroutineScope = appComponent.appCoroutineScopeProvider.get();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    // The client is passed as-is from pnHttpProvider, without going through
                    // selectClient as case 10 does.
                    OkHttpClient okHttpClient = (OkHttpClient) appComponent.pnHttpProvider.get();
                    MfmStorage getMfmStorage = appComponent.getMfmStorage.get();
                    String deviceId = appComponent.getDeviceId();
                    // The device id and user agent are read as strings at build time and passed
                    // last.
                    String userAgent = appComponent.getUserAgent();
                    return (T) new TargetedAdsViewModel(context, coroutineScope, iwsConfigHolder,
                            okHttpClient, getMfmStorage, deviceId, userAgent);
                }

                case 44:  {
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    return (T) new TransferConfirmResultViewModel(dispatchers);
                }

                case 45:  {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appHolder);
                    // This is a new TransfersRepository, not the one given to
                    // SelectAccountsViewModel in case 31.
                    TransfersRepository transfersRepository = ViewModelComponent.buildAccountsUseCase(
                            this.viewModelComponent);
                    DispatcherProvider dispatchers = DispatchersModule.provideDispatchers(appComponent.dispatchersModule);
                    return (T) new TransfersViewModel(application, transfersRepository,
                            dispatchers);
                }

                case 46:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    // Play Core's factory keeps one update component per process, built over the
                    // application context, and asks it for an AppUpdateManager on every call.
                    AppUpdateManager create = AppUpdateManagerFactory.create(context);
                    // The manager obtained just above is the only input UpdateAppViewModel takes.
                    return (T) new UpdateAppViewModel(create);
                }

                case 47:  {
                    // Cases 47 and 51 take only videoChatRepositoryProvider, the same binding
                    // cases 39, 48 and 49 use.
                    VideoChatRepository videoChatRepository = appComponent.videoChatRepositoryProvider.get();
                    return (T) new VideoChatCallsHistoryViewModel(videoChatRepository);
                }

                case 48:  {
                    // The dial-up view model needs a checked context, an executor, the
                    // installation config holder, a PermissionChecker, the video chat repository
                    // and manager, and the VIDEO_CHAT settings.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    ScheduledExecutorService scheduledExecutor = appComponent.createScheduledExecutor();
                    IwsConfigHolder iwsConfigHolder = appComponent.getInstallationId.get();
                    // This is a second provideContext call on the same appHolder, since both
                    // component references are one object. This context feeds PermissionChecker;
                    // the earlier one goes to the view model.
                    Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(this.viewModelComponent.appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context2);
                    PermissionChecker permissionChecker = new PermissionChecker(context2);
                    VideoChatRepository videoChatRepository = appComponent.videoChatRepositoryProvider.get();
                    VideoChatManager videoChatManager = appComponent.videoChatManagerProvider.get();
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    // getFeatureSettings is keyed by the literal "VIDEO_CHAT". A null result means
                    // the user repository holds no such entry.
                    FeatureSettings featureSettings = userRepository.getFeatureSettings("VIDEO_CHAT");
                    // When the entry is absent, get() throws IllegalArgumentException with the
                    // message "Required value was null.". The dial-up view model is then not
                    // created, and the exception reaches whoever requested it.
                    if (featureSettings == null) {
                        String s = "Required value was null.".toString();
                        throw new IllegalArgumentException(s);
                    }
                    // Only the videoChatSettings field of the feature settings is passed on to the
                    // view model.
                    VideoChatSettings videoChatSettings = featureSettings.videoChatSettings;
                    return (T) new VideoChatDialUpViewModel(context, scheduledExecutor, iwsConfigHolder,
                            permissionChecker, videoChatRepository, videoChatManager,
                            videoChatSettings);
                }

                case 49:  {
                    // The rate-call view model receives the appCoroutineScopeProvider scope
                    // together with the video chat repository.
                    kotlinx.coroutines.CoroutineScope coroutineScope = appComponent.appCoroutineScopeProvider.get();
                    VideoChatRepository videoChatRepository = appComponent.videoChatRepositoryProvider.get();
                    return (T) new VideoChatRateCallViewModel(coroutineScope, videoChatRepository);
                }

                case 50:  {
                    UserRepository userRepository = appComponent.userRepositoryProvider.get();
                    // VideoChatRootViewModel takes only the user repository.
                    return (T) new VideoChatRootViewModel(userRepository);
                }

                case 51:  {
                    VideoChatRepository videoChatRepository = appComponent.videoChatRepositoryProvider.get();
                    return (T) new VideoChatSpecialistListViewModel(videoChatRepository);
                }

                case 52:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appHolder);
                    Preconditions.checkNotNullFromProvides(context);
                    // WebLocationPermissionsViewModel takes only the checked application context.
                    return (T) new WebLocationPermissionsViewModel(context);
                }

                case 53:  {
                    String deviceId = appComponent.getDeviceId();
                    // WebPageViewModel takes only the device id. RootWebPageViewModel in case 30
                    // also receives the root URL and the user repository.
                    return (T) new WebPageViewModel(deviceId);
                }

                // Reached only by an id outside 0 to 53, which the ViewModelComponent constructor
                // never assigns. The AssertionError carries the id as its detail message.
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
