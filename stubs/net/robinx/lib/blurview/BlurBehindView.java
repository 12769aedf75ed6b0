// Stand-in for BlurView (net.robinx.lib.blurview): a layer over the screen; it dims what is behind instead of blurring it.
package net.robinx.lib.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BlurBehindView extends RelativeLayout {

    /**
     * Semi-transparent black drawn in place of the blur.
     */
    private static final int DIM_COLOR = 0x99000000;

    public BlurBehindView(Context context) {
        super(context);
        setBackgroundColor(DIM_COLOR);
    }

    public BlurBehindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(DIM_COLOR);
    }

    public BlurBehindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(DIM_COLOR);
    }
}
