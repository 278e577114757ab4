/*
 * Shows the video chat specialists. When the view is created, it wires the pull-to-refresh control
 * and builds an adapter that fills each row from a Specialist. It then collects three view-model
 * flows that push the list, the refreshing flag and the welcome texts into the views. Tapping a
 * row asks the parent VideoChatRootFragment to call by the specialist's id, so this fragment must
 * be hosted as that fragment's child.
 */
package app.videochat2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.SettingsCallbacks
import com.cylavel.mfm.video_chat.presentation.VideoChatRootFragment
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatSpecialistListViewModel
import com.cylavel.ofxclmobile.catholicfcu.R
import util.collectFlow

/**
 * The specialists of the video chat page, by skill, with the middleware's welcome message; pulled
 * down, the list loads again. A specialist's row calls one of that skill.
 */
class SpecialistListFragment : HiltSpecialistListFragment() {
    val viewModel: VideoChatSpecialistListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val refresh = view.requireViewById<SwipeRefreshLayout>(R.id.videoChatSpecialistListRefresh)
        refresh.setOnRefreshListener(SettingsCallbacks(this))
        val adapter = SpecialistListAdapter<Specialist> { binding, specialist ->
            binding.titleLabel.text = specialist.title
            binding.descriptionLabel.text = specialist.description
            binding.availabilityLabel.showAvailability(specialist.availability)
            // requireParentFragment throws when there is no parent, and the cast throws when the
            // parent is of another type.
            binding.root.setOnClickListener { (requireParentFragment() as VideoChatRootFragment).callBySkill(specialist.specialistId) }
        }
        view.requireViewById<RecyclerView>(R.id.videoChatSpecialistList).adapter = adapter
        collectFlow(viewModel.specialists) { adapter.items = it }
        collectFlow(viewModel.refreshing) { refresh.isRefreshing = it }
        collectFlow(viewModel.welcome) { welcome ->
            showText(view.requireViewById(R.id.videoChatWelcomeTitle), welcome?.welcomeMessageTitle)
            showText(view.requireViewById(R.id.videoChatWelcomeText), welcome?.welcomeMessageText)
        }
        // The view model from viewModels() outlives a configuration change, so loading only on a
        // fresh creation keeps a rotation from loading the list again.
        if (savedInstanceState == null) viewModel.refresh()
    }

    /**
     * An empty or null text hides its label, so a welcome with a message but no title shows only
     * the message.
     */
    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.isVisible = !text.isNullOrEmpty()
    }
}

/** The specialist list under the name the settings callbacks know it by. */
typealias VideoChatFragment = SpecialistListFragment
