package dialogs

import fragments.BaseBottomSheetFragment

/** A bottom-sheet dialog that answers its opener under the key given in its "requestKey" argument. */
abstract class SheetDialog : BaseBottomSheetFragment() {
    val requireKey: String
        get() = requireArguments().getString("requestKey")!!
}
