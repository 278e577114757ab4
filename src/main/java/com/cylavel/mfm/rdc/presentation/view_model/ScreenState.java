/*
 * Lists four data-free screen states: loading, content, empty and error. Each is a singleton
 * compared by identity. IneligibleMembersButtonStateLambda substitutes LoadingScreenState when its
 * member list is empty.
 */
package com.cylavel.mfm.rdc.presentation.view_model;

public abstract class ScreenState {

    public static final class LoadingScreenState extends ScreenState {
        public static final LoadingScreenState INSTANCE = new LoadingScreenState();
    }

    public static final class ContentState extends ScreenState {
        public static final ContentState INSTANCE = new ContentState();
    }

    public static final class EmptyScreenState extends ScreenState {
        public static final EmptyScreenState INSTANCE = new EmptyScreenState();
    }

    public static final class ErrorScreenState extends ScreenState {
        public static final ErrorScreenState INSTANCE = new ErrorScreenState();
    }
}
