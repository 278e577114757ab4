package app.di;

/**
 * Gathers the entry point interfaces into one component type.
 */
public abstract class FragmentComponentBase implements entries.ActivityEntryPoint, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, components.HiltComponent{
}
