/*
 * A final class implementing v1.e_2 that declares no members of its own.
 */
package app.runtime;

public final class QueryCallbackWrapper implements v1.e_2 {
}
