/*
 * Contract for a helper that moves a MoveFrameLayout block between focused views. Callers hand it
 * the block, report each focus change with a scale and a transition duration, and the helper draws
 * the block on a Canvas.
 */
package com.open.tvwidget.shadowtools.tools;

import android.graphics.Canvas;
import android.view.View;

public interface MoveAnimationHelper {
    void drawMoveView(Canvas canvas);

    void rectMoveAnimation(View oldFocusView, float scale, float angleProgress);

    /**
     * 设置移动滑块
     */
    void setMoveView(MoveFrameLayout moveView);

    /**
     * 设置当前聚焦
     */
    void setFocusView(View currentFocusView, View oldFocusView, float scale);

    /**
     * 设置所有item是否需要覆写DrawUpRect函数
     */
    void setDrawUpRectEnabled(boolean drawUpState);

    /**
     * 获取移动方块
     */
    MoveFrameLayout getMoveView();

    /**
     * 设置动画时长
     */
    void setTranDurAnimTime(int tranDurAnimTime);
}
