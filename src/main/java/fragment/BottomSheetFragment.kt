package fragment

import fragments.BaseBottomSheetFragment

/** Base of the Hilt bottom sheets (app.braravio.ui.ComponentFragment): the app's bottom sheet. */
abstract class BottomSheetFragment : BaseBottomSheetFragment()
