/*
 * Models a VIP promotion as a background image address plus a list of PromotionScheme options to
 * buy. It is the object that ActivePromotionBean.ActivePromotionData carries.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * VIP促销活动
 */
public class ActivePromotion implements Serializable {

    private String backgroundUrl;
    /**
     * Null until set, so code that reads it must handle a missing list as well as an empty one.
     */
    private ArrayList<PromotionScheme> promotionScheme;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public ArrayList<PromotionScheme> getPromotionScheme() {
        return promotionScheme;
    }

    public void setPromotionScheme(ArrayList<PromotionScheme> promotionScheme) {
        this.promotionScheme = promotionScheme;
    }

    /**
     * One option to buy. Unlike the PromotionSchemeBean in ActivePromotionEntitty, it has an id, a
     * name and a gift flag, and it keeps the price as text.
     */
    public static class PromotionScheme implements Serializable {

        private String id;
        private String name;
        /**
         * Kept as a String, so any arithmetic on the amount needs parsing first. The home-page
         * variant stores the price as a double.
         */
        private String price;
        private String productCode;
        /**
         * An int flag whose values are not interpreted in this class; it reads 0 when unset.
         */
        private int isGiveGift;
        private String schemeImageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public int getIsGiveGift() {
            return isGiveGift;
        }

        public void setIsGiveGift(int isGiveGift) {
            this.isGiveGift = isGiveGift;
        }

        public String getSchemeImageUrl() {
            return schemeImageUrl;
        }

        public void setSchemeImageUrl(String schemeImageUrl) {
            this.schemeImageUrl = schemeImageUrl;
        }
    }
}
