/*
 * Function that turns a RecyclerView view holder's item view into a DualTextBinding by looking up
 * the amount and title text views by id, throwing if either one is absent.
 */
package app.braravio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.DualTextBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BraraVioAccountViewBinder extends Lambda implements Function1 {
    public BraraVioAccountViewBinder() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) o;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        // i holds the id currently being looked up, so the exception message names whichever view
        // was missing first.
        int i = R.id.braraVioAccountAmount;
        TextView textView =
                ViewBindings.findChildViewById(view, R.id.braraVioAccountAmount);
        if (textView != null) {
            i = R.id.braraVioAccountTitle;
            TextView textView2 =
                    ViewBindings.findChildViewById(view, R.id.braraVioAccountTitle);
            if (textView2 != null) {
                // The item's root view must be a ConstraintLayout; any other root type throws
                // ClassCastException here.
                ConstraintLayout layout = (ConstraintLayout) view;
                DualTextBinding dualTextBinding =
                        new DualTextBinding(textView, textView2);
                return dualTextBinding;
            }
        }
        // Reached when either lookup returned null; getResourceName turns the id kept in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }
}
