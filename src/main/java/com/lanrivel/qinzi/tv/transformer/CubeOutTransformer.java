/*
 * Rotates each page about the Y axis by 90 degrees per unit of position, hinged on its right edge
 * left of centre and on its left edge otherwise.
 */
package com.lanrivel.qinzi.tv.transformer;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY( 90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
