package com.cylavel.mfm.rdc.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers [contract] in [registry] when its owner (the fragment it observes) is created, with
 * [callback] for the results, and unregisters it when the owner is destroyed. [launch] starts the
 * contract's activity.
 */
class ActivityResultContractLauncherObserver<I, O>(
    private val registry: ActivityResultRegistry,
    private val contract: ActivityResultContract<I, *>,
    private val callback: (O) -> Unit,
) : DefaultLifecycleObserver {
    private lateinit var launcher: ActivityResultLauncher<I>

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register("${owner.javaClass.name}:${contract.javaClass.name}", owner, contract as ActivityResultContract<I, Any?>) { callback(it as O) }
    }

    fun launch(input: I) = launcher.launch(input)

    override fun onDestroy(owner: LifecycleOwner) = launcher.unregister()
}
