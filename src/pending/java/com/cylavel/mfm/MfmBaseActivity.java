package com.cylavel.mfm;

import app.di.AppInjector;

/**
 * Abstract type combining the listed interfaces. It declares no members of its own.
 */
public abstract class MfmBaseActivity implements HiltMfmApp.AppThemesHiltEntryPoint, AppInjector,
        dh.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2, jh.a_2 {
}
