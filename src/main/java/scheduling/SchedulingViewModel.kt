package scheduling

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.transfers.ui.AccountsService
import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * The scheduling options of a transfer and the chosen one ([selection]). A transfer is made at once
 * when it is submitted, the one option there is, chosen from the start.
 */
class SchedulingViewModel(application: Application) : AndroidViewModel(application) {
    val options = listOf(AccountsService(application.getString(R.string.transferSchedulingNow)))
    val selection = MutableLiveData(options[0])
}
