package views

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import extensions.ViewClickExtensions.setThrottledClickListener
import kotlinx.coroutines.flow.Flow
import lifecycle.collectIn

/** The same as lifecycle.collectIn. */
fun <T> LifecycleOwner.collectWithLifecycle(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) = collectIn(flow, state, action)

fun dpToPx(dp: Int): Int = yd.dpToPx(dp)

/** Sets [listener], dropping a quick repeated tap. */
fun View.setOnDebouncedClickListener(tag: String?, listener: View.OnClickListener) = setThrottledClickListener(this, tag, listener)

fun View.setBackgroundColorRes(colorResId: Int) = setBackgroundColor(ContextCompat.getColor(context, colorResId))

/** Shows [text], and [container] only when there is some. */
fun TextView.setTextWithVisibility(text: CharSequence?, container: View) {
    this.text = text
    container.isVisible = !text.isNullOrEmpty()
}

/** Runs [action] with whether the content is scrolled away from its top, as it scrolls. */
fun NestedScrollView.doOnScrollStateChanged(action: (Boolean) -> Unit) {
    action(scrollY > 0)
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> action(scrollY > 0) })
}

/** Plays the animation [resId] once. */
fun LottieAnimationView.playOnce(resId: Int) {
    LottieCompositionFactory.fromRawRes(context, resId).addListener(SetCompositionListener(this, 0))
}

/** Loads the animations into Lottie's cache, so that they start without a delay. */
fun LottieAnimationView.preloadAnimations(vararg resIds: Int) = resIds.forEach { LottieCompositionFactory.fromRawRes(context, it) }

/** Plays a loaded animation on [view], repeated [repeatCount] times more (-1: endlessly). */
class SetCompositionListener(private val view: LottieAnimationView, private val repeatCount: Int) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        view.setComposition(result)
        view.repeatCount = repeatCount
        view.playAnimation()
    }
}
