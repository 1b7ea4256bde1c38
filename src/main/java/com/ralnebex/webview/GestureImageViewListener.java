/*
 * Callback contract reporting a scale, a position pair and a touch point.
 */
package com.ralnebex.webview;

public interface GestureImageViewListener {
    void onScale(float scale);

    void onPosition(float XDestOrVector, float YDestOrVector);

    void onTouch(float XDest, float YDest);
}
