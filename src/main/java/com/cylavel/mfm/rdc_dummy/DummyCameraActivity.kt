/*
 * Shows a landscape screen with a sample check image, front or back depending on the "checkSide"
 * intent extra, and stamps four random digits onto a copy of it. onCreate inflates the layout,
 * finds the three views or fails fast, sets both titles and decodes the asset. It then copies the
 * image so a Canvas can draw on it, and hands the drawn bitmap both to the image view and to the
 * click listener built from EndCallFragmentComponent.
 */
package com.cylavel.mfm.rdc_dummy

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import com.cylavel.ofxclmobile.catholicfcu.R
import ui.EndCallFragmentComponent
import kotlin.random.Random

class DummyCameraActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // A missing extra defaults to 0, which selects the front side; any nonzero value selects
        // the back.
        val side=intent.getIntExtra("checkSide",0)
        val sideName=if (side==0) "Front check" else "Back check"
        val view=layoutInflater.inflate(R.layout.dummy_camera_activity,null,false)
        // Each lookup throws with the resource name if the layout lacks the view, and this happens
        // before setContentView runs.
        val take=ViewBindings.findChildViewById<ImageView>(view,R.id.dummyTakePicture)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.dummyTakePicture)))
        val title=ViewBindings.findChildViewById<TextView>(view,R.id.dummyTitleHorizontal)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.dummyTitleHorizontal)))
        val titleV=ViewBindings.findChildViewById<TextView>(view,R.id.dummyTitleVertical)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.dummyTitleVertical)))
        setContentView(view)
        title.text=sideName
        titleV.text=sideName
        // use closes the asset stream after decoding; the asset name here and the text color in
        // drawCheckMoneyAmounts follow the same side test.
        val b: Bitmap=application.assets.open(if(side==0) "sample_check_front.jpg" else "sample_check_back.jpg").use { BitmapFactory.decodeStream(it) }
        // Decoded bitmaps can be immutable, and Canvas needs a mutable one to draw on; config!!
        // throws if the decoded bitmap reports no config.
        val im: Bitmap=b.copy(b.config!!,true)
        Canvas(im).drawCheckMoneyAmounts(side)
        take.setImageBitmap(im)
        // The listener receives the edited bitmap, not the plain asset.
        take.setOnClickListener(EndCallFragmentComponent(this,im))
    }
    fun Canvas.drawCheckMoneyAmounts(side:Int?){
        // Side 0 gets black text, and every other value, null included, gets white.
        val textColor = if (side == 0) Color.BLACK else Color.WHITE

        // Coordinates and size are in bitmap pixels and are not scaled to the image's dimensions.
        val x=1335f
        val size=44f

        val paint = Paint().apply {
            // Text color.
            this.flags = Paint.ANTI_ALIAS_FLAG
            this.color = textColor

            // Text size should be taken regarding to the picture.
            this.textSize = size

            // Typeface of the text.
            this.typeface = Typeface.DEFAULT

            // If the text have to be highlighted.
            this.setShadowLayer(1F, 0.0f, 1f, Color.WHITE)
        }

        // Four random digits from '0' to '9'.
        val num = (1..4)
            .map { Random.nextInt(48, '9'.code + 1).toChar() }
            .joinToString("")

        // 215f is the text baseline, so the glyphs extend above that y.
        this.drawText(num, x, 215f, paint)
    }
}
