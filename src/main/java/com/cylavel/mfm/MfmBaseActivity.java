/*
 * Declares one abstract type that joins the app's Hilt entry points with the injector interface,
 * so a single component type can serve all of them; it adds no members of its own.
 */
package com.cylavel.mfm;

import app.di.AppInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class MfmBaseActivity implements HiltMfmApp.AppThemesHiltEntryPoint, AppInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
