package camera

/** A check capture's result (app.result.Result). */
typealias PhotoCaptured = app.result.Result

/** The contract that starts the check capture of a side (0 front, 1 back). */
typealias CameraContract<T> = app.result.ResultContract<T>
