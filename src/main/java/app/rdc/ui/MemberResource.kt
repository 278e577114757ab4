package app.rdc.ui

/**
 * The result of one per-member (or per-account) RDC call, tagged with the member token or account
 * key it was made for. [data] is empty for an error.
 */
sealed class MemberResource<T>(val key: String?, val data: List<T>) {
    class Account<T>(key: String?, data: List<T>) : MemberResource<T>(key, data)
    class Member<T>(key: String?, data: List<T>) : MemberResource<T>(key, data)
    class History<T>(key: String?, data: List<T>) : MemberResource<T>(key, data)
    class Error<T>(key: String?, val cause: Throwable) : MemberResource<T>(key, emptyList())
}
