package app.di;

/**
 * Gathers the entry point interfaces into one component type: the activity-retained level of the
 * graph, which outlives configuration changes and builds the activity components.
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent{
}
