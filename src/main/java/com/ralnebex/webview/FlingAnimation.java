/*
 * Runs one frame of a fling. Each update turns the current velocity into a distance over the
 * elapsed interval, decays the velocity by factor and reports the distance to the listener. Once
 * either velocity is at or below threshold, update calls onComplete and returns false.
 */
package com.ralnebex.webview;

import com.ralnebex.tool.Animation;

public class FlingAnimation implements Animation {
    private float velocityX;
    private float velocityY;
    private float factor = 0.95f;
    private float threshold = 10.0f;
    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView view, long interval) {
        // For example, 1000 px/s over a 16 ms interval moves 16 px, and the velocity then drops to
        // 950.
        float sec = (float) interval / 1000.0f;
        float distanceX = this.velocityX * sec;
        float distanceY = this.velocityY * sec;
        // update current velocity
        this.velocityX *= factor;
        this.velocityY *= factor;
        // Both axes must stay above 10, so a purely horizontal fling with velocityY 0 completes on
        // its first update.
        boolean ok = (Math.abs(this.velocityX) > this.threshold)
                && (Math.abs(this.velocityY) > this.threshold);
        if (null != this.listener) {
            this.listener.onMove(distanceX, distanceY);
            if (!ok) {
                this.listener.onComplete();
            }
        }
        return ok;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
