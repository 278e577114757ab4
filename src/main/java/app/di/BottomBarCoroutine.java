/*
 * Coroutine body that marks a bottom navigation menu item as checked for each index it receives.
 * invoke unboxes the index and calls create, which builds a fresh instance sharing the same
 * BottomNavigationView and holding that index in selectedItem. invoke then runs invokeSuspend on
 * that new instance at once, so no suspension happens.
 */
package app.di;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.cylavel.mfm.MainActivity$setupBottomBar$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class BottomBarCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BottomNavigationView bottomNav;

    public BottomBarCoroutine(BottomNavigationView bottomNav, Continuation<? super BottomBarCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.bottomNav = bottomNav;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        BottomBarCoroutine ret = new BottomBarCoroutine(this.bottomNav, (Continuation) completion);
        // The value must be a Number, and it is stored per instance so that each invocation works
        // on its own copy of the index.
        ret.selectedItem = ((Number) value).intValue();
        return (Continuation<Unit>) (Continuation) ret;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = ((Number) p1).intValue();
        Continuation completion = (Continuation) p2;
        return ((BottomBarCoroutine) (Object) create(Integer.valueOf(index), completion)).invokeSuspend(Unit.INSTANCE);
    }

    public int selectedItem;
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        int selectedItem = this.selectedItem;
        // The index is a zero-based menu position, so an index of 2 checks the third item.
        this.bottomNav.getMenu().getItem(selectedItem).setChecked(true);

        return Unit.INSTANCE;
    }
}
