package app.rdc.ui

import state.Resource

/**
 * The result of one per-member (or per-account) RDC call, tagged with the member token or account
 * key it was made for: the member's accounts, a member that may not deposit checks (Member), an
 * account's history, or an error. [data] is empty for an error.
 */
sealed class MemberResource<T>(val key: String?, val data: List<T>) : Resource {
    class Account<T>(key: String?, data: List<T>) : MemberResource<T>(key, data), Resource.Success
    class Member<T>(key: String?, data: List<T>) : MemberResource<T>(key, data)
    class History<T>(key: String?, data: List<T>) : MemberResource<T>(key, data), Resource.Success
    class Error<T>(key: String?, val cause: Throwable) : MemberResource<T>(key, emptyList())
}
