/*
 * Stand-in for the page of the OpenGL page-curl renderer (CurlView), which is not rebuilt here:
 * it only keeps the front side's texture and colour (all that CurlView draws) as the page providers set them.
 */
package com.rensaro.baschi.common.curl;

import android.graphics.Bitmap;

public class CurlPage {

    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    public static final int SIDE_BOTH = 3;

    Bitmap frontTexture;
    int frontColor;

    public void setTexture(Bitmap texture, int side) {
        if ((side & SIDE_FRONT) != 0) {
            frontTexture = texture;
        }
    }

    public void setColor(int color, int side) {
        if ((side & SIDE_FRONT) != 0) {
            frontColor = color;
        }
    }
}
