package biometric

/** The keystore cipher helper, under the name the biometric repository takes it by. */
typealias AccountsService = BiometricHelper
