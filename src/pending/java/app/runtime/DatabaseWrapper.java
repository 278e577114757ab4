/*
 * A final class implementing v1.b_2 that declares no members of its own.
 */
package app.runtime;

public final class DatabaseWrapper implements v1.b_2 {
}
