package event

/** A value to be acted on once (events.Event). */
typealias Event<T> = events.Event<T>
