package styleable

/** The app views' attribute sets, under the name the empty view reads them by. */
typealias StyleableAttrs = res.StyleableAttrs
