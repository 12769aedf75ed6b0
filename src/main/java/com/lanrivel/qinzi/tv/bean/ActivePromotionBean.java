/*
 * Response for the VIP promotion. The promotion sits two levels down and is reached as
 * getData().getActivePromotion(); either step may be null.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * VIP促销活动接口数据
 */
public class ActivePromotionBean extends TextBean {

    private ActivePromotionData data;

    public ActivePromotionData getData() {
        return data;
    }

    public void setData(ActivePromotionData data) {
        this.data = data;
    }

    /**
     * An extra wrapper layer that matches a data object holding an activePromotion entry.
     */
    public static class ActivePromotionData implements Serializable {

        private ActivePromotion activePromotion;

        public ActivePromotion getActivePromotion() {
            return activePromotion;
        }

        public void setActivePromotion(ActivePromotion activePromotion) {
            this.activePromotion = activePromotion;
        }
    }
}
