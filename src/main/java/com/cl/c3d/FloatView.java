/*
 * Implements a draggable floating icon that sits over an Activity and docks to the left or right
 * screen edge. A press stops the idle timer and records the pointer, moves drag the view within
 * the screen bounds, and release animates it flush to the nearer edge and restarts the timer. When
 * the timer runs out, the view slides half off the edge it is docked at. mState records which edge
 * and whether the icon is shown or hidden, so the next press can pull it back in. The owner must
 * call onDestroy to stop the countdown.
 */
package com.cl.c3d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

public class FloatView extends ImageView {
    private Activity activity;
    /**
     * Wall-clock time of the last press that began on a visible icon; onFinishMoving compares the
     * release time against it to detect a tap.
     */
    long downTime;
    /**
     * Last raw pointer position. Each ACTION_MOVE measures its delta from here and then overwrites
     * it, so a drag builds up step by step rather than from the press point.
     */
    float downX;
    float downY;
    private int drawableId;
    private FloatState mState;
    /**
     * Read once in the constructor from the decor view; every edge clamp and snap target below is
     * computed from these two values.
     */
    private int screenHeight;
    private int screenWidth;
    // Hides the view at the nearest edge after a few seconds without interaction.
    CountDownTimer timer = new CountDownTimer(5000L, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        // Any state other than SHOW_LEFT hides to the right, including a state that is already
        // hidden.
        public void onFinish() {
            if (FloatView.this.mState == FloatState.FLOAT_STATE_SHOW_LEFT) {
                FloatView.this.mState = FloatState.FLOAT_STATE_HIDE_LEFT;
                FloatView.this.hideToLeft();
                return;
            }
            FloatView.this.mState = FloatState.FLOAT_STATE_HIDE_RIGHT;
            FloatView.this.hideToRight();
        }
    };

    /**
     * Four positions: docked and fully visible at an edge, or tucked half off that same edge.
     */
    enum FloatState {
        FLOAT_STATE_SHOW_LEFT,
        FLOAT_STATE_SHOW_RIGHT,
        FLOAT_STATE_HIDE_LEFT,
        FLOAT_STATE_HIDE_RIGHT
    }

    public FloatView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.drawableId = R.drawable.ic_logo;
        setAlpha(0.8f);
        // The icon is a square 11.5% of the shorter screen side; for example, a 1080x2340 display
        // gives 1080*115/1000 = 124 pixels per side, with integer division truncating.
        int min = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        setLayoutParams(new ViewGroup.LayoutParams((min * 115) / 1000, (min * 115) / 1000));
        View decorView = activity.getWindow().getDecorView();
        this.screenWidth = decorView.getWidth();
        this.screenHeight = decorView.getHeight();
        setBackground(activity.getDrawable(this.drawableId));
        // Starts 80% of the way down the screen and docked left, matching the initial SHOW_LEFT
        // state.
        setY((float) (this.screenHeight * 0.8d));
        this.mState = FloatState.FLOAT_STATE_SHOW_LEFT;
        // Starting the countdown here makes the icon hide itself 5 seconds after creation if it is
        // never touched.
        this.timer.start();
    }

    private void animatorToLeft() {
        // Animates translationX from the current x to 0 over 100 ms, which puts the icon's left
        // side on the screen's left border.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getX(), 0.0f);
        animator.setDuration(100);
        animator.start();
    }

    private void animatorToRight() {
        // This target x puts the icon's right side on the screen's right border.
        int width = this.screenWidth - getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getX(), width);
        animator.setDuration(100);
        animator.start();
    }

    private void hideToLeft() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides to minus half the width, leaving half the icon visible at the left edge, while it
        // spins one full turn backwards over the same 300 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(this, "translationX", getX(), (float) (-getWidth() * 0.5d));
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", 360.0f, 0.0f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(translation).with(rotation);
        animatorSet.start();
        // Once the slide ends, the background is set again from drawableId.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                FloatView.this.setBackground(FloatView.this.activity.getDrawable(FloatView.this.drawableId));
            }
        });
    }

    private void hideToRight() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Right-hand counterpart of hideToLeft: the target is the screen width minus half the
        // icon, for example 1080 - 124*0.5 = 1018, so half the icon hangs off the right edge.
        ObjectAnimator translation = ObjectAnimator.ofFloat(this, "translationX", getX(), (float) (this.screenWidth - getWidth() * 0.5d));
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", 360.0f, 0.0f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(translation).with(rotation);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                FloatView.this.setBackground(FloatView.this.activity.getDrawable(FloatView.this.drawableId));
            }
        });
    }

    private void onFinishMoving() {
        this.timer.start();
        // A release within 200 ms of the press counts as a tap and shows a short toast.
        if (System.currentTimeMillis() - this.downTime <= 200) {
            Toast.makeText(this.activity, "触发点击", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the countdown and drops the timer, so onFinish can no longer move the view after its
     * host is torn down.
     */
    public void onDestroy() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Runs the whole press, drag and release cycle. While enabled it consumes every event; it
     * returns false only when the view is disabled.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        System.out.println("M1 TEST onTouchEvent 1");
        super.onTouchEvent(motionEvent);
        System.out.println("M1 TEST onTouchEvent 2");
        if (isEnabled()) {
            System.out.println("M1 TEST onTouchEvent 3");
            int action = motionEvent.getAction();
            boolean toLeft = true;
            // ACTION_DOWN starts a press, ACTION_UP ends it with a snap, and ACTION_MOVE drags. Any
            // other action falls through and still returns true.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // The delta is measured in raw screen coordinates, so it does not depend
                        // on the view's own movement.
                        float deltaX = motionEvent.getRawX() - this.downX;
                        float deltaY = motionEvent.getRawY() - this.downY;
                        float x = getX() + deltaX;
                        float y = getY() + deltaY;
                        this.downX = motionEvent.getRawX();
                        this.downY = motionEvent.getRawY();
                        // These clamps keep the whole view on screen; for example, with
                        // screenWidth 1080 and width 124, any x of 956 or more becomes 956.
                        if (x < 0.0f) {
                            x = 0.0f;
                        }
                        if (y < 0.0f) {
                            y = 0.0f;
                        }
                        if (x >= this.screenWidth - getWidth()) {
                            x = this.screenWidth - getWidth();
                        }
                        if (y >= this.screenHeight - getHeight()) {
                            y = this.screenHeight - getHeight();
                        }
                        setX(x);
                        setY(y);
                        // Keeps the dragged icon drawn above its sibling views.
                        bringToFront();
                    }
                } else {
                    // Snap to the side the view's center is closest to.
                    if (getX() + getWidth() * 0.5d >= this.screenWidth * 0.5d) {
                        toLeft = false;
                    }
                    if (toLeft) {
                        animatorToLeft();
                        this.mState = FloatState.FLOAT_STATE_SHOW_LEFT;
                    } else {
                        animatorToRight();
                        this.mState = FloatState.FLOAT_STATE_SHOW_RIGHT;
                    }
                    // Restarts the 5-second countdown from the new docked state and checks whether
                    // the press was a tap.
                    onFinishMoving();
                }
            } else {
                // Cancelling here keeps the icon from hiding in the middle of a drag.
                this.timer.cancel();
                this.downX = motionEvent.getRawX();
                this.downY = motionEvent.getRawY();
                // A hidden icon is pulled fully back to its edge at once. mState keeps its HIDE
                // value until the release sets a SHOW state.
                if (this.mState == FloatState.FLOAT_STATE_HIDE_LEFT) {
                    setX(0.0f);
                } else if (this.mState == FloatState.FLOAT_STATE_HIDE_RIGHT) {
                    setX(this.screenWidth - getWidth());
                } else {
                    this.downTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        return false;
    }
}
