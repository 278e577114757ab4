package screens

import config.FragmentSpec

/** Base of a page set up by [FragmentSpec.Params]: its layout, injected as the app's fragments are. */
abstract class BaseFragment(val params: FragmentSpec.Params) : fragments.BaseFragment(params.layoutId)
