/*
 * Interpolates between two gradients, position by position and color by color. A single
 * GradientColor is allocated in the constructor and refilled on every call. Each returned value is
 * therefore the same object, and a caller holding an earlier result sees it change.
 */
package app.animation;

import android.graphics.PointF;

import java.util.List;

import colors.ColorBlender;
import keyframes.Keyframe;
import model.GradientColor;
import strings.StringBuilderUtils;
import utils.MiscUtils;

public final class GradientColorKeyframeAnimation extends KeyframeAnimation {
    public final GradientColor gradientColor;

    @Override
    public final Object getValueInternal(Keyframe keyframe, float keyframeProgress) {
        GradientColor start = (GradientColor) keyframe.startValue;
        GradientColor end = (GradientColor) keyframe.endValue;
        GradientColor result = this.gradientColor;
        int[] startColors = start.colors;
        int length = startColors.length;
        int[] endColors = end.colors;
        // Keyframes with different color counts throw an exception; 3 colors against 4, for
        // example, give a message ending in (3 vs 4).
        if (length != endColors.length) {
            throw new IllegalArgumentException(StringBuilderUtils.appendAndBuild(new StringBuilder("Cannot interpolate between gradients. Lengths vary (").append(startColors.length).append(" vs "), endColors.length, ")"));
        }
        // The loop is bounded by the start color count, so the start positions, end positions and
        // shared result arrays must all be at least that long.
        for (int index = 0; index < startColors.length; index++) {
            float startPosition = start.positions[index];
            float endPosition = end.positions[index];
            PointF point = MiscUtils.POINT;
            result.positions[index] = androidx.fragment.app.b_2.e(endPosition, startPosition, keyframeProgress, startPosition);
            // Colors are mixed by ColorBlender rather than by a linear step on the packed int.
            result.colors[index] = ColorBlender.blend(startColors[index], keyframeProgress, endColors[index]);
        }
        return result;
    }

    public GradientColorKeyframeAnimation(List list) {
        super(list);
        // The result size is fixed here from the first keyframe's start value, and a null start
        // value gives zero-length arrays.
        GradientColor first = (GradientColor) ((Keyframe) list.get(0)).startValue;
        int length = first != null ? first.colors.length : 0;
        this.gradientColor = new GradientColor(new float[length], new int[length]);
    }
}
