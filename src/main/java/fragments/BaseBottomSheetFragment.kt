/*
 * Lets this package refer to app.sheet.BottomSheetFragment by another name.
 */
package fragments

typealias BaseBottomSheetFragment = app.sheet.BottomSheetFragment
