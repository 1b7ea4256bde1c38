/*
 * Contract for advancing a GestureImageView at time now, returning a boolean.
 */
package com.ralnebex.tool;

import com.ralnebex.webview.GestureImageView;

public interface Animation {
    boolean update(GestureImageView view, long now);
}
