package capture

/** What a check capture hands back: the side taken, the activity's result code and the image. */
typealias RdcCaptureIntentResult = app.result.Result
