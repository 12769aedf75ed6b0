/*
 * Image carousel built on a ViewPager that it creates as its only child. Callers chain the
 * setters, give images to setImages and then call start, which builds the pages, sets the adapter
 * and posts the auto-play step on a main-thread handler. When looping, the page listener stops the
 * two extra pages from reporting selections and jumps to the matching real page once scrolling
 * goes idle. releaseBanner cancels the pending auto-play.
 */
package com.lanrivel.qinzi.tv.common.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 循环时在首尾各多放一页(最后一张/第一张), 停在多出的页上时跳回对应的真实页
 */
public class Banner extends FrameLayout {
    private ViewPager mViewPager;
    private Activity mActivity;
    private GlideImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    /**
     * Image sources exactly as passed to setImages; each one is handed unchanged to
     * GlideImageLoader.displayImage.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * Pages in ViewPager order. When looping there are mCount + 2 entries, where index 0 shows the
     * last image and index mCount + 1 shows the first; otherwise there is one entry per image.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private boolean mRepeat = true;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    /**
     * Number of real images, set by setImages. The pages are rebuilt only in start, so start must
     * follow setImages for the pages to match this count.
     */
    private int mCount;

    /**
     * Bound to the main looper so the auto-play step always runs on the UI thread, where the
     * ViewPager must be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation and posts itself again after mDelayTime ms.
            // With one image, or with auto-play off, it neither moves nor reposts, so the cycle
            // stays stopped until start posts it again.
            if (mCount > 1 && mAutoPlay) {
                int next = mViewPager.getCurrentItem() + 1;
                // Without looping, e.g. 3 images on pages 0 to 2, page 2 wraps to 0. With looping,
                // a step onto the extra last page is turned into page 1 by the idle handler in the
                // page listener.
                if (next >= mImageViews.size()) {
                    next = 0;
                }
                mViewPager.setCurrentItem(next, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Installs the page listener once for the life of the view; nothing is shown until start sets
     * an adapter.
     */
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 首尾多出的页不回调, 跳回真实页时再回调
                if (isLooping() && (position == 0 || position == mCount + 1)) {
                    return;
                }
                // onSelected receives the ViewPager index, not the image index. With 3 images and
                // looping, the last image sits on page 3, so toRealPosition(3) = 2 = mCount - 1
                // and onItemShowEnd fires as well.
                if (mOnBannerListener != null) {
                    mOnBannerListener.onSelected(position);
                    if (mCount > 0 && toRealPosition(position) == mCount - 1) {
                        mOnBannerListener.onItemShowEnd();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在首尾多出的页上时, 无动画跳到对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && isLooping()) {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        // With 3 images, going idle on page 0 (copy of image 2) jumps to page 3,
                        // and going idle on page 4 (copy of image 0) jumps to page 1, so the user
                        // never rests on a copy.
                        mViewPager.setCurrentItem(mCount, false);
                    } else if (current == mCount + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * Looping needs repeat enabled and at least two images; with a single image no extra pages are
     * added and the jump logic stays off.
     */
    private boolean isLooping() {
        return mRepeat && mCount > 1;
    }

    public Banner setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public Banner isRepeat(boolean repeat) {
        mRepeat = repeat;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Creates the transformer through its no-argument constructor; if that throws, the pager is
     * left with no transformer and the exception does not reach the caller.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            mViewPager.setPageTransformer(true, null);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    /**
     * Copies the items into the banner's own list, so later changes to the caller's list do not
     * affect it; null counts as no images. It only records the images, and start must run to
     * rebuild the pages.
     */
    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        mCount = mImages.size();
        return this;
    }

    /**
     * Rebuilds every page and a new adapter from the current images and settings. For images A, B,
     * C with repeat the pages are C, A, B, C, A, starting on page 1 (A). Pending auto-play steps
     * are removed before one new step is posted, so calling start again does not double the speed.
     */
    public Banner start() {
        mImageViews.clear();
        if (isLooping()) {
            mImageViews.add(createImageView(mCount - 1));
        }
        for (int i = 0; i < mCount; i++) {
            mImageViews.add(createImageView(i));
        }
        if (isLooping()) {
            mImageViews.add(createImageView(0));
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(isLooping() ? 1 : 0, false);
        mHandler.removeCallbacks(mAutoPlayRunnable);
        if (mAutoPlay) {
            mHandler.postDelayed(mAutoPlayRunnable, mDelayTime);
        }
        return this;
    }

    /**
     * Builds the page for image index realPosition. The extra pages reuse the index of the image
     * they copy, so clicks on them report the real image. When setActivity was called, the
     * activity is passed to the loader instead of the view's context.
     */
    private ImageView createImageView(final int realPosition) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mImageLoader != null) {
            mImageLoader.displayImage(mActivity != null ? mActivity : getContext(), mImages.get(realPosition), imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBannerListener != null) {
                    mOnBannerListener.OnBannerClick(realPosition);
                }
            }
        });
        return imageView;
    }

    /**
     * ViewPager 页序号换算成图片序号
     */
    public int toRealPosition(int position) {
        if (mCount == 0) {
            return 0;
        }
        int real = isLooping() ? (position - 1) % mCount : position % mCount;
        return real < 0 ? real + mCount : real;
    }

    /**
     * Clears every pending callback and message on the handler, which stops auto-play until start
     * posts it again.
     */
    public void releaseBanner() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Serves the prebuilt ImageViews by index. Each page object is the view itself, so
     * isViewFromObject is an identity check and destroyItem only detaches the view, which stays in
     * mImageViews for reuse.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
