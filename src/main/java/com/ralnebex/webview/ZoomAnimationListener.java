package com.ralnebex.webview;

/**
 * Callback contract for a zoom step with a target point and partial scale, plus completion.
 */
public interface ZoomAnimationListener {
    void onZoom(float XDest, float YDest, float partialScale);

    void onComplete();
}
