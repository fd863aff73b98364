/*
 * Draws the toggle from a single float offset, which moveTo sets at once or animates over 200 ms,
 * redrawing on each step. onDraw colours the track by which half offset is in and slides the knob
 * centre along the track between the two rounded ends. onMeasure asks for 50 by 28 dp unless the
 * parent's spec decides otherwise.
 */
package com.cyterex.employer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state toggle drawn as a rounded track with a round knob. A tap only reaches the
 * OnClickListener; the state changes through setToggleOn/setToggleOff alone.
 */
public class SwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Where the knob is drawn: 0 at the "off" end, 1 at the "on" end.
     */
    private float offset;
    private ValueAnimator animator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleOn(boolean animate) {
        moveTo(1, animate);
    }

    public void setToggleOff(boolean animate) {
        moveTo(0, animate);
    }

    private void moveTo(float target, boolean animate) {
        // Cancelling the running animation first stops it from overwriting offset after the new
        // move begins; the new animation starts from wherever the knob is now.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            offset = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize treats 50 by 28 dp as a wish: an EXACTLY spec wins and an AT_MOST spec caps
        // it. At density 2 the wish is 100 by 56 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        // The colour flips at the midpoint, so during a slide it changes about halfway through the
        // 200 ms.
        paint.setColor(offset > 0.5f ? Color.parseColor("#1BB06D") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // For a 100 by 56 view the radius is 28: offset 0 puts the knob centre at 28 and offset 1
        // at 72, each time 28 from an edge; the knob radius is 23.8.
        float cx = radius + (getWidth() - 2 * radius) * offset;
        canvas.drawCircle(cx, radius, radius * 0.85f, paint);
    }
}
