/*
 * Stand-in for the native SQLite wrapper's exception (package SQLite3): a checked exception that
 * carries the message of the android.database.sqlite error it wraps.
 */
package SQLite3;

public class Exception extends java.lang.Exception {

	public Exception(String message) {
		super(message);
	}
}
