/*
 * Describes which animation resource to play and how. PlayState carries a resource id plus the
 * isEndless and isCancelBefore flags, while SetState always names the submit-to-progress raw
 * resource and reports both flags as false. Both expose their data through the abstract getters,
 * so a consumer can handle either without casting. Both have value equality over all their fields.
 */
package com.cylavel.mfm.rdc.presentation.view_model;

import com.cylavel.ofxclmobile.catholicfcu.R;

public abstract class AnimationState {

    public abstract boolean isEndless();

    public abstract boolean isCancelBefore();

    public abstract int getResId();

    public static final class PlayState extends AnimationState {

        /**
         * Played once, from where the animation stands.
         */
        public PlayState(int resId) {
            this(resId, false, false);
        }

        public PlayState(int resId, boolean isEndless, boolean isCancelBefore) {
            this.resId = resId;
            this.isEndless = isEndless;
            this.isCancelBefore = isCancelBefore;
        }

        // Never endless; bit 4 of the mask falls back to the default (false) for isCancelBefore.
        public PlayState(int resId, boolean isCancelBefore, int defaultsMask) {
            // Example: PlayState(r, true, 4) gives cancelBefore false and PlayState(r, true, 0)
            // keeps true. PlayState(r, true, 5) also gives false, because only the 4 bit is
            // tested.
            this(resId, false, (defaultsMask & 4) != 0 ? false : isCancelBefore);
        }

        @Override
        public boolean isCancelBefore() {
            return this.isCancelBefore;
        }

        @Override
        public boolean isEndless() {
            return this.isEndless;
        }

        @Override
        public int getResId() {
            return this.resId;
        }

        @Override
        public String toString() {
            return "Play(resId=" + this.resId + ", endless=" + this.isEndless + ", cancelBefore=" + this.isCancelBefore + ')';
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PlayState)) return false;
            PlayState that = (PlayState) other;
            if (this.resId != that.resId) return false;
            if (this.isEndless != that.isEndless) return false;
            return this.isCancelBefore == that.isCancelBefore;
        }

        @Override
        public int hashCode() {
            // Combines the fields with the usual 31 multiplier. For resId 7, endless true and
            // cancelBefore false: 7*31 = 217, +1 = 218, 218*31 = 6758, +0 = 6758.
            int result = Integer.hashCode(this.resId);
            result *= 31;
            result += this.isEndless ? 1 : 0;
            result *= 31;
            return result + (this.isCancelBefore ? 1 : 0);
        }

        public final int resId;
        public final boolean isEndless;
        public final boolean isCancelBefore;
    }

    public static final class SetState extends AnimationState {

        public SetState() {
            // The resource is fixed, so every SetState equals every other and all of them share
            // one hash.
            this.resId = R.raw.lottie_submit_to_progress;
        }

        @Override
        public boolean isCancelBefore() {
            return false;
        }

        @Override
        public boolean isEndless() {
            return false;
        }

        @Override
        public int getResId() {
            return this.resId;
        }

        @Override
        public String toString() {
            return "Set(resId=" + this.resId + ')';
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SetState)) return false;
            SetState that = (SetState) other;
            return this.resId == that.resId;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(resId);
        }

        public final int resId;
    }
}
