package app.identity

/**
 * Identity of a user and a device.
 * @param userId   user id, or null
 * @param deviceId device id, or null
 */
data class Identity(
    val userId: String?,
    val deviceId: String?
)
