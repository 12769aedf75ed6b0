// Stand-in for BubbleView (com.cpiz.android.bubbleview): a PopupWindow that shows its content next to an anchor view.
package com.cpiz.android.bubbleview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {

    private final BubbleTextView mBubbleView;

    public BubblePopupWindow(View contentView, BubbleTextView bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBubbleView = bubbleView;
    }

    /**
     * Shows the popup placed by pos relative to the anchor, moved away from it by the margins.
     */
    public void showArrowTo(View anchor, RelativePos pos, int marginH, int marginV) {
        // The bubble view given to the constructor is never used here: the popup is only placed,
        // and its arrow is not turned toward the anchor, unlike BubbleView, whose showArrowTo also
        // points the bubble's arrow at the anchor.
        View content = getContentView();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(spec, spec);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + anchor.getWidth();
        int bottom = top + anchor.getHeight();

        int x;
        switch (pos.getHorizontalRelate()) {
            case RelativePos.TO_LEFT:
                x = left - width - marginH;
                break;
            case RelativePos.TO_RIGHT:
                x = right + marginH;
                break;
            case RelativePos.ALIGN_LEFT:
                x = left + marginH;
                break;
            case RelativePos.ALIGN_RIGHT:
                x = right - width - marginH;
                break;
            default:
                x = (left + right - width) / 2;
                break;
        }
        int y;
        switch (pos.getVerticalRelate()) {
            case RelativePos.ABOVE:
                y = top - height - marginV;
                break;
            case RelativePos.BELOW:
                y = bottom + marginV;
                break;
            case RelativePos.ALIGN_TOP:
                y = top + marginV;
                break;
            case RelativePos.ALIGN_BOTTOM:
                y = bottom - height - marginV;
                break;
            default:
                y = (top + bottom - height) / 2;
                break;
        }
        if (isShowing()) {
            update(x, y, -1, -1);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

}
