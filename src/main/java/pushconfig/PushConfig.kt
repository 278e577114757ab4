package pushconfig

/**
 * Settings shared by the analytics senders.
 */
class PushConfig
