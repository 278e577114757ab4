/*
 * Turns a keyframe holding two boxed integers into an in-between integer for a given progress
 * through that keyframe. A value callback that is set and answers non-null wins outright.
 * Otherwise the two ends are unboxed once, cached on the keyframe itself, and mixed by a straight
 * linear step.
 */
package app.animation;

import android.graphics.PointF;

import java.util.List;

import keyframes.Keyframe;
import utils.MiscUtils;

public final class ColorKeyframeAnimation extends KeyframeAnimation {
    @Override
    public final Object getValueInternal(Keyframe keyframe, float keyframeProgress) {
        return Integer.valueOf(getIntValue(keyframe, keyframeProgress));
    }

    public ColorKeyframeAnimation(List list) {
        super(list);
    }

    /**
     * Throws IllegalStateException when either end is null, and does so before any callback is
     * consulted.
     */
    public final int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        Integer startValue = keyframe.startValue;
        if (startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback2 callback = this.valueCallback;
        if (callback != null) {
            // A null answer from the callback falls through to the keyframe's own values below.
            Integer value = (Integer) callback.computeValue(keyframe.startFrame, keyframe.endFrame, startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), this.progress);
            if (value != null) {
                return value.intValue();
            }
        }
        // 784923401 marks a value that has not been unboxed yet
        if (keyframe.startValueInt == 784923401) {
            keyframe.startValueInt = startValue.intValue();
        }
        int start = keyframe.startValueInt;
        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue.intValue();
        }
        int end = keyframe.endValueInt;
        PointF point = MiscUtils.POINT;
        // This is a linear mix of the raw ints, and the cast truncates toward zero: start 0, end
        // 10 and progress 0.55 give 5.5, which returns 5.
        return (int) ((keyframeProgress * (end - start)) + start);
    }
}
