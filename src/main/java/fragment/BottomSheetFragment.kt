package fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the Hilt bottom sheets (app.braravio.ui.ComponentFragment): the app's bottom sheet. */
abstract class BottomSheetFragment : BottomSheetDialogFragment()
