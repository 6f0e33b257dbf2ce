/*
 * When the splash animation ends, sends code 1 to StartActivity's handler. Start and repeat events
 * are ignored. Code 1 is posted only once, at the end.
 */
package com.fenvirex.camping.ui;

import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener {
    final StartActivity owner;

    StartAnimationListener(StartActivity startActivity) {
        this.owner = startActivity;
    }

    public final void onAnimationEnd(Animation animation) {
        this.owner.handler.sendEmptyMessage(1);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
