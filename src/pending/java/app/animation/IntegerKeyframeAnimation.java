/*
 * Resolves an integer, typically a packed color, between a keyframe's two ends, and lets a value
 * callback, when set, override the result.
 */
package app.animation;

import java.util.List;

import colors.ColorBlender;
import keyframes.Keyframe;
import utils.MiscUtils;

public final class IntegerKeyframeAnimation extends KeyframeAnimation {
    @Override
    public final Object getValueInternal(Keyframe keyframe, float keyframeProgress) {
        return Integer.valueOf(getBlendedValue(keyframe, keyframeProgress));
    }

    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    public final int getBlendedValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        Integer startValue = keyframe.startValue;
        if (startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback2 callback = this.valueCallback;
        if (callback != null) {
            Integer value = (Integer) callback.computeValue(keyframe.startFrame, keyframe.endFrame, startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), this.progress);
            if (value != null) {
                return value.intValue();
            }
        }
        // Unlike ColorKeyframeAnimation, this path mixes through ColorBlender and caches nothing
        // on the keyframe. Progress outside 0..1 is clamped first, so 1.3 is treated as 1.0 and
        // -0.2 as 0.
        return ColorBlender.blend(startValue.intValue(), MiscUtils.clamp(keyframeProgress, 0.0f, 1.0f), keyframe.endValue.intValue());
    }
}
