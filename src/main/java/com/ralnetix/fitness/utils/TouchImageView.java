/*
 * Zooms the shown image with a pinch gesture. The view starts fitted to its bounds; the first
 * scale step copies that fitted matrix and switches to matrix scaling, and from then on each step
 * multiplies a running zoom, clamped between 1 and MAX_ZOOM, scaling about the fingers' focus
 * point.
 */
package com.ralnetix.fitness.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted and zooms it, between 1x and 4x, with a pinch.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted image; onScale keeps it within 1 to MAX_ZOOM.
     */
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the fitted image.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The factor is the clamped target divided by the current zoom, so zoom times
                // factor never leaves the range; for example, zoom 3.5 and a gesture factor of 1.5
                // give a target of min(4, 5.25) = 4 and a factor of 4 / 3.5 ≈ 1.143.
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true for every event so the view keeps receiving the whole gesture, including
        // events the detector ignores.
        return true;
    }
}
