package com.ralnebex.webview;

/**
 * Receives the destination point on each step of a move animation.
 */
public interface MoveAnimationListener {
    /**
     * on move
     * @param XDest
     * @param YDest
     */
    void onMove(float XDest, float YDest);
}
