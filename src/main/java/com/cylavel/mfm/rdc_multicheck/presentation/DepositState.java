/*
 * Names the four stages a deposit screen can be in: nothing yet, loading, failed or completed.
 * Each stage is a stateless subclass with a shared INSTANCE, so code tells the stages apart by
 * type check.
 */
package com.cylavel.mfm.rdc_multicheck.presentation;

public abstract class DepositState {
    public static final class Empty extends DepositState {
        public static final DepositState.Empty INSTANCE = new DepositState.Empty();
    }

    public static final class Loading extends DepositState {
        public static final DepositState.Loading INSTANCE = new DepositState.Loading();
    }

    public static final class Failed extends DepositState {
        public static final DepositState.Failed INSTANCE = new DepositState.Failed();
    }

    public static final class Completed extends DepositState {
        public static final DepositState.Completed INSTANCE = new DepositState.Completed();
    }
}
