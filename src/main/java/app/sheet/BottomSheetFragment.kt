package app.sheet

/** The app's Hilt bottom sheets (also named fragments.BaseBottomSheetFragment); BaseBottomSheetFragment injects them. */
abstract class BottomSheetFragment : BaseBottomSheetFragment()
