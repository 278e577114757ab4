package app.di;

/**
 * Gathers the entry point interfaces into one component type.
 */
public abstract class FragmentComponentBase implements entries.ActivityEntryPoint, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent{
}
