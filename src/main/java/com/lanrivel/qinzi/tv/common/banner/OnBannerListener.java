package com.lanrivel.qinzi.tv.common.banner;

/**
 * 轮播图回调
 */
public interface OnBannerListener {
    /** 点击第 position 张(真实序号) */
    void OnBannerClick(int position);

    /** 翻到第 position 页(ViewPager 页序号, 用 Banner.toRealPosition 换算) */
    void onSelected(int position);

    /** 最后一张已显示 */
    void onItemShowEnd();
}
