/*
 * Banner that moves a ViewPager forward on a timer and shows the current page in a row of
 * indicator dots. Sizes, dot images, delay and dot visibility come from styled attributes in the
 * constructor. A caller gives the pager through setViewPager, which attaches the page listener,
 * transformer and scroll speed. It then adds content through initlayout, which also builds the dot
 * row, calls setDataSize to make one dot per real item, and calls setAutoPlay to start the handler
 * loop. Adapters report a huge count so paging seems endless, and the dot index is the page index
 * modulo size.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.transformer.ScaleInTransformer;
import com.lanrivel.qinzi.tv.utils.CommonUtils;

/**
 * 自动轮播图
 */
public class AutoScrollerViewPager extends LinearLayout {

    private ViewPager mViewPager;
    private LinearLayout pointLayout;
    /**
     * Number of real items. It stays zero until setDataSize gets a positive value, and while it is
     * zero, page changes leave the dots alone.
     */
    private int size;
    private Context mContext;
    private boolean isShowPoint = true;
    /**
     * Set by pause and cleared by start. The handler still reschedules while it is set, but it
     * skips the page change.
     */
    private boolean isTouch = false;
    private int pagerHeight;
    private int leftMargin, rightMargin;
    private int pointWidth, pointHeight, pointTopMargin;
    /**
     * Milliseconds between automatic page moves. The constructor replaces this default with the
     * styled value.
     */
    private int delayedTime = 5000;
    private int item_margin = 0;
    private int point_unselet;
    private int point_select;
    private RelativeLayout relativeLayout;
    private FrameLayout frameLayout;

    public AutoScrollerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // Attributes are read by index into the styleable array. Size defaults are in pixels and
        // are then scaled, with horizontal values passing 0 and vertical ones 1 as the last
        // argument.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollerViewPager);
        //获取高度
        pagerHeight = (int) ta.getDimension(4, 500);
        pagerHeight = FitViewUtil.scaleValue(getContext(), pagerHeight, 1);
        //获取ViewPage左右的间距
        leftMargin = (int) ta.getDimension(3, 800);
        leftMargin = FitViewUtil.scaleValue(getContext(), leftMargin, 0);
        rightMargin = (int) ta.getDimension(10, 800);
        rightMargin = FitViewUtil.scaleValue(getContext(), rightMargin, 0);
        //获取轮播指示点的宽高
        pointWidth = (int) ta.getDimension(9, 80);
        pointWidth = FitViewUtil.scaleValue(getContext(), pointWidth, 0);
        pointHeight = (int) ta.getDimension(5, 80);
        pointHeight = FitViewUtil.scaleValue(getContext(), pointHeight, 1);
        pointTopMargin = (int) ta.getDimension(7, 200);
        pointTopMargin = FitViewUtil.scaleValue(getContext(), pointTopMargin, 1);
        //点是否显示
        isShowPoint = ta.getBoolean(1, true);
        //点未选中的图片
        point_unselet = ta.getResourceId(8, R.mipmap.point_white);
        //点选中的资源
        point_select = ta.getResourceId(6, R.mipmap.point_blue);
        //轮播的时间间隔
        delayedTime = ta.getInt(0, 5000);
        //轮播两边图片明显度
        item_margin = (int) ta.getDimension(2, 0);
        // Returns the TypedArray to the framework, so ta must not be read after this.
        ta.recycle();
    }

    private void initview() {
        relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setClipChildren(false);

        mViewPager = new ViewPager(mContext);
        mViewPager.setClipChildren(false);
        relativeLayout.addView(mViewPager);

        RelativeLayout.LayoutParams paramsRe = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        paramsRe.width = LayoutParams.MATCH_PARENT;
        paramsRe.height = pagerHeight;
        paramsRe.leftMargin = leftMargin;
        paramsRe.rightMargin = rightMargin;
        mViewPager.setLayoutParams(paramsRe);

        addView(relativeLayout);
        if (isShowPoint) {
            pointLayout = new LinearLayout(mContext);
            LayoutParams pointGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, pointHeight);
            pointGroupParams.gravity = Gravity.CENTER_HORIZONTAL;
            pointGroupParams.topMargin = pointTopMargin;
            pointLayout.setLayoutParams(pointGroupParams);
            addView(pointLayout);
        }
    }

    /**
     * 初始化
     */
    public void initlayout(View view) {
        // A null view is skipped. Any view added here comes before the dot row, so the dots sit
        // below it in this vertical layout.
        if (view != null) {
            addView(view);
        }
        // The dot row must exist before setDataSize, which only adds dots when pointLayout is set.
        if (isShowPoint) {
            pointLayout = new LinearLayout(mContext);
            LayoutParams pointGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, pointHeight);
            pointGroupParams.gravity = Gravity.CENTER_HORIZONTAL;
            pointGroupParams.topMargin = pointTopMargin;
            pointLayout.setLayoutParams(pointGroupParams);
            addView(pointLayout);
        }
    }


    //设置轮播
    public void setAutoPlay(boolean isAuto) {
        if (isAuto) {
            // Posts the first tick, and each handled tick posts the next. Passing false leaves a
            // running loop in place; only releaseHandler removes it.
            mHandler.sendEmptyMessageDelayed(0, delayedTime);
        }
    }


    //设置适配器
    public void setAdapter(PagerAdapter adapter) {
        // If setViewPager has not run, mViewPager is null and the adapter is dropped without
        // notice.
        if (adapter == null || mViewPager == null) {
            return;
        }
        mViewPager.setAdapter(adapter);

    }

    //设置时间间隔
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    //手指松开
    public void start() {
        isTouch = false;
    }

    //手指按下
    public void pause() {
        isTouch = true;
    }

    /**
     * 设置viewpage
     */
    public void setViewPager(ViewPager viewPager) {
        // A null argument keeps the previous pager, but initListener still runs and needs
        // mViewPager to be non-null.
        if (viewPager != null) {
            this.mViewPager = viewPager;
        }
        initListener();
    }

    public ViewPager getViewPager() {
        return mViewPager != null ? mViewPager : null;
    }

    //监听点的位置
    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Adapter positions run past the item count, so the modulo picks the dot. For
                // example, with size 3, page 7 lights dot 1.
                if (size > 0) {
                    clearPointState();
                    pointSelect(position % size);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first argument makes ViewPager draw pages in reverse order while the transformer
        // scales them.
        mViewPager.setPageTransformer(true, new ScaleInTransformer());

        // Sets the page scroll duration to 500 through the helper, so timed moves animate at that
        // pace.
        CommonUtils.controlViewPagerSpeed(mContext, mViewPager, 500);
    }

    //设置数据数量
    public void setDataSize(int size) {
        // A size of zero or less is ignored, and size and the dots stay as they were.
        if (size > 0) {
            this.size = size;
            if (isShowPoint) {
                for (int i = 0; i < size; i++) {
                    View pointView = new View(mContext);
                    LayoutParams pointParams = new LayoutParams(pointWidth, pointHeight);
                    pointParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // A fixed 30 px gap between dots, not scaled like their width and height.
                    pointParams.rightMargin = 30;
                    pointView.setLayoutParams(pointParams);
                    pointView.setBackgroundResource(point_unselet);
                    if (pointLayout != null) {
                        pointLayout.addView(pointView);
                    }
                }
                // Lights dot 0 as soon as the dots are made.
                pointSelect(0);
            }

        }
    }

    private void pointSelect(int pos) {
        if (pointLayout == null) {
            return;
        }
        // getChildAt returns null for an index outside the row, so an out-of-range position
        // changes nothing.
        View v = pointLayout.getChildAt(pos);
        if (v != null) {
            v.setBackgroundResource(this.point_select);
        }
    }

    private void clearPointState() {
        // Resets each dot to the unselected image before onPageSelected lights one.
        if (pointLayout != null && pointLayout.getChildCount() > 0) {
            for (int i = 0; i < pointLayout.getChildCount(); i++) {
                View v = pointLayout.getChildAt(i);
                v.setBackgroundResource(this.point_unselet);
            }
        }

    }

    /**
     * Built on the thread that creates the view, so ticks run on that thread's looper. Each tick
     * moves one page forward and posts the next one after delayedTime.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = mViewPager.getCurrentItem() + 1;
            // When the current item is Integer.MAX_VALUE, adding 1 overflows to Integer.MIN_VALUE
            // and subtracting 1 wraps back, so the pager jumps to page 0.
            if (position - 1 == Integer.MAX_VALUE) {
                position = 0;
            }
            if (!isTouch) {
                mViewPager.setCurrentItem(position);
            }
            mHandler.sendEmptyMessageDelayed(0, delayedTime);
        }
    };


    public void releaseHandler() {
        if (mHandler != null) {
            // Removing all callbacks and messages ends the timer loop. Call it when the view goes
            // away.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adapter base that reports Integer.MAX_VALUE pages so the pager can keep moving forward
     * without reaching an end.
     */
    public static class WeatherPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key object only by identity, so instantiateItem must return the
            // page view itself.
            return view == object;
        }
    }
}
