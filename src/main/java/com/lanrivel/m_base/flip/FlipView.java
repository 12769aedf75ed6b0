/*
 * Shows one adapter item at a time as a full-size child and flips between items by rotating about
 * the X axis. flipTo swaps the page through showPage, which offers the current view back to the
 * adapter for reuse, then animates the new page flat and notifies OnFlipListener; targets out of
 * range go to overFlip instead. Vertical drags are intercepted past the touch slop, tilt the page
 * while moving when peek is enabled, and on release flip to the next page for an upward drag or
 * the previous page for a downward one. A DataSetObserver clamps mCurrentPage into the adapter's
 * count whenever the data changes.
 */
package com.lanrivel.m_base.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * 翻页控件: 一次显示适配器的一页, flipTo 或上下滑动翻页(翻转动画), 翻过首尾页时回调 OnOverFlipListener
 */
public class FlipView extends FrameLayout {
    /**
     * Milliseconds for a full flip; the rubber-band bounce uses half of this in each direction.
     */
    private static final long FLIP_DURATION = 300;
    /** 橡皮筋效果最大拉动角度 */
    private static final float MAX_RUBBER_BAND_DEGREES = 15f;

    public interface OnFlipListener {
        void onFlippedToPage(FlipView flipView, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView flipView, OverFlipMode overFlipMode, boolean overFlipping, float distance, float velocity);
    }

    private ListAdapter mAdapter;
    private View mPageView;
    /**
     * -1 means no page is shown, which is the state while the adapter is null or empty.
     */
    private int mCurrentPage = -1;
    private boolean mPeekEnabled = true;
    /**
     * With the default GLOW mode overFlip animates nothing and only reports to the listener.
     */
    private OverFlipMode mOverFlipMode = OverFlipMode.GLOW;
    private OnFlipListener mOnFlipListener;
    private OnOverFlipListener mOnOverFlipListener;
    private float mDownY;
    /**
     * System touch slop in pixels; vertical travel at or below it is not treated as a drag.
     */
    private final int mTouchSlop;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter.getCount();
            // An empty adapter clears the child and returns to the no-page state.
            if (count == 0) {
                removeAllViews();
                mPageView = null;
                mCurrentPage = -1;
            } else {
                // Clamps the kept page into the new range: with mCurrentPage 5 and a count of 3
                // page 2 is shown, and -1 becomes page 0.
                showPage(Math.max(0, Math.min(mCurrentPage, count - 1)));
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled like a change, so the count is simply read again.
            onChanged();
        }
    };

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter first, so its later changes no longer reach this
        // view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        // Clearing mPageView means the new adapter's first getView gets a null convertView rather
        // than a view built by the old adapter.
        removeAllViews();
        mPageView = null;
        mCurrentPage = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
            if (adapter.getCount() > 0) {
                showPage(0);
            }
        }
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setPeekEnabled(boolean peekEnabled) {
        mPeekEnabled = peekEnabled;
    }

    public void setOverFlipMode(OverFlipMode overFlipMode) {
        mOverFlipMode = overFlipMode;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        mOnFlipListener = onFlipListener;
    }

    public void setOnOverFlipListener(OnOverFlipListener onOverFlipListener) {
        mOnOverFlipListener = onOverFlipListener;
    }

    /**
     * 翻到第 page 页; 超出范围时按翻过首尾处理
     */
    public void flipTo(int page) {
        // Without pages there is nothing to show, so showPage is never reached with an invalid
        // index.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // On page 0 with 3 items, flipTo(-1) overflips with direction -1 and flipTo(3) with
        // direction 1; the current page stays as it is.
        if (page < 0 || page >= mAdapter.getCount()) {
            overFlip(page < 0 ? -1 : 1);
            return;
        }
        // An equal index counts as forward, so flipping to the current page replays the forward
        // animation.
        boolean forward = page >= mCurrentPage;
        showPage(page);
        // 新页从翻起的角度转到平面
        mPageView.setPivotY(forward ? 0 : mPageView.getHeight());
        // Forward flips hinge on the top edge starting at -90 degrees, backward flips on the
        // bottom edge starting at 90, and both animate to 0.
        mPageView.setRotationX(forward ? -90f : 90f);
        mPageView.animate().rotationX(0f).setDuration(FLIP_DURATION).start();
        if (mOnFlipListener != null) {
            // Fires as soon as the animation starts, not when it ends.
            mOnFlipListener.onFlippedToPage(this, page, mAdapter.getItemId(page));
        }
    }

    private void showPage(int page) {
        // The current view is passed as convertView; if the adapter returns that same instance it
        // has been rebound in place and the child list is left untouched.
        View view = mAdapter.getView(page, mPageView, this);
        if (view != mPageView) {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPageView = view;
        }
        // Set even when the view was reused, so getCurrentPage always matches the bound item.
        mCurrentPage = page;
    }

    /**
     * direction: -1 翻过第一页, 1 翻过最后一页
     */
    private void overFlip(int direction) {
        // A quarter of the height signed by direction: for an 800 px tall view, overflipping past
        // the end reports 200 and past the start -200.
        float distance = direction * getHeight() / 4f;
        if (mOverFlipMode == OverFlipMode.RUBBER_BAND && mPageView != null) {
            mPageView.setPivotY(direction < 0 ? 0 : mPageView.getHeight());
            // Tilts 15 degrees toward the overflip direction over 150 ms, then the end action
            // returns the page to flat over another 150 ms.
            mPageView.animate().rotationX(direction * MAX_RUBBER_BAND_DEGREES).setDuration(FLIP_DURATION / 2)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mPageView.animate().rotationX(0f).setDuration(FLIP_DURATION / 2).start();
                        }
                    }).start();
        }
        if (mOnOverFlipListener != null) {
            // Reports the start and the end of the overflip back to back, both with velocity 0.
            mOnOverFlipListener.onOverFlip(this, mOverFlipMode, true, distance, 0f);
            mOnOverFlipListener.onOverFlip(this, mOverFlipMode, false, 0f, 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the down position for every gesture, even one a child handles, because once the
        // gesture is intercepted onTouchEvent never sees this ACTION_DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            // Once vertical travel passes the slop, returning true takes the rest of the gesture
            // away from the child and sends it to onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Returning true on down keeps this view receiving the gesture when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 开启预览时页面跟随手指翻起一点
                if (mPeekEnabled && mPageView != null) {
                    float dy = event.getY() - mDownY;
                    // Dragging up hinges on the bottom edge and dragging down on the top; rotation
                    // is -dy/10 clamped to ±15 degrees, so a 60 px upward drag gives 6 degrees and
                    // a 200 px drag hits the limit.
                    mPageView.setPivotY(dy < 0 ? mPageView.getHeight() : 0);
                    mPageView.setRotationX(Math.max(-MAX_RUBBER_BAND_DEGREES, Math.min(MAX_RUBBER_BAND_DEGREES, -dy / 10f)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = event.getY() - mDownY;
                if (mPageView != null) {
                    // Clears the peek tilt before deciding, so a short drag leaves the page flat.
                    mPageView.setRotationX(0f);
                }
                if (Math.abs(dy) > mTouchSlop) {
                    // Upward drags (dy < 0) go to the next page and downward drags to the previous
                    // one; past either end flipTo turns this into an overflip, and a cancel is
                    // judged like a release.
                    flipTo(dy < 0 ? mCurrentPage + 1 : mCurrentPage - 1);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
