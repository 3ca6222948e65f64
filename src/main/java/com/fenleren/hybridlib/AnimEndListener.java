/*
 * Runs the supplied action whenever the animation it listens to reports its end; every other
 * animator callback keeps the adapter's empty default.
 */
package com.fenleren.hybridlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimEndListener extends AnimatorListenerAdapter {
    final HybridActy owner;
    private final Runnable endAction;

    AnimEndListener(HybridActy owner, Runnable runnable) {
        this.owner = owner;
        this.endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endAction.run();
    }
}
