package app.di;

/**
 * Gathers the injector and entry point interfaces into one component type.
 */
public abstract class AppComponentBase implements ActivityInjector, MainActivityInjector, bam.BamInjector, entrypoints.ComponentEntryPoint, common.CommonEntryPoint, app.videochat2.ActivityInjector, retained.RetainedComponents.BuilderEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent{
}
