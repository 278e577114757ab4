package data

/** The remembered users' store, under the name the biometric repository takes it by. */
typealias BiometricDataSource = session.UserDataSource
