/*
 * Lists specialists with an adapter that knows nothing of the row's data: the caller's function
 * fills one row's binding from one item, and the adapter only counts the items and hands each
 * position's item to it. A separate extension sets an availability label's words and color.
 */
package app.videochat2

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SpecialistListItemBinding
import com.cylavel.mfm.video_chat.json.Availability
import com.cylavel.ofxclmobile.catholicfcu.R

/** Rows of specialists (list_item_video_chat_secialist), each filled by [bind]. */
class SpecialistListAdapter<T>(private val bind: (SpecialistListItemBinding, T) -> Unit) :
    RecyclerView.Adapter<SpecialistViewHolder>() {

    var items: List<T> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Assigning a list redraws every row at once, with no diffing, so each assignment
            // rebinds all visible rows however little changed.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpecialistViewHolder(parent as RecyclerView)

    override fun onBindViewHolder(holder: SpecialistViewHolder, position: Int) = bind(holder.viewBinding, items[position])
}

/** Shows a specialist's [availability]: its words, in green, amber or grey. */
fun TextView.showAvailability(availability: Availability) {
    // A when used as a value must cover every Availability case, so a new case gets no label until
    // it is given a string and a color here.
    val (text, color) = when (availability) {
        Availability.Available -> R.string.videoChatAvailable to R.color.video_chat_available
        Availability.OnCall -> R.string.videoChatOnCall to R.color.video_chat_on_call
        Availability.Offline -> R.string.videoChatOffline to R.color.video_chat_offline
    }
    setText(text)
    setTextColor(context.getColor(color))
}
