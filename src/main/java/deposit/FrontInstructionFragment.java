package deposit;

import androidx.fragment.app.Fragment;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The camera instruction page with the front's photo instructions. */
public final class FrontInstructionFragment extends Fragment {
    public FrontInstructionFragment() {
        super(R.layout.rdc_fragment_instruction_front);
    }
}
