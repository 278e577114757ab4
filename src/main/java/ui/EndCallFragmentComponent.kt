package ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.cylavel.mfm.rdc_dummy.DummyCameraContract
import java.io.ByteArrayOutputStream

/** The dummy camera's shutter: a tap hands [bitmap] back to the deposit as a JPEG and closes [activity]. */
class EndCallFragmentComponent(private val activity: Activity, private val bitmap: Bitmap) : View.OnClickListener {
    override fun onClick(view: View) {
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(DummyCameraContract.IMAGE_EXTRA, jpeg))
        activity.finish()
    }
}
