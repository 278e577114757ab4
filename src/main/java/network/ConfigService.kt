package network

/**
 * The middleware's configuration service, reached directly under "<mw>v5.0/rest/" (ConfigApi). No
 * caller in the app makes a call on it.
 */
interface ConfigService
