/*
 * Stand-in for the native SQLite wrapper's query result (package SQLite3): every row of a query,
 * read at once, each cell as text (null for SQL NULL).
 */
package SQLite3;

import java.util.Vector;

public class TableResult {

	public int nrows;
	public Vector<String[]> rows = new Vector<String[]>();
}
