/*
 * RecyclerView row holder for one specialist, inflating the list item layout and exposing its
 * views through a view binding. The binding is produced by SpecialistViewHolderBinder through the
 * delegate stored here.
 */
package app.videochat2;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SpecialistListItemBinding;

import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty;
import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SpecialistViewHolder extends RecyclerView.ViewHolder {
   /**
    * Holds the property reference that the delegate receives as its key in getViewBinding.
    */
   public static final KProperty<Object>[] delegatedProperties = new KProperty[]{
      Reflection.property1(new PropertyReference1Impl(SpecialistViewHolder.class, "viewBinding",
            "getViewBinding()Lcom/cylavel/mfm/databinding/ListItemVideoChatSecialistBinding;", 0))
   };
   /**
    * Built per holder with a SpecialistViewHolderBinder, which creates the binding from this
    * holder's itemView.
    */
   public final CachedViewBindingProperty viewBindingDelegate = new CachedViewBindingProperty<>(new SpecialistViewHolderBinder());

   public SpecialistViewHolder(RecyclerView parent) {
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_chat_secialist, parent, false));
      Intrinsics.checkNotNullParameter(parent, "parent");
   }

   public final SpecialistListItemBinding getViewBinding() {
      // The delegate gets this holder and property index 0, and its result is cast to
      // SpecialistListItemBinding.
      return (SpecialistListItemBinding) viewBindingDelegate.getValue(this, delegatedProperties[0]);
   }
}
