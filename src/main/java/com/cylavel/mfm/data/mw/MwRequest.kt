package com.cylavel.mfm.data.mw

import androidx.annotation.Keep

/** Base of the middleware's request bodies. */
@Keep
open class MwRequest
