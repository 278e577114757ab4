/*
 * Holds the views of one specialist row, passed in already found, with the LinearLayout kept
 * private and exposed only through getRoot.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout/list_item_video_chat_secialist (made by SpecialistViewHolderBinder). */
class SpecialistListItemBinding(
    val cameraIcon: ImageView,
    private val rootView: LinearLayout,
    val availabilityLabel: TextView,
    val descriptionLabel: TextView,
    val titleLabel: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
