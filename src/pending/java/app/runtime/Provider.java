/*
 * Declares a single get method that returns a v1.d_2.
 */
package app.runtime;

public interface Provider {
    v1.d_2 get();
}
