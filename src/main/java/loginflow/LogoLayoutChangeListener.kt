package loginflow

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import com.cylavel.mfm.login.LoginActivity
import kotlin.jvm.internal.Ref

/**
 * Keeps the login logo at a size that fits: when the laid-out logo comes out shorter than
 * [marginStartValue] (squeezed by the content below), the logo is given a fixed width of
 * [marginEndValue] scaled by what it lost; once there is room again it goes back to its natural
 * size. [marginEnd] holds the width last set, WRAP_CONTENT for the natural size.
 */
class LogoLayoutChangeListener(
    private val logo: ImageView,
    private val marginStartValue: Float,
    private val marginEndValue: Float,
    private val measuredHeight: Float,
    private val marginEnd: Ref.IntRef,
    private val activity: LoginActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val height = bottom - top
        if (height == oldBottom - oldTop || measuredHeight <= 0f) return
        if (height < marginStartValue && marginEnd.element == ConstraintSet.WRAP_CONTENT) {
            val width = (logo.measuredWidth * (marginEndValue / measuredHeight)).toInt()
            marginEnd.element = width
            logo.post { activity.setLogoLayout(false, width, ImageView.ScaleType.FIT_CENTER) }
        } else if (height >= measuredHeight && marginEnd.element != ConstraintSet.WRAP_CONTENT) {
            logo.post {
                marginEnd.element = ConstraintSet.WRAP_CONTENT
                activity.setLogoLayout(true, ConstraintSet.WRAP_CONTENT, ImageView.ScaleType.FIT_CENTER)
            }
        }
    }
}
