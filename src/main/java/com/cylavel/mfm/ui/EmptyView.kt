/*
 * Builds a placeholder panel from the empty_view layout, with an image, a header, a sub-header and
 * an optional action button. The constructor inflates the layout into itself and looks up the
 * children. It then styles them from the XML attributes, falling back to the emptyViewStyle theme
 * attribute and the EmptyViewStyle style.
 */
package com.cylavel.mfm.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.cylavel.ofxclmobile.catholicfcu.R
import extensions.setTextOrThrow
import styleable.StyleableAttrs

class EmptyView : ConstraintLayout
{
	val imageView: ImageView
	val headerText: TextView
	val subHeaderText: TextView
	val actionButton: Button

	// With null attrs none of the styling below runs, and the children keep the layout's defaults.
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.emptyViewStyle, R.style.EmptyViewStyle)
	{
		View.inflate(context, R.layout.empty_view, this)

		// requireViewById throws if an id is missing, so these four ids must stay in empty_view.
		imageView = requireViewById(R.id.emptyImage)
		headerText = requireViewById(R.id.emptyViewHeaderText)
		subHeaderText = requireViewById(R.id.emptyViewSubHeaderText)
		actionButton = requireViewById(R.id.emptyActionButton)

		attrs?.let {
			val res = context.theme
			// The numeric indices below are positions within StyleableAttrs.emptyView, not
			// resource ids, so reordering that array changes which attribute each call reads.
			val attributes: TypedArray = res.obtainStyledAttributes(attrs, StyleableAttrs.emptyView, R.attr.emptyViewStyle, R.style.EmptyViewStyle)
			val color: Int = attributes.getColor(1, context.getColor(R.color.primary))
			imageView.setImageDrawable(attributes.getDrawable(0))
			ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))

			val headerWrapper = requireViewById<View>(R.id.emptyViewHeaderWrapper)
			// Alpha 20 of 255 is about 8% opacity, so the header wrapper gets a faint wash of the
			// same colour used to tint the icon.
			val tintList: ColorStateList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 20))
			ViewCompat.setBackgroundTintList(headerWrapper, tintList)
			headerText.setTextOrThrow(attributes.getText(4))
			headerText.setTextAppearance(attributes.getResourceId(5, R.style.Heading4_medium_24sp_Primary))
			subHeaderText.setTextOrThrow(attributes.getText(6))
			subHeaderText.setTextAppearance(attributes.getResourceId(7, R.style.Body1_16sp_TextSecondary))
			actionButton.setTextAppearance(attributes.getResourceId(3, R.style.Body2_14sp_TextSecondary))
			actionButton.setTextOrThrow(attributes.getText(2))
			// A view given no action text has no action: its button is not shown.
			if (actionButton.text.isEmpty()) actionButton.visibility = View.GONE
			// The TypedArray is handed back here, so no attribute may be read after this line.
			attributes.recycle()
		}
	}
}
