/*
 * Runs one of two UI jobs chosen by kind, with owner and argument as its inputs. Kind 1 passes a
 * dashboard account item to the adapter's onAccountClick listener. Other kinds finish the login
 * layout: they set the content's bottom margin to the bottom menu's height in the loginSet
 * constraint set, run onComplete, then show the nav host fragment.
 */
package app.runtime;

import android.view.View;

import binding.LoginBinding;

import com.cylavel.mfm.accounts.dashboard.DashboardAdapter;
import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ViewRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) owner;
                String sql = (String) argument;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                Intrinsics.checkNotNullParameter(sql, "$sql");
                throw null;
            case 1:
                DashboardAdapter adapter = (DashboardAdapter) owner;
                DashboardAdapter.Item.AccountItem item = (DashboardAdapter.Item.AccountItem) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$accountItem");
                kotlin.jvm.functions.Function1 listener = adapter.onAccountClick;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.invoke(item);
                }
                break;
            default:
                LoginBinding this_with = (LoginBinding) owner;
                kotlin.jvm.functions.Function0 onComplete = (kotlin.jvm.functions.Function0) argument;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");

                // getConstraintSet returns null when no constraint set exists for loginSet. The bottom-menu
                // offset is then skipped.
                androidx.constraintlayout.widget.ConstraintSet cc = this_with.loginLayout.getConstraintSet(R.id.loginSet);
                if (cc != null) {
                    // Uses the menu's current height, which is 0 if the menu has not been laid out
                    // yet; a 48-pixel menu gives a 48-pixel bottom margin.
                    int bottomMenuHeight = this_with.bottomMenu.getHeight();
                    cc.getConstraint(R.id.content).layout.bottomMargin = bottomMenuHeight;
                }

                // Runs after the margin is set and before the nav host becomes visible.
                onComplete.invoke();
                View navHostFragment = this_with.navHostFragment;
                Intrinsics.checkNotNullExpressionValue(navHostFragment, "navHostFragment");
                // The value 0 is View.VISIBLE.
                navHostFragment.setVisibility(0);
                break;
        }
    }
}
