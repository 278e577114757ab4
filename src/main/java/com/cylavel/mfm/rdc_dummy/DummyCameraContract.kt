package com.cylavel.mfm.rdc_dummy

import android.content.Intent
import androidx.activity.ComponentActivity
import app.result.Result
import app.result.ResultContract

/**
 * The check capture of the dummy camera flavour (FEATURE_RDCDUMMY_INCLUDED): DummyCameraActivity
 * for the side asked (the request code, 0 front or 1 back), whose image comes back as JPEG bytes.
 */
class DummyCameraContract : ResultContract<Result>() {
    override fun createIntent(context: ComponentActivity, requestCode: Int): Intent =
        Intent(context, DummyCameraActivity::class.java).putExtra("checkSide", requestCode)

    override fun handleOk(resultCode: Int, intent: Intent): Result =
        Result.ByteArrayResult(requestCode, resultCode, intent.getByteArrayExtra(IMAGE_EXTRA))

    override fun handleCanceled(resultCode: Int): Result = Result.ByteArrayResult(requestCode, resultCode, null)

    override fun handleUnknownResult(resultCode: Int): Result = Result.ByteArrayResult(requestCode, resultCode, null)

    companion object {
        /** The extra of the result intent that holds the image. */
        const val IMAGE_EXTRA = "checkImage"
    }
}
