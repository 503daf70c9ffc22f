package com.valrora.main.weight;

import android.animation.ValueAnimator;

class RingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final LVCircularRing ring;
  
  RingAnimatorUpdateListener(LVCircularRing paramLVCircularRing) {
    this.ring = paramLVCircularRing;
  }
  
  public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
    // The animator must produce Float values; 0.25 becomes 90 degrees, and the ring is then
    // redrawn.
    float floatValue = (Float) paramValueAnimator.getAnimatedValue();
    this.ring.rotateAngle = floatValue * 360.0F;
    this.ring.invalidate();
  }
}
