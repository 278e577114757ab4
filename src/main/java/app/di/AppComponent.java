/*
 * Holds the app-wide bindings as 31 lazily built singletons, each a SingletonProvider whose number
 * picks a case in create. A binding that needs another calls that one's get, so objects are built
 * in dependency order on first use. Two pairs of fields share one provider, and so one object.
 * Middleware services receive getMwBaseUrl when they are built, and both HTTP clients rewrite
 * MW_UNSET_URL to the configured address at each request, so services built before the config
 * loads still reach it. The installation id is made once and kept in MfmStorage.
 */
package app.di;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.cylavel.mfm.HiltMfmApp;
import com.cylavel.mfm.MfmBaseActivity;
import com.cylavel.mfm.SessionStateHolder;
import com.cylavel.mfm.login.LoginRepository;

import analytics.AnalyticsSettings;
import analytics.EventFactory;
import analytics.EventQueue;
import app.analytics.domain.EventMapper;

import api.VideoChatApi;

import app.braravio.db.UserDao;
import app.braravio.db.UserDatabase;
import app.config.IwsConfigHolder;
import app.config.IwsRepository;
import app.nudge.NudgeController;
import app.nudge.NudgeControllerImpl;
import app.text.DispatcherProvider;
import app.transactions.AccountsRepository;
import app.transactions.AccountsService;
import app.videochat.VideoChatRepository;

import auth.AccessTokenProvider;
import auth.MemberTokenProvider;

import bam.BamManager;
import bam.BamSessionApi;

import converter.JsonConverterFactory;

import data.LoginService;

import features.FeatureFlags;

import location.LocationRepository;

import main.MainViewModelDelegate;

import modules.DispatchersModule;

import network.AuthInterceptor;
import network.MemberTokenInterceptor;
import network.StaticHeadersInterceptor;
import network.StatusApi;

import notifications.MessageRepository;
import notifications.MessageService;

import push.PushNotifications;

import pushconfig.PushConfig;

import rdc.multicheck.repository.RdcMultiCheckRepository;
import rdc.multicheck.repository.RdcMultiCheckService;
import rdc.repository.RdcRepository;
import rdc.repository.RdcService;

import screenshots.ScreenshotsPolicy;

import session.AccessTokenRepository;
import session.UserDataSource;

import splashdata.SplashDataSource;

import tls.ApiClientFactory;

import usersettings.UserSettingsClient;
import usersettings.UserSettingsRepository;

import videochat.VideoChatManager;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.Preconditions;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The singleton level of the graph, owned by HiltMfmApp. Objects that live as long as the app come
 * from its providers (each built once, on first use); the create methods build a new object on
 * every call. The activity-retained, activity, fragment, service and view model components below
 * read everything they hand out from here.
 */
public final class AppComponent extends MfmBaseActivity {
    /**
     * Storage key of the id this installation sends to the middleware.
     */
    public static final String INSTALLATION_ID_KEY = "installationId";

    /**
     * The application module under the two names the component levels read it by.
     */
    public final ApplicationContextModule appHolder;
    public final ApplicationContextModule applicationContextModule;
    /**
     * Read only by binding 29, which asks it for the dispatcher provider.
     */
    public final DispatchersModule dispatchersModule;

    /**
     * Binding 0; getStorage, preferencesProvider, getDeviceId and several other bindings all read
     * the same MfmStorage through it.
     */
    public final SingletonProvider<MfmStorage> getMfmStorage;
    /**
     * The IWS configuration, under both names the component levels read it by.
     */
    public final SingletonProvider<IwsConfigHolder> getInstallationId;
    public final SingletonProvider<IwsConfigHolder> iwsSettingsProvider;
    /**
     * Binding 2, an AppKeyStore; getSecurityStorage and securityStorageProvider return this same
     * object.
     */
    public final SingletonProvider<ResourceProvider> keyStoreProvider;
    public final SingletonProvider<UserRepository> userRepositoryProvider;
    /**
     * Binding 4 opens the user database on first get and keeps only its DAO.
     */
    public final SingletonProvider<UserDao> userDaoProvider;
    /**
     * The middleware client of a signed-in user (bearer and member token headers), and the one
     * that only authenticates the device.
     */
    public final SingletonProvider<OkHttpClient> pnHttpProvider;
    /**
     * Binding 6 carries only the static device headers, with no token interceptors; the sign-in,
     * status and push message services use it.
     */
    public final SingletonProvider<OkHttpClient> deviceAuthOkHttpClientProvider;
    /**
     * Binding 7: one converter factory shared by every middleware service this class builds.
     */
    public final SingletonProvider<JsonConverterFactory> createClientInfo;
    public final SingletonProvider<AccountsRepository> accountsRepositoryProvider;
    public final SingletonProvider<RdcRepository> rdcRepositoryProvider;
    public final SingletonProvider<RdcMultiCheckRepository> rdcMultiCheckRepositoryProvider;
    /**
     * Binding 11, a Retrofit interface over the signed-in client, rooted at the video chat
     * service's path.
     */
    public final SingletonProvider<VideoChatApi> videoChatApiProvider;
    public final SingletonProvider<VideoChatRepository> videoChatRepositoryProvider;
    public final SingletonProvider<VideoChatManager> videoChatManagerProvider;
    public final SingletonProvider<PushConfig> pushConfigProvider;
    public final SingletonProvider<UserSettingsRepository> braraVioDataSource;
    public final SingletonProvider<AnalyticsSettings> analyticsSettings;
    public final SingletonProvider<NudgeController> nudgeControllerProvider;
    /**
     * The session state, under both names the component levels read it by.
     */
    public final SingletonProvider<SessionStateHolder> appConfigProvider;
    public final SingletonProvider<SessionStateHolder> appStateRepositoryProvider;
    public final SingletonProvider<FeatureFlags> featureFlagsProvider;
    public final SingletonProvider<LocationRepository> bamManagerProvider;
    /**
     * Binding 21, one scope for the whole app; RdcRepository receives it.
     */
    public final SingletonProvider<CoroutineScope> appCoroutineScopeProvider;
    public final SingletonProvider<PushNotifications> pushNotificationsProvider;
    public final SingletonProvider<AnalyticsState> analyticsStateProvider;
    public final SingletonProvider<EventQueue> analyticsEventStoreProvider;
    /**
     * Binding 25; it is given a way to make login repositories, not one repository.
     */
    public final SingletonProvider<AccessTokenRepository> accessTokenProvider;
    public final SingletonProvider<SplashDataSource> splashDataSourceProvider;
    public final SingletonProvider<IwsRepository> iwsRepositoryProvider;
    public final SingletonProvider<AppStartup> appStartupProvider;
    public final SingletonProvider<DispatcherProvider> dispatcherProvider;
    /**
     * Binding 30, a BamManager; getBamManager returns it.
     */
    public final SingletonProvider<BamSessionApi> bamSessionProvider;

    /**
     * Only makes the providers; nothing is built until a get. Each number must have its case in
     * SingletonProvider.create, or the first get throws an AssertionError.
     */
    public AppComponent(ApplicationContextModule applicationContextModule, DispatchersModule dispatchersModule) {
        this.appHolder = applicationContextModule;
        this.applicationContextModule = applicationContextModule;
        this.dispatchersModule = dispatchersModule;
        this.getMfmStorage = new SingletonProvider<>(this, 0);
        this.getInstallationId = new SingletonProvider<>(this, 1);
        // The same provider object, not a second one with id 1, so both names cache one
        // IwsConfigHolder.
        this.iwsSettingsProvider = this.getInstallationId;
        this.keyStoreProvider = new SingletonProvider<>(this, 2);
        this.userRepositoryProvider = new SingletonProvider<>(this, 3);
        this.userDaoProvider = new SingletonProvider<>(this, 4);
        this.pnHttpProvider = new SingletonProvider<>(this, 5);
        this.deviceAuthOkHttpClientProvider = new SingletonProvider<>(this, 6);
        this.createClientInfo = new SingletonProvider<>(this, 7);
        this.accountsRepositoryProvider = new SingletonProvider<>(this, 8);
        this.rdcRepositoryProvider = new SingletonProvider<>(this, 9);
        this.rdcMultiCheckRepositoryProvider = new SingletonProvider<>(this, 10);
        this.videoChatApiProvider = new SingletonProvider<>(this, 11);
        this.videoChatRepositoryProvider = new SingletonProvider<>(this, 12);
        this.videoChatManagerProvider = new SingletonProvider<>(this, 13);
        this.pushConfigProvider = new SingletonProvider<>(this, 14);
        this.braraVioDataSource = new SingletonProvider<>(this, 15);
        this.analyticsSettings = new SingletonProvider<>(this, 16);
        this.nudgeControllerProvider = new SingletonProvider<>(this, 17);
        this.appConfigProvider = new SingletonProvider<>(this, 18);
        // Shares binding 18 the same way, so both names give one SessionStateHolder.
        this.appStateRepositoryProvider = this.appConfigProvider;
        this.featureFlagsProvider = new SingletonProvider<>(this, 19);
        this.bamManagerProvider = new SingletonProvider<>(this, 20);
        this.appCoroutineScopeProvider = new SingletonProvider<>(this, 21);
        this.pushNotificationsProvider = new SingletonProvider<>(this, 22);
        this.analyticsStateProvider = new SingletonProvider<>(this, 23);
        this.analyticsEventStoreProvider = new SingletonProvider<>(this, 24);
        this.accessTokenProvider = new SingletonProvider<>(this, 25);
        this.splashDataSourceProvider = new SingletonProvider<>(this, 26);
        this.iwsRepositoryProvider = new SingletonProvider<>(this, 27);
        this.appStartupProvider = new SingletonProvider<>(this, 28);
        this.dispatcherProvider = new SingletonProvider<>(this, 29);
        this.bamSessionProvider = new SingletonProvider<>(this, 30);
    }

    public AppComponent(ApplicationContextModule applicationContextModule) {
        // Uses a fresh DispatchersModule when none is given.
        this(applicationContextModule, new DispatchersModule());
    }

    public Context context() {
        // Read from the application module at each call; every create call also takes it, whether
        // or not its case needs it.
        return ApplicationContextModule_ProvideContextFactory.provideContext(appHolder);
    }

    public MfmApplication getAppContext() {
        // The cast requires the application to be an MfmApplication; the appVersion used by the
        // user agent and the device headers is read from it.
        return (MfmApplication) ApplicationContextModule_ProvideApplicationFactory.provideApplication(appHolder);
    }

    /**
     * The middleware base URL from the IWS config (mfm_mw_url); service paths are appended to it.
     * The sign-in screen's services are made as it starts, before the config may have loaded: until
     * then they get MW_UNSET_URL, which the middleware clients replace at each request.
     */
    public String getMwBaseUrl() {
        String url = getInstallationId.get().tenantName;
        // A missing or empty tenantName gives the placeholder, so callers always get a non-empty
        // base to append paths to.
        return url == null || url.isEmpty() ? MW_UNSET_URL : url;
    }

    public static final String MW_UNSET_URL = "http://middleware.unset/";

    /** Sends a request made for MW_UNSET_URL to the middleware the config names by now. */
    public Response toConfiguredMiddleware(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Only URLs that begin with the placeholder change: their first 24 characters,
        // MW_UNSET_URL's length, are swapped for the current base, so MW_UNSET_URL + "v5.0/rest/X"
        // becomes base + "v5.0/rest/X". While the config is still unset, the base is the
        // placeholder itself and the request goes out as it was.
        if (url.startsWith(MW_UNSET_URL)) {
            request = request.newBuilder().url(getMwBaseUrl() + url.substring(MW_UNSET_URL.length())).build();
        }
        return chain.proceed(request);
    }

    /**
     * The root of the app's web pages from the IWS config.
     */
    public static String getRootWebUrl(AppComponent appComponent) {
        String url = appComponent.getInstallationId.get().baseUrl;
        // A null baseUrl becomes an empty string, never null.
        return url == null ? "" : url;
    }

    /**
     * The id of this installation: made once, then kept in the storage.
     */
    public String getDeviceId() {
        MfmStorage storage = getMfmStorage.get();
        // The lock on the component makes the read, the check and the write one step for callers
        // of this method, so two threads starting together can't store two different ids. An empty
        // stored id counts as missing and is replaced.
        synchronized (this) {
            String id = storage.getString(INSTALLATION_ID_KEY);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
                storage.putString(INSTALLATION_ID_KEY, id);
            }
            return id;
        }
    }

    /**
     * The user agent of the app's HTTP calls and web views.
     */
    public String getUserAgent() {
        return "MFM/" + getAppContext().appVersion + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    /**
     * The device headers the sign-in calls describe the device with.
     */
    public Map<String, String> getDeviceHeaders() {
        // A LinkedHashMap keeps the headers in the order they are put; each call builds a new map.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-AppVersion", getAppContext().appVersion);
        headers.put("X-DeviceManufacturer", Build.MANUFACTURER);
        headers.put("X-DeviceMake", Build.BRAND);
        headers.put("X-DeviceModel", Build.MODEL);
        headers.put("X-DeviceOsName", "Android");
        headers.put("X-DeviceOsVersion", Build.VERSION.RELEASE);
        headers.put("UserAgent", getUserAgent());
        return headers;
    }

    public UserDataSource createDataSource() {
        return new UserDataSource(userDaoProvider.get(), getMfmStorage.get());
    }

    public EventFactory createEventFactory() {
        return new EventFactory(analyticsEventStoreProvider.get());
    }

    public BamSessionApi getBamManager() {
        return bamSessionProvider.get();
    }

    /**
     * The push message lookup: a push can come before any sign-in, so it goes as this installation.
     */
    public MessageRepository createMessageRepository() {
        // The base URL is read at call time; if the config has not loaded yet, it is the
        // placeholder, which the device client rewrites at each request.
        return new MessageRepository(new MessageService(deviceAuthOkHttpClientProvider.get(), getMwBaseUrl(), createClientInfo.get()), getDeviceId());
    }

    public ScheduledExecutorService createScheduledExecutor() {
        // Each call starts a new single-thread executor; none is shared between callers.
        return Executors.newSingleThreadScheduledExecutor();
    }

    public LoginRepository createLoginRepository() {
        OkHttpClient client = deviceAuthOkHttpClientProvider.get();
        String mwBaseUrl = getMwBaseUrl();
        JsonConverterFactory converterFactory = createClientInfo.get();
        IwsConfigHolder iwsSettings = getInstallationId.get();
        // Null when the IWS config has not loaded, in which case the sign-in service gets no
        // activation id.
        String activationId = iwsSettings.config != null ? iwsSettings.config.fiActivationId : null;
        // Only a HiltMfmApp carries a push token; any other application gives null.
        String pushToken = getAppContext() instanceof HiltMfmApp ? ((HiltMfmApp) getAppContext()).pushToken : null;
        LoginService loginService = new LoginService(client, mwBaseUrl, converterFactory, bamManagerProvider.get(),
                getDeviceHeaders(), activationId, getDeviceId(), pushToken);
        // The login and status services go through the device client, while the user settings
        // client uses the signed-in client, binding 5.
        return new LoginRepository(loginService, new StatusApi(client, mwBaseUrl, converterFactory),
                new UserSettingsClient(pnHttpProvider.get(), mwBaseUrl, converterFactory));
    }

    public ScreenshotsPolicy createScreenshotsPolicy() {
        return new ScreenshotsPolicy(userRepositoryProvider.get(), userDaoProvider.get());
    }

    /**
     * A plain client of its own, for downloads outside the middleware.
     */
    public OkHttpClient createHttpClient() {
        // Not a singleton: every call makes a client with its own connections and threads, and
        // with none of the middleware interceptors.
        return new OkHttpClient.Builder().build();
    }

    public static MainViewModelDelegate createMainViewModelDelegate(AppComponent appComponent) {
        // The component argument is not read; each call gives a new delegate.
        return new MainViewModelDelegate();
    }

    /**
     * The application itself receives no members from here.
     */
    @Override
    public void inject(HiltMfmApp app) {
    }

    @Override
    public MfmStorage getStorage() {
        // The same MfmStorage as binding 0.
        return getMfmStorage.get();
    }

    /**
     * The app sets no flag that disables Hilt's fragment getContext fix.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call gives a builder over this component, and each build makes a new retained
        // component.
        return new ActivityRetainedComponent.Builder(this);
    }

    /**
     * Builds the service level (ServiceInjector), which fills the video chat, secure sign-in and
     * lifecycle services.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(android.app.Service service) {
                // The service is checked for null but not kept; the injector reads only this
                // component.
                Preconditions.checkNotNull(service);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                // A new injector per build, all over the same singletons.
                return new ServiceInjector(AppComponent.this);
            }
        };
    }

    // The services' members (ServiceInjector): the ongoing-call notification, the sign-in crypto,
    // the key store as the secure storage, the app's storage as the preferences, the analytics
    // events and the lifecycle service's session helper.
    public final Provider<ResourceProvider> securityStorageProvider = this::getSecurityStorage;
    public final Provider<MfmStorage> preferencesProvider = this::getStorage;
    /**
     * A method reference, so each get makes a new EventFactory over the shared event queue,
     * binding 24.
     */
    public final Provider<EventFactory> analyticsProvider = this::createEventFactory;

    public static com.cylavel.mfm.video_chat.presentation.VideoChatServiceHelper createServiceHelper(AppComponent appComponent) {
        // Each call makes a new helper over the application context.
        return new com.cylavel.mfm.video_chat.presentation.VideoChatServiceHelper(appComponent.context());
    }

    public ResourceProvider getSecurityStorage() {
        return keyStoreProvider.get();
    }

    public com.cylavel.mfm.security.ClientAuthCrypto createCryptoManager() {
        // The same instance on every call.
        return com.cylavel.mfm.security.ClientAuthCrypto.INSTANCE;
    }

    public com.cylavel.mfm.AppSessionHelper createLifecycleHelper() {
        // A new helper per call, over the shared session state and IWS config.
        return new com.cylavel.mfm.AppSessionHelper(appStateRepositoryProvider.get(), iwsSettingsProvider.get());
    }

    /**
     * Provides one singleton binding of AppComponent. The id selects the binding; the object is
     * built on the first get() and the same instance is returned afterwards.
     */
    public static final class SingletonProvider<T> implements Provider<T> {
        public final AppComponent appComponent;
        public final int id;
        /**
         * Volatile, so a thread that sees a non-null value also sees the object fully built; a
         * thread that sees null falls into the lock.
         */
        public volatile Object instance;

        public SingletonProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Read once into a local, so the fast path touches the volatile field only once when
            // the binding already exists.
            Object result = instance;
            if (result == null) {
                // The lock is per provider, so different bindings can be built at once; a create
                // that needs another binding takes that provider's lock while holding this one.
                synchronized (this) {
                    // Checked again under the lock, because another thread may have built the
                    // object between the first read and here; without this check, two objects
                    // could be made.
                    result = instance;
                    if (result == null) {
                        // A create that returns null fails here with this message instead of being
                        // cached, so null never reaches instance.
                        result = Preconditions.checkNotNull(create(), "A singleton provider returned null");
                        // Written only after create has finished, so the fast path never returns a
                        // half-made object.
                        instance = result;
                    }
                }
            }
            return (T) result;
        }

        public Object create() {
            AppComponent component = appComponent;
            Context context = component.context();
            // The cases follow the numbers given in the constructor; changing one side means
            // changing the other.
            switch (id) {
                case 0:
                    return new MfmStorage(context);
                case 1:
                    return new IwsConfigHolder();
                case 2:
                    return new AppKeyStore(context);
                case 3:
                    // Needs binding 0, which its get builds first if it does not exist yet.
                    return new UserRepository(component.getMfmStorage.get());
                case 4:
                    return UserDatabase.create(context).userDao();
                case 5: {
                    UserRepository userRepository = component.userRepositoryProvider.get();
                    // Made once with the client, so the device id and user agent are fixed when
                    // the client is built.
                    StaticHeadersInterceptor staticHeaders = new StaticHeadersInterceptor(component.getDeviceId(), component.getUserAgent());
                    // The client can be made before the IWS config names the middleware, so the
                    // token interceptors take its address as it stands at each request.
                    return new OkHttpClient.Builder()
                            .addInterceptor(component::toConfiguredMiddleware)
                            .addInterceptor(chain -> {
                                // Both token interceptors are made anew at each request with the
                                // base URL as it then stands; since OkHttp runs interceptors in
                                // the order they were added, this one sees the URL already
                                // rewritten.
                                String mwBaseUrl = component.getMwBaseUrl();
                                AuthInterceptor auth = new AuthInterceptor(mwBaseUrl, staticHeaders, new AccessTokenProvider(userRepository));
                                return new MemberTokenInterceptor(mwBaseUrl, auth, new MemberTokenProvider(userRepository)).intercept(chain);
                            })
                            .build();
                }
                case 6:
                    // The same rewrite as binding 5, but with only the static headers after it and
                    // no AuthInterceptor or MemberTokenInterceptor.
                    return new OkHttpClient.Builder()
                            .addInterceptor(component::toConfiguredMiddleware)
                            .addInterceptor(new StaticHeadersInterceptor(component.getDeviceId(), component.getUserAgent()))
                            .build();
                case 7:
                    return new JsonConverterFactory();
                case 8:
                    return new AccountsRepository(
                            new AccountsService(component.pnHttpProvider.get(), component.getMwBaseUrl(), component.createClientInfo.get()),
                            component.dispatcherProvider.get());
                case 9:
                    // Pulls in bindings 3, 8, 29 and 21, along with a new RdcService over the
                    // signed-in client.
                    return new RdcRepository(component.userRepositoryProvider.get(), component.accountsRepositoryProvider.get(),
                            new RdcService(component.pnHttpProvider.get(), component.getMwBaseUrl(), component.createClientInfo.get()),
                            component.dispatcherProvider.get(), component.appCoroutineScopeProvider.get());
                case 10:
                    return new RdcMultiCheckRepository(component.dispatcherProvider.get(), component.userRepositoryProvider.get(),
                            component.accountsRepositoryProvider.get(),
                            new RdcMultiCheckService(component.pnHttpProvider.get(), component.getMwBaseUrl(), component.createClientInfo.get()));
                case 11:
                    // concat adds no separator, so the base must end with a slash for the path to
                    // land under it.
                    return ApiClientFactory.createRetrofit(component.pnHttpProvider.get(),
                            component.getMwBaseUrl().concat("v5.0/rest/VideoChatService/"), component.createClientInfo.get())
                            .create(VideoChatApi.class);
                case 12:
                    return new VideoChatRepository(component.videoChatApiProvider.get());
                case 13:
                    return new VideoChatManager(context);
                case 14:
                    // Reads the IWS config holder, binding 1, so that binding is built first.
                    return new PushConfig(component.getInstallationId.get());
                case 15:
                    // Built with its own UserSettingsClient, separate from the one
                    // createLoginRepository makes.
                    return new UserSettingsRepository(
                            new UserSettingsClient(component.pnHttpProvider.get(), component.getMwBaseUrl(), component.createClientInfo.get()),
                            component.pushConfigProvider.get(), new EventMapper(component.userRepositoryProvider.get()),
                            component.analyticsEventStoreProvider.get());
                case 16:
                    return new AnalyticsSettings(context);
                case 17:
                    return new NudgeControllerImpl(component.keyStoreProvider.get(), component.getMfmStorage.get(), component.getInstallationId.get());
                case 18:
                    return new SessionStateHolder();
                case 19:
                    return new FeatureFlags();
                case 20:
                    return new LocationRepository(context);
                case 21:
                    // A SupervisorJob, so one failed child doesn't cancel the scope or its other
                    // children; work runs on the default dispatcher.
                    return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
                case 22:
                    // Given the whole component rather than single bindings.
                    return new PushNotifications(component);
                case 23:
                    return new AnalyticsState();
                case 24:
                    return new EventQueue();
                case 25:
                    // A reference to createLoginRepository, so a repository is built only when one
                    // is asked for, from the config and push token as they stand at that moment.
                    return new AccessTokenRepository(component::createLoginRepository);
                case 26:
                    return new SplashDataSource(context);
                case 27:
                    // Shares the IWS config holder that getMwBaseUrl reads, binding 1.
                    return new IwsRepository(context, component.getMfmStorage.get(), component.getInstallationId.get());
                case 28:
                    return new AppStartup();
                case 29:
                    return DispatchersModule.provideDispatchers(component.dispatchersModule);
                case 30:
                    return new BamManager(component);
                default:
                    // Reached only by a number that has no case above.
                    throw new AssertionError(id);
            }
        }
    }
}
