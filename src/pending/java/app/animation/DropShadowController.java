/*
 * Drives a paint's shadow layer from five animated properties of a drop-shadow effect. The
 * constructor builds one animation per property, subscribes itself to each, and hands each to the
 * layer so the layer advances them. Any change marks the shadow dirty and is passed on to the
 * outer listener. applyShadow then rebuilds the shadow once and does nothing more until the next
 * change.
 */
package app.animation;

import android.graphics.Color;

import effects.DropShadowEffect;
import layer.BaseLayer;
import paint.LayerPaint;

public final class DropShadowController implements BaseKeyframeAnimation.AnimationListener {
    /**
     * Starts true so that the first applyShadow call always writes a shadow.
     */
    public boolean needsUpdate = true;
    public final BaseKeyframeAnimation.AnimationListener callback;
    public final IntegerKeyframeAnimation colorAnimation;
    public final FloatKeyframeAnimation blurAnimation;
    public final FloatKeyframeAnimation distanceAnimation;
    public final FloatKeyframeAnimation angleAnimation;
    public final FloatKeyframeAnimation alphaAnimation;

    /**
     * Each animation is cast to its concrete type, so the effect's properties must produce integer
     * and float keyframe animations or the cast throws ClassCastException.
     */
    public DropShadowController(BaseKeyframeAnimation.AnimationListener animationListener, BaseLayer layer, DropShadowEffect effect) {
        this.callback = animationListener;
        BaseKeyframeAnimation<Integer, Integer> colorKeyframes = effect.color.createAnimation();
        this.colorAnimation = (IntegerKeyframeAnimation) colorKeyframes;
        colorKeyframes.addUpdateListener(this);
        layer.addAnimation(colorKeyframes);
        BaseKeyframeAnimation<Float, Float> blurKeyframes = effect.opacity.createAnimation();
        this.blurAnimation = (FloatKeyframeAnimation) blurKeyframes;
        blurKeyframes.addUpdateListener(this);
        layer.addAnimation(blurKeyframes);
        BaseKeyframeAnimation<Float, Float> angleKeyframes = effect.direction.createAnimation();
        this.angleAnimation = (FloatKeyframeAnimation) angleKeyframes;
        angleKeyframes.addUpdateListener(this);
        layer.addAnimation(angleKeyframes);
        BaseKeyframeAnimation<Float, Float> distanceKeyframes = effect.distance.createAnimation();
        this.distanceAnimation = (FloatKeyframeAnimation) distanceKeyframes;
        distanceKeyframes.addUpdateListener(this);
        layer.addAnimation(distanceKeyframes);
        BaseKeyframeAnimation<Float, Float> alphaKeyframes = effect.radius.createAnimation();
        this.alphaAnimation = (FloatKeyframeAnimation) alphaKeyframes;
        alphaKeyframes.addUpdateListener(this);
        layer.addAnimation(alphaKeyframes);
    }

    @Override
    public final void onValueChanged() {
        this.needsUpdate = true;
        this.callback.onValueChanged();
    }

    public final void applyShadow(LayerPaint paint) {
        // When nothing has changed since the last write, the paint passed in is left untouched.
        if (this.needsUpdate) {
            this.needsUpdate = false;
            // Angle is given in degrees
            double angleRadians = ((Float) this.angleAnimation.getValue()).floatValue() * 0.017453292519943295d;
            float distance = ((Float) this.distanceAnimation.getValue()).floatValue();
            // The offset points along the angle, measured clockwise from straight up, because
            // cos(a + pi) equals -cos(a). Angle 0 with distance 10 gives offset (0, -10), and
            // angle 90 gives (10, about 0).
            float offsetX = (float) Math.sin(angleRadians) * distance;
            float offsetY = (float) Math.cos(angleRadians + 3.141592653589793d) * distance;
            int color = ((Integer) this.colorAnimation.getValue()).intValue();
            // The alpha comes from rounding blurAnimation's value, and the color animation's own
            // alpha is dropped; for example, 127.5 rounds to 128.
            int shadowColor = Color.argb(Math.round(((Float) this.blurAnimation.getValue()).floatValue()), Color.red(color), Color.green(color), Color.blue(color));
            // alphaAnimation supplies the radius argument of the shadow layer.
            paint.setShadowLayer(((Float) this.alphaAnimation.getValue()).floatValue(), offsetX, offsetY, shadowColor);
        }
    }

    /**
     * A callback is wrapped so that its 0..100 answers are scaled into the 0..255 alpha range.
     * Passing null removes any callback, and blurAnimation returns to its keyframes.
     */
    public final void setAlphaCallback(ValueCallback2 valueCallback) {
        FloatKeyframeAnimation floatKeyframeAnimation = this.blurAnimation;
        if (valueCallback == null) {
            floatKeyframeAnimation.setValueCallback(null);
        } else {
            floatKeyframeAnimation.setValueCallback(new ScaledOpacityCallback(valueCallback));
        }
    }
}
