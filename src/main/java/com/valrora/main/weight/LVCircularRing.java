/*
 * Draws a loading indicator: a faint full circle and a 100 degree arc in the same red at full
 * opacity, both inset by half the stroke width. A one-second linear animator repeating without end
 * is created and started each time the view is attached and cancelled on detach, so the motion
 * lasts exactly as long as the view is in a window. onDraw reads rotateAngle on every frame for
 * the arc's start.
 */
package com.valrora.main.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中的圆环：一个淡色的整圆，上面一段弧按rotateAngle转动。
 */
public class LVCircularRing extends View {

	/** 弧的起始角度，由RingAnimatorUpdateListener更新 */
	float rotateAngle;
	private Paint ringPaint;
	private Paint arcPaint;
	private RectF arcRect = new RectF();
	private ValueAnimator animator;

	public LVCircularRing(Context context) {
		this(context, null);
	}

	public LVCircularRing(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 3 dp stroke in pixels, e.g. 9 px at density 3; the arc paint copies this paint, so
		// both strokes match.
		float stroke = 3 * getResources().getDisplayMetrics().density;
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		// Alpha 60 of 255 makes the base ring a faint version of the arc colour.
		ringPaint.setColor(Color.argb(60, 229, 57, 53));
		arcPaint = new Paint(ringPaint);
		arcPaint.setColor(Color.rgb(229, 57, 53));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on the oval's edge, so insetting by half keeps it inside the bounds:
		// a 9 px stroke on a 90 px view gives an oval from 4.5 to 85.5.
		float half = ringPaint.getStrokeWidth() / 2;
		arcRect.set(half, half, getWidth() - half, getHeight() - half);
		// The full ring is drawn first so the arc paints over it; angles start at three o'clock
		// and run clockwise.
		canvas.drawArc(arcRect, 0, 360, false, ringPaint);
		canvas.drawArc(arcRect, rotateAngle, 100, false, arcPaint);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 一秒转一圈，一直转到离开窗口
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new RingAnimatorUpdateListener(this));
		animator.addListener(new RingAnimatorListener(this));
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without cancel, the infinite repeat would keep running after the view leaves the window;
		// a fresh animator is made on the next attach.
		animator.cancel();
		super.onDetachedFromWindow();
	}
}
