package agreement

/**
 * Whether the user has accepted the current agreement. Sent to the middleware with sign-in and
 * agreement requests (also named AuthMethod in AuthWizard: the same enum).
 */
enum class AgreementStatus {
    ACCEPTED,
    NOT_ACCEPTED
}
