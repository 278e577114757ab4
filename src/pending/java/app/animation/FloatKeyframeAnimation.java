/*
 * Produces the float between a keyframe's two ends for a given progress, either through the
 * generic getValueInternal path or directly for callers that want an unboxed float. A value
 * callback, when set, may override the result. Otherwise both ends are unboxed once, cached on the
 * keyframe, and passed to a helper together with the progress.
 */
package app.animation;

import android.graphics.PointF;

import java.util.List;

import keyframes.Keyframe;
import utils.MiscUtils;

public final class FloatKeyframeAnimation extends KeyframeAnimation {
    @Override
    public final Object getValueInternal(Keyframe keyframe, float keyframeProgress) {
        return Float.valueOf(interpolateFloat(keyframe, keyframeProgress));
    }

    public FloatKeyframeAnimation(List list) {
        super(list);
    }

    /**
     * Reads the current keyframe and its eased progress from the base class, so the result
     * reflects whatever progress was last set on this animation.
     */
    public final float getCurrentFloatValue() {
        return interpolateFloat(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public final float interpolateFloat(Keyframe<Float> keyframe, float keyframeProgress) {
        Float startValue = keyframe.startValue;
        // Throws IllegalStateException when either end is null, and does so before any callback is
        // consulted.
        if (startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback2 callback = this.valueCallback;
        // The callback receives the frame bounds, both ends, this keyframe's progress, the linear
        // progress and the overall progress. A null answer falls back to the keyframe values.
        if (callback != null) {
            Float value = (Float) callback.computeValue(keyframe.startFrame, keyframe.endFrame, startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), this.progress);
            if (value != null) {
                return value.floatValue();
            }
        }
        // -3987645.8f marks a value that has not been unboxed yet
        if (keyframe.startValueFloat == -3987645.8f) {
            keyframe.startValueFloat = startValue.floatValue();
        }
        float start = keyframe.startValueFloat;
        if (keyframe.endValueFloat == -3987645.8f) {
            keyframe.endValueFloat = keyframe.endValue.floatValue();
        }
        float end = keyframe.endValueFloat;
        PointF point = MiscUtils.POINT;
        // The result comes from b_2.e, called with end, start, the progress and start again.
        return androidx.fragment.app.b_2.e(end, start, keyframeProgress, start);
    }
}
