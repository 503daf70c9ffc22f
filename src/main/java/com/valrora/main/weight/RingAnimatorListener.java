/*
 * Animator listener that holds the ring but only runs the default handling when an animation ends.
 */
package com.valrora.main.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RingAnimatorListener extends AnimatorListenerAdapter {
  final LVCircularRing ring;
  
  RingAnimatorListener(LVCircularRing ring) {
    this.ring = ring;
  }
  
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
  }
}
