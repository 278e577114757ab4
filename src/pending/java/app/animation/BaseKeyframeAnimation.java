/*
 * Turns a list of keyframes into a value that follows a progress position. setProgress clamps the
 * position to the keyframes' range and stores it, then asks the keyframe set whether the value may
 * have changed before notifying listeners. The keyframe set is picked once in the constructor by
 * list size; it tracks the current keyframe and remembers its last lookup, so getValue can return
 * the cached value when neither the keyframe nor the linear progress moved. Otherwise getValue
 * interpolates within the current keyframe and hands the result to the subclass's
 * getValueInternal, or to getValueSplitDimensions. For two or more keyframes the current keyframe
 * only moves inside setProgress, so setProgress should run before getValue.
 */
package app.animation;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

import keyframes.Keyframe;
import tracing.Tracing;

/**
 * Keyframe-driven value; startProgress and endProgress stay at -1 until first read, then cache the
 * range ends.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final KeyframeSet<K> keyframes;
    /**
     * When non-null, getValue skips the cache and recomputes on every call.
     */
    public ValueCallback2 valueCallback;
    /**
     * Holds AnimationListener instances, notified in insertion order.
     */
    public final ArrayList listeners = new ArrayList(1);
    /**
     * While true, getLinearProgress yields 0, so getValue evaluates every keyframe at its start.
     */
    public boolean paused = false;
    /**
     * Starts at 0, so a first setProgress that clamps to 0 returns early and notifies no one.
     */
    public float progress = 0.0f;
    /**
     * Stays null until the first getValue that misses the cache.
     */
    public A cachedValue = null;
    public float startProgress = -1.0f;
    public float endProgress = -1.0f;

    /**
     * Used for an empty keyframe list; setProgress returns early on it, so currentKeyframe is
     * never expected to be called.
     */
    public static final class EmptyKeyframes<T> implements KeyframeSet<T> {
        @Override
        public final float lastEndProgress() {
            // Only reached through getEndProgressValue, because setProgress returns before reading
            // any range on an empty set.
            return 1.0f;
        }

        @Override
        public final boolean isCachedValueEnabled(float progress) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public final boolean isValueChanged(float progress) {
            return false;
        }

        @Override
        public final float firstStartProgress() {
            return 0.0f;
        }

        @Override
        public final Keyframe<T> currentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public final boolean isEmpty() {
            return true;
        }
    }

    /**
     * isCachedValueEnabled both tests and records: a miss stores the progress, so a second call
     * with the same progress reports a hit.
     */
    public interface KeyframeSet<T> {
        boolean isCachedValueEnabled(float progress);

        Keyframe<T> currentKeyframe();

        boolean isValueChanged(float progress);

        float firstStartProgress();

        float lastEndProgress();

        boolean isEmpty();
    }

    public interface AnimationListener {
        void onValueChanged();
    }

    public static final class MultiKeyframes<T> implements KeyframeSet<T> {
        public Keyframe<T> currentKeyframe;
        public final List<? extends Keyframe<T>> keyframeList;
        public Keyframe<T> lastKeyframe = null;
        /**
         * lastKeyframe starts null while currentKeyframe does not, so the first cache check always
         * misses.
         */
        public float lastProgress = -1.0f;

        public MultiKeyframes(List<? extends Keyframe<T>> list) {
            this.keyframeList = list;
            // currentKeyframe is still null during this lookup, so the skip test in findKeyframe
            // excludes nothing.
            this.currentKeyframe = findKeyframe(0.0f);
        }

        /**
         * The last keyframe wins once progress reaches its start. Middle keyframes are scanned
         * from the end, skipping the current one, and the first keyframe is the fallback.
         */
        public final Keyframe<T> findKeyframe(float progress) {
            List<? extends Keyframe<T>> list = this.keyframeList;
            Keyframe<T> last = list.get(list.size() - 1);
            // With ranges [0,0.3), [0.3,0.7) and [0.7,1], progress 0.8 returns the last, 0.5 the
            // middle and 0.1 the first.
            if (progress >= last.getStartProgress()) {
                return last;
            }
            // Stops at index 1; index 0 is returned without a range test, so progress below the
            // first start also lands on it.
            for (int index = list.size() - 2; index >= 1; index--) {
                Keyframe<T> candidate = list.get(index);
                // findKeyframe runs from isValueChanged only when progress is outside the current
                // keyframe, so skipping the current one loses no match there.
                if (this.currentKeyframe != candidate && progress >= candidate.getStartProgress() && progress < candidate.getEndProgress()) {
                    return candidate;
                }
            }
            return list.get(0);
        }

        @Override
        public final float lastEndProgress() {
            List<? extends Keyframe<T>> list = this.keyframeList;
            return list.get(list.size() - 1).getEndProgress();
        }

        @Override
        public final boolean isCachedValueEnabled(float progress) {
            Keyframe<T> cached = this.lastKeyframe;
            Keyframe<T> current = this.currentKeyframe;
            // Requires the same keyframe object and an exactly equal float, not a near one.
            if (cached == current && this.lastProgress == progress) {
                return true;
            }
            // Recording on a miss is what lets the next identical call hit.
            this.lastKeyframe = current;
            this.lastProgress = progress;
            return false;
        }

        @Override
        public final boolean isValueChanged(float progress) {
            Keyframe<T> current = this.currentKeyframe;
            // Ranges are half-open, start inclusive and end exclusive; a static keyframe reports
            // no change because its value is fixed.
            if (progress >= current.getStartProgress() && progress < current.getEndProgress()) {
                return !this.currentKeyframe.isStatic();
            }
            // Any move to another keyframe reports a change, even when the new keyframe is static.
            this.currentKeyframe = findKeyframe(progress);
            return true;
        }

        @Override
        public final float firstStartProgress() {
            return this.keyframeList.get(0).getStartProgress();
        }

        @Override
        public final Keyframe<T> currentKeyframe() {
            return this.currentKeyframe;
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }
    }

    public static final class SingleKeyframe<T> implements KeyframeSet<T> {
        public final Keyframe<T> keyframe;
        public float lastProgress = -1.0f;

        public SingleKeyframe(List<? extends Keyframe<T>> list) {
            // Only the first element is used; the constructor passes lists of exactly one here.
            this.keyframe = list.get(0);
        }

        @Override
        public final float lastEndProgress() {
            return this.keyframe.getEndProgress();
        }

        @Override
        public final boolean isCachedValueEnabled(float progress) {
            // With one keyframe only the progress can change, so it alone decides a cache hit.
            if (this.lastProgress == progress) {
                return true;
            }
            this.lastProgress = progress;
            return false;
        }

        @Override
        public final boolean isValueChanged(float progress) {
            return !this.keyframe.isStatic();
        }

        @Override
        public final float firstStartProgress() {
            return this.keyframe.getStartProgress();
        }

        @Override
        public final Keyframe<T> currentKeyframe() {
            return this.keyframe;
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }
    }

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        // Picks the storage by list size: empty, exactly one, or two or more keyframes.
        this.keyframes = list.isEmpty() ? new EmptyKeyframes() : list.size() == 1 ? new SingleKeyframe(list) : new MultiKeyframes(list);
    }

    public final void addUpdateListener(AnimationListener animationListener) {
        // Adds without a duplicate check, so a listener added twice is notified twice per change.
        this.listeners.add(animationListener);
    }

    /**
     * Wraps every call, including each internal lookup, in a tracing section.
     */
    public final Keyframe<K> getCurrentKeyframe() {
        Tracing.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
        Keyframe<K> keyframe = this.keyframes.currentKeyframe();
        Tracing.endSection();
        return keyframe;
    }

    public float getEndProgressValue() {
        // -1 marks not yet read; the value is read once and then kept.
        if (this.endProgress == -1.0f) {
            this.endProgress = this.keyframes.lastEndProgress();
        }
        return this.endProgress;
    }

    public final float getInterpolatedProgress() {
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        // Null and static keyframes both give 0, so getValueInternal sees 0 for them.
        if (currentKeyframe == null || currentKeyframe.isStatic()) {
            return 0.0f;
        }
        // Applies the keyframe's easing to the linear position, e.g. 0.25 becomes
        // interpolator(0.25).
        return currentKeyframe.interpolator.getInterpolation(getLinearProgress());
    }

    /**
     * For example, a keyframe from 0.2 to 0.6 at progress 0.3 gives 0.25. When paused or static
     * the result is 0.
     */
    public final float getLinearProgress() {
        if (this.paused) {
            return 0.0f;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        // Position within the current keyframe's range, taken from the stored progress.
        return (this.progress - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    /**
     * Subclasses build the value from the keyframe and the eased position inside it.
     */
    public abstract A getValueInternal(Keyframe<K> keyframe, float keyframeProgress);

    /**
     * Subclasses that support per-axis easing override this; getValue calls it only when both axis
     * interpolators are set.
     */
    public A getValueSplitDimensions(Keyframe<K> keyframe, float linearKeyframeProgress, float xInterpolatedKeyframeProgress, float yInterpolatedKeyframeProgress) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    public void notifyListeners() {
        for (int index = 0; index < this.listeners.size(); index++) {
            ((AnimationListener) this.listeners.get(index)).onValueChanged();
        }
    }

    /**
     * Clamps to the first start and last end, so with keyframes covering 0.1 to 0.9, setting 1.2
     * stores 0.9.
     */
    public void setProgress(float progress) {
        if (this.keyframes.isEmpty()) {
            return;
        }
        if (this.startProgress == -1.0f) {
            this.startProgress = this.keyframes.firstStartProgress();
        }
        float start = this.startProgress;
        // Reached only after startProgress has been filled in above.
        if (progress < start) {
            if (start == -1.0f) {
                this.startProgress = this.keyframes.firstStartProgress();
            }
            progress = this.startProgress;
        } else if (progress > getEndProgressValue()) {
            progress = getEndProgressValue();
        }
        // An unchanged progress notifies no one.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        // A move that stays within a static keyframe updates progress but notifies no one.
        if (this.keyframes.isValueChanged(progress)) {
            notifyListeners();
        }
    }

    /**
     * Keeps a back-reference in the callback's secondary field and clears the previous callback's
     * reference so only one animation owns it.
     */
    public final void setValueCallback(ValueCallback2 valueCallback) {
        ValueCallback2 previousCallback = this.valueCallback;
        if (previousCallback != null) {
            // Detaches the old callback so it no longer points back to this animation.
            previousCallback.secondary = null;
        }
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.secondary = this;
        }
    }

    /**
     * A value callback bypasses the cache. Split dimensions are used only when both x and y
     * interpolators exist.
     */
    public A getValue() {
        float linearProgress = getLinearProgress();
        // With a callback set, short-circuiting skips isCachedValueEnabled, so the recorded
        // progress is not updated on those calls.
        if (this.valueCallback == null && this.keyframes.isCachedValueEnabled(linearProgress)) {
            return this.cachedValue;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        TimeInterpolator interpolator = currentKeyframe.xInterpolator;
        // The split path gives each axis its own eased position, both derived from the same linear
        // progress.
        A value = (interpolator == null || currentKeyframe.yInterpolator == null) ? getValueInternal(currentKeyframe, getInterpolatedProgress()) : getValueSplitDimensions(currentKeyframe, linearProgress, interpolator.getInterpolation(linearProgress), currentKeyframe.yInterpolator.getInterpolation(linearProgress));
        // Stored even when a callback produced it, ready for a later cache hit once the callback
        // is removed.
        this.cachedValue = value;
        return value;
    }
}
