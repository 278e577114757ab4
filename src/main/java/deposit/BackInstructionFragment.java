package deposit;

import androidx.fragment.app.Fragment;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The camera instruction page with the back's photo instructions. */
public final class BackInstructionFragment extends Fragment {
    public BackInstructionFragment() {
        super(R.layout.rdc_fragment_instruction_back);
    }
}
