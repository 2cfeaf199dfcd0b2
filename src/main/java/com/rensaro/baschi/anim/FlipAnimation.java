/*
 * Rotates a view in 3D about its vertical or horizontal axis through a given pivot. On each frame
 * the angle is interpolated between the start and end degrees, a Camera turns it into a
 * perspective matrix, and the matrix is shifted so the turn happens about (centerX, centerY). The
 * Camera is created in initialize, which the animation framework calls before applyTransformation.
 */
package com.rensaro.baschi.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 三维翻转动画，direction 为 0 时绕 Y 轴，为 1 时绕 X 轴
 */
public class FlipAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    /**
     * 0 rotates about the Y axis; any other value, not only 1, rotates about X.
     */
    private final int mDirection;
    private Camera mCamera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, int direction) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDirection = direction;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: from 0 to 90 degrees at interpolatedTime 0.5 gives 45. Any
        // interpolator has already been applied to interpolatedTime.
        float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        Matrix matrix = t.getMatrix();
        // save and restore bracket the rotation so each frame starts from an unrotated camera
        // instead of adding to the previous frame's angle.
        mCamera.save();
        if (mDirection == 0) {
            mCamera.rotateY(degrees);
        } else {
            mCamera.rotateX(degrees);
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the pivot to the origin before the rotation and back afterwards makes the view
        // turn about the given centre; without these two calls it would swing about its top-left
        // corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
