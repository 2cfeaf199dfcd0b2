/*
 * Eases animation progress along a cubic curve that moves fast at both ends and pauses around the
 * midpoint.
 */
package com.rensaro.baschi.custommenu;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Maps 0..1 onto -1..1, so an input of 0.25 returns 0.5*(-0.125+1)=0.4375.
        input = 2 * input - 1;
        return 0.5f * (input * input * input + 1);
    }

}
