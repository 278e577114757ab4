package app.videochat2

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpecialistViewHolder(parent as RecyclerView)

    override fun onBindViewHolder(holder: SpecialistViewHolder, position: Int) = bind(holder.viewBinding, items[position])
}

/** How a specialist's [availability] reads. */
fun Fragment.availabilityText(availability: Availability): String = getString(
    when (availability) {
        Availability.Available -> R.string.videoChatAvailable
        Availability.OnCall -> R.string.videoChatOnCall
        Availability.Offline -> R.string.videoChatOffline
    }
)
