/*
 * Empty class whose only member is a no-argument constructor calling super.
 */
package com.ralnebex.tool;

public class ApkUtils {

	public ApkUtils() {
		super();
	}

}
