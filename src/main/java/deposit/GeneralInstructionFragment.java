package deposit;

import androidx.fragment.app.Fragment;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The camera instruction page with the general photo instructions. */
public final class GeneralInstructionFragment extends Fragment {
    public GeneralInstructionFragment() {
        super(R.layout.rdc_fragment_instruction_general);
    }
}
