/*
 * On its owner's creation, registers a launcher that asks for several permissions at once and
 * passes the grant map to the callback.
 */
package com.cylavel.mfm.web

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LocationPermissionContractLifecycleObserver(
    val registry: ActivityResultRegistry,
    callback: (Map<String, Boolean>) -> Unit,
) : DefaultLifecycleObserver {
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    private val callback: (Map<String, Boolean>) -> Unit = callback

    override fun onCreate(owner: LifecycleOwner) {
        // The owner must be a Fragment or this cast throws; launcher stays unset, and throws if
        // used, until onCreate runs.
        launcher = (owner as Fragment).registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), registry) { result ->
            callback(result)
        }
    }
}
