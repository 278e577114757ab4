package com.cylavel.mfm.web

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.UUID

class LocationPermissionContractLifecycleObserver(
    val registry: ActivityResultRegistry,
    callback: (Map<String, Boolean>) -> Unit,
) : DefaultLifecycleObserver {
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    private val callback: (Map<String, Boolean>) -> Unit = callback

    override fun onCreate(owner: LifecycleOwner) {
        val key = "location_permission_contract_${UUID.randomUUID()}"
        launcher = registry.register(key, owner, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            callback(result)
        }
    }
}
