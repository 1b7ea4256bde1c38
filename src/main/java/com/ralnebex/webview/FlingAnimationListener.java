package com.ralnebex.webview;

/**
 * Callbacks for FlingAnimation: one per frame, then one at the end.
 */
public interface  FlingAnimationListener {
    /**
     * on move
     * @param XValue
     * @param YValue
     */
    void onMove(float XValue, float YValue);

    /**
     * when the animation is completed
     */
    void onComplete();
}
