/*
 * Turns each animated fraction into a rotation angle on the ring and redraws it.
 */
package com.valrora.main.weight;

import android.animation.ValueAnimator;

class RingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final LVCircularRing ring;
  
  RingAnimatorUpdateListener(LVCircularRing ring) {
    this.ring = ring;
  }
  
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values; a value of 0.25 gives a rotation of 90 degrees.
    float floatValue = (Float) animation.getAnimatedValue();
    this.ring.rotateAngle = floatValue * 360.0F;
    this.ring.invalidate();
  }
}
