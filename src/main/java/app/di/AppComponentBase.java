package app.di;

/**
 * Gathers the injector and entry point interfaces into one component type: the activity level of
 * the graph. app.videochat2.ActivityInjector joins the list when VideoChatActivity compiles.
 */
public abstract class AppComponentBase implements ActivityInjector, MainActivityInjector, bam.BamInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent{
}
