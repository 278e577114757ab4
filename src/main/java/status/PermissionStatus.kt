package status

/**
 * Whether a runtime permission is held (EltenixSettingViewModel's permission states).
 */
enum class PermissionStatus {
    GRANTED,
    NOT_GRANTED,
}
