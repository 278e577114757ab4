package config

/** How a deposit screen is set up. */
class Deposit {
    /** The screen's layout; [retainState]: whether its fragment keeps its state when recreated. */
    class Builder(val layoutId: Int) {
        var retainState = true
    }
}
