/*
 * Click handler for one specialist row that forwards the row's data to a caller-supplied callback.
 */
package app.videochat2;

import android.view.View;

import com.cylavel.mfm.video_chat.json.CallItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SpecialistClickListener implements View.OnClickListener {
   /**
    * Called with three strings, in this order: specialist id, skill, specialist name.
    */
   public final Function3<? super String, ? super String, ? super String, Unit> onItemClicked;
   public final CallItem item;
   public final String skill;

   public SpecialistClickListener(Function3<? super String, ? super String, ? super String, Unit> onItemClicked, CallItem item, String skill) {
      this.onItemClicked = onItemClicked;
      this.item = item;
      this.skill = skill;
   }

   @Override
   public final void onClick(View view) {
      Function3<? super String, ? super String, ? super String, Unit> onItemClicked = this.onItemClicked;
      // Each captured value is checked again at click time; a null throws before the callback
      // runs.
      Intrinsics.checkNotNullParameter(onItemClicked, "$onItemClicked");
      CallItem item = this.item;
      Intrinsics.checkNotNullParameter(item, "$item");
      String skill = this.skill;
      Intrinsics.checkNotNullParameter(skill, "$skill");
      // The id and name come from the CallItem at click time, while the skill was fixed when the
      // listener was built.
      onItemClicked.invoke(item.getSpecialistId(), skill, item.getSpecialistName());
   }
}
