package rdcui

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textfield.TextInputLayout
import java.io.File

/** A text field of the deposit form (amount, memo): its text is read and set as the field's own. */
class RdcTextField(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    /** The field's edit text (the layout's child). */
    override fun getEditText(): EditText = super.getEditText()!!

    val text: CharSequence? get() = editText.text

    fun setText(text: CharSequence?) = editText.setText(text)
}

/** A photo of a side of the check, taken from its file. */
class RdcCheckImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun setImage(file: File?) = setImageBitmap(file?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
}
