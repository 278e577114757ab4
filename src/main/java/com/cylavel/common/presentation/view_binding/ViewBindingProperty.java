/*
 * Marks read-only delegated properties that return a view binding for an owner of type R.
 */
package com.cylavel.common.presentation.view_binding;

import androidx.viewbinding.ViewBinding;

import kotlin.properties.ReadOnlyProperty;

public interface ViewBindingProperty<R, T extends ViewBinding> extends ReadOnlyProperty<R, T> {
}
