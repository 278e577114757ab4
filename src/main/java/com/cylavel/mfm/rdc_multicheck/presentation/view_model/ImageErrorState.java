/*
 * Represents the check images' error state through a stateless Cleared case shared as INSTANCE.
 */
package com.cylavel.mfm.rdc_multicheck.presentation.view_model;

public abstract class ImageErrorState {
    public static final class Cleared extends ImageErrorState {
        public static final ImageErrorState.Cleared INSTANCE = new ImageErrorState.Cleared();
    }
}
