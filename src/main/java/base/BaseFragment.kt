package base

/**
 * Base of the pages of MainActivity that are set up by a [Config]: their layout.
 */
abstract class BaseFragment(val config: Config) : fragments.BaseFragment(config.layoutId) {
    constructor(contentLayoutId: Int) : this(Config(contentLayoutId))

    class Config(val layoutId: Int)
}
