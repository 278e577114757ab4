/*
 * Refreshes an access token as background work. It reads "refreshToken" from the worker's input
 * data and passes it to AccessTokenRepository, then returns the new token and its expiry as output
 * data. A missing input or any result other than ApiResult.Success ends the work as a failure.
 */
package com.cylavel.mfm.session

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import session.AccessTokenRepository
import network.ApiResult

class SessionWorker(context: Context, val params: WorkerParameters, val accessTokenRepository: AccessTokenRepository) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val refreshToken = params.inputData.getString("refreshToken") ?: return Result.failure()

        return when (val result = accessTokenRepository.refreshAccessToken(refreshToken)) {
            is ApiResult.Success -> {
                val output = workDataOf(
                    "accessToken" to result.data.accessToken,
                    "expiresIn" to result.data.expiresIn
                )
                Result.success(output)
            }
            else -> Result.failure()
        }
    }
}
