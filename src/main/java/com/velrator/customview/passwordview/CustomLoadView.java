/*
 * Draws a circular loading indicator whose look depends on the status field. A status of 1 spins
 * an arc that grows and shrinks, 2 traces a circle and then a check mark in the success color, and
 * any other value, including the initial 0, traces a circle and then a two-stroke cross in the
 * failure color. The constructor reads colors, stroke width and radius from styled attributes,
 * then builds the paint and paths from them. The spinner keeps itself running by invalidating on
 * every frame, while the traced shapes follow progress fractions such as circleProgress, which the
 * ValueAnimator drives from 0 to 1.
 */
package com.velrator.customview.passwordview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrator.customview.R;

/**
 * 自定义画圆加载动画
 */

public class CustomLoadView extends View {

    private int progressColor;
    private int successColor;
    private int failureColor;
    private float progressWidth;
    private Paint progressPaint;
    /**
     * Circle radius in pixels; it sets the size of bounds, the rotation pivot and the measured
     * size.
     */
    private float radius;

    /**
     * Fractions from 0 to 1 giving how much of each traced path is drawn in the success and
     * failure branches.
     */
    private float circleProgress;
    private float checkProgress;
    private float crossFirstProgress;
    private float crossSecondProgress;

    /**
     * Spinner state in degrees: endAngle marks where the current cycle began, startAngle where the
     * arc now starts, and sweepAngle its length.
     */
    private int startAngle = -90;
    private int endAngle = -90;
    private int status = 0;
    private int sweepAngle = 120;
    /**
     * Extra rotation that builds up across frames and is applied to the whole arc.
     */
    private int rotation = 0;

    private Path circlePath;
    private PathMeasure pathMeasure;
    private Path segmentPath;
    private Path checkPath;
    private Path crossFirstPath;

    private RectF bounds;
    private ValueAnimator animator;

    private StatusListener listener;
    private Path crossSecondPath;

    public CustomLoadView(Context context) {
        this(context, null);
    }

    public CustomLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public CustomLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CustomLoadView, defStyleAttr, 0);
        progressColor = typedArray.getColor(R.styleable.CustomLoadView_progress_color, ContextCompat.getColor(context, R.color.blue_00));
        successColor = typedArray.getColor(R.styleable.CustomLoadView_load_success_color, ContextCompat.getColor(context, R.color.blue_00));
        failureColor = typedArray.getColor(R.styleable.CustomLoadView_load_failure_color, ContextCompat.getColor(context, R.color.blue_00));
        // Defaults of 6 and 100 are used as raw pixels, because getDimension returns a missing
        // attribute's default unchanged.
        progressWidth = typedArray.getDimension(R.styleable.CustomLoadView_progress_width, 6);
        radius = typedArray.getDimension(R.styleable.CustomLoadView_progress_radius, 100);
        typedArray.recycle();
        // The paint, paths and bounds read the attribute values, so they must be built only after
        // the TypedArray has been read.
        initPaint();
        initPaths();
        initAnimator();
    }

    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initPaths() {
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
        checkPath = new Path();
        crossSecondPath = new Path();
        crossFirstPath = new Path();
        // Square box for the spinner arc, in coordinates that onDraw has already shifted by the
        // padding.
        bounds = new RectF(0, 0, radius * 2, radius * 2);
    }

    private void initAnimator() {
        // Each update stores the animated fraction in circleProgress and redraws the view.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (status == 1) {
            // Growth phase: while the arc still starts where the cycle began, it lengthens by 6
            // degrees a frame. From -90 with a sweep of 120, it reaches 300 after 30 frames.
            if (startAngle == endAngle) {
                sweepAngle += 6;
            }

            // Shrink phase: once the sweep hits 300, the start moves 6 degrees a frame and the
            // sweep drops by 6 until it is no longer above 20, ending at 18 from 300.
            if (sweepAngle >= 300 || startAngle > endAngle) {
                startAngle += 6;
                if (sweepAngle > 20) {
                    sweepAngle -= 6;
                }
            }

            // The cycle ends once the start is more than 300 degrees past the cycle's origin. From
            // -90 this happens at 216, after 51 steps. The start then wraps into 0 to 359 and
            // becomes the new origin, and the sweep restarts at 20.
            if (startAngle > endAngle + 300) {
                startAngle = startAngle % 360;
                endAngle = startAngle;
                sweepAngle = 20;
            }
            // Turns the arc 4 more degrees each frame about (radius, radius), the centre of
            // bounds.
            rotation += 4;
            canvas.rotate(rotation, radius, radius);

            canvas.drawArc(bounds, startAngle, sweepAngle, false, progressPaint);

            // Asks for the next frame at once, so the spinner keeps moving for as long as status
            // stays 1.
            invalidate();

        } else if (status == 2) {
            progressPaint.setColor(successColor);
            // The circle is centred at half the view width on both axes.
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            // Draws only the first circleProgress share of the circle's length; at 0.5, half the
            // outline appears, starting where addCircle begins the contour.
            pathMeasure.getSegment(0, circleProgress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, progressPaint);
            // The check mark is drawn only once the animator has reached exactly 1, the value of
            // its final frame.
            if (circleProgress == 1.0f) {
                // The check mark points scale with the width. getWidth()/8 and /5 are integer
                // divisions done before the float factors, so a width of 240 gives the points (75,
                // 120), (109.09, 144) and (160, 96).
                checkPath.moveTo(getWidth() / 8 * 2.5f, getWidth() / 2);
                checkPath.lineTo(getWidth() / 2.2f, getWidth() / 5 * 3);
                checkPath.lineTo(getWidth() / 3 * 2, getWidth() / 5 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(checkPath, false);
                pathMeasure.getSegment(0, checkProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, progressPaint);
            }
        } else {
            progressPaint.setColor(failureColor);
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, circleProgress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, progressPaint);
            if (circleProgress == 1.0f) {
                // The first cross stroke runs from the upper-right third point to the lower-left
                // one; a width of 240 gives (160, 80) to (80, 160).
                crossFirstPath.moveTo(getWidth() / 3 * 2, getWidth() / 3);
                crossFirstPath.lineTo(getWidth() / 3, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossFirstPath, false);
                pathMeasure.getSegment(0, crossFirstProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, progressPaint);
            }

            // The second stroke, from top-left to bottom-right, starts only after the first is
            // fully drawn, so the cross appears one stroke at a time.
            if (crossFirstProgress == 1.0f) {
                crossSecondPath.moveTo(getWidth() / 3, getWidth() / 3);
                crossSecondPath.lineTo(getWidth() / 3 * 2, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossSecondPath, false);
                pathMeasure.getSegment(0, crossSecondProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, progressPaint);
            }
        }

    }

    private void setStatus(int status) {
        this.status = status;
    }

    /**
     * Any mode other than EXACTLY gets the diameter plus the stroke width plus the padding; a
     * radius of 100, a stroke width of 6 and no padding measure 206 by 206.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthSpecMode == MeasureSpec.EXACTLY
                ? widthSpecSize : (int) (radius * 2 + progressWidth + getPaddingLeft() + getPaddingRight());

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSpecMode == MeasureSpec.EXACTLY
                ? heightSpecSize : (int) (radius * 2 + progressWidth + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    public interface StatusListener {

    }
}
