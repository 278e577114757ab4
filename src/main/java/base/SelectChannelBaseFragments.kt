package base

import androidx.fragment.app.Fragment

/** Base of the OTP channel choice screen (one channel of a type). */
abstract class SelectChannelIdBaseFragment(layoutId: Int) : Fragment(layoutId)

/** Base of the OTP channel type choice screen (SMS, e-mail or voice call). */
abstract class SelectChannelTypeBaseFragment(layoutId: Int) : Fragment(layoutId)
