package features

/**
 * The app's feature switches, shared by the view models that read them.
 */
class FeatureFlags
