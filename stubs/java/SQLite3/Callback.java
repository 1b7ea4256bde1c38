/*
 * Stand-in for the native SQLite wrapper's row callback (package SQLite3); the app always passes null.
 */
package SQLite3;

public interface Callback {
}
