package app.braravio

import analytics.EventFactory
import app.braravio.db.UserDao
import app.user.BraraVioAccountKeys

/** Saves the quick balance accounts of the user [userName] (UserDao.setBraraVioAccounts). */
suspend fun UserDao.updateAccountKeys(userName: String, updatedAccountKeys: BraraVioAccountKeys) =
    setBraraVioAccounts(userName, updatedAccountKeys)

/** Records the action [suffix] with its result [value] on the screen [prefix] (EventFactory.logEvent). */
fun EventFactory.logEvent(prefix: String, suffix: String?, value: String?) = logEvent(screen = prefix, action = suffix, result = value)
