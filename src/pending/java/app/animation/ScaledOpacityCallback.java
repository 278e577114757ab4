/*
 * Adapts another value callback so that its float answer is multiplied by 2.55.
 */
package app.animation;

import keyframes.FrameInfo;

public final class ScaledOpacityCallback extends ValueCallback2 {
    public final ValueCallback2 wrappedCallback;

    public ScaledOpacityCallback(ValueCallback2 valueCallback) {
        this.wrappedCallback = valueCallback;
    }

    // Maps a 0..100 opacity to the 0..255 alpha range
    @Override
    public final Object resolveValue(FrameInfo frameInfo) {
        Float value = (Float) this.wrappedCallback.resolveValue(frameInfo);
        // A null answer stays null, which lets the animation fall back to its keyframes. A value
        // of 50 becomes 127.5.
        if (value == null) {
            return null;
        }
        return Float.valueOf(value.floatValue() * 2.55f);
    }
}
