package com.cylavel.mfm.transfers.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes with [onChanged], a listener written as a function (the transfer form's Java observers). */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChanged: (T) -> Any?) = observe(owner, Observer<T> { onChanged(it) })
