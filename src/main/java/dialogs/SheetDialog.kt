package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet base of the permission dialogs. Its arguments fill the sheet's head (the views
 * permissionDialogIcon, -Title, -Description and -CloseButton): iconResId, titleResId,
 * descriptionText or else descriptionResId, showCloseButton; allowSwipeDown and allowTouchOutside
 * say whether a swipe down or a tap outside closes the sheet (all shown and allowed by default).
 */
open class SheetDialog : BottomSheetDialogFragment() {

    /** The fragment result key the dialog answers under: argument "requestKey", else "permissionRequestKey". */
    val requireKey: String
        get() = arguments?.getString("requestKey") ?: "permissionRequestKey"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(arguments?.getBoolean("allowTouchOutside", true) ?: true)
        dialog.behavior.isDraggable = arguments?.getBoolean("allowSwipeDown", true) ?: true
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<ImageView>(R.id.permissionDialogIcon)?.setImageResource(args.getInt("iconResId"))
        view.findViewById<TextView>(R.id.permissionDialogTitle)?.text = args.getInt("titleResId").takeIf { it != 0 }?.let(::getString)
        view.findViewById<TextView>(R.id.permissionDialogDescription)?.text =
            args.getString("descriptionText") ?: args.getInt("descriptionResId").takeIf { it != 0 }?.let(::getString)
        view.findViewById<View>(R.id.permissionDialogCloseButton)?.isVisible = args.getBoolean("showCloseButton", true)
    }
}
