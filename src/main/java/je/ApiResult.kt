package je

/** The outcome of a middleware call (network.ApiResult with its Exception). */
typealias ApiResult<T> = network.ApiResult<T, Exception>
