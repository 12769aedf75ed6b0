/*
 * Tilts a bitmap or a canvas in 3D with an android.graphics.Camera, rotating about X, then Y, then
 * Z. Both methods first move any non-zero multiple of 90 degrees on by one degree, and both return
 * null for a null input.
 */
package com.lanrivel.qinzi.tv.utils;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class RotateUtil {

    public static Bitmap getRotateBitmap(Bitmap resouse_bitmap, int degree_x, int degree_y, int degree_z) {
        Bitmap bitmap= null;
        if (resouse_bitmap == null) {
            return null;
        }
        // 非零的90度整数倍角各加1度
        if (degree_x % 90 == 0 && degree_x != 0) {
            degree_x += 1;
        }
        if (degree_y % 90 == 0 && degree_y != 0) {
            degree_y += 1;
        }
        if (degree_z % 90 == 0 && degree_z != 0) {
            degree_z += 1;
        }
        // The camera state is saved and restored around the rotations, and only the resulting
        // matrix is passed to createBitmap with filtering on.
        Matrix matrix = new Matrix();
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(degree_x);
        camera.rotateY(degree_y);
        camera.rotateZ(degree_z);
        camera.getMatrix(matrix);
        camera.restore();
        bitmap=Bitmap.createBitmap(resouse_bitmap, 0, 0, resouse_bitmap.getWidth(), resouse_bitmap.getHeight(), matrix, true);
        return bitmap;
    }


    //targets to view
    public static Canvas rotateView(Canvas canvas, int degree_x, int degree_y, int degree_z) {
        if (canvas == null) {
            return null;
        }
        // Same adjustment as for bitmaps: 90 becomes 91 and -180 becomes -179, while 0 and 45 stay
        // as they are.
        if (degree_x % 90 == 0 && degree_x != 0) {
            degree_x += 1;
        }
        if (degree_y % 90 == 0 && degree_y != 0) {
            degree_y += 1;
        }
        if (degree_z % 90 == 0 && degree_z != 0) {
            degree_z += 1;
        }
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(degree_x);
        camera.rotateY(degree_y);
        camera.rotateZ(degree_z);
        // The rotation is concatenated onto the canvas's current matrix, so it affects whatever is
        // drawn next; the same canvas object is returned.
        camera.applyToCanvas(canvas);
        camera.restore();

        return canvas;
    }


}
