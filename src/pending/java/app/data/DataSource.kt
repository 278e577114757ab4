package app.data

import app.braravio.db.UserDao
import app.di.MfmStorage

/**
 * The users remembered on this device: [preferences] holds single values such as the name of the
 * last signed-in user, [remote] is the user table.
 */
class DataSource(
    val preferences: MfmStorage,
    val remote: UserDao,
)
