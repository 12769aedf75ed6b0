/*
 * Response for the home-page promotion, read as
 * getData().getActivePromotion().getPromotionScheme(). It defines its own nested
 * ActivePromotionBean and PromotionSchemeBean, which are separate from the top-level
 * ActivePromotionBean and ActivePromotion types. These nested types have a cover image instead of
 * a background and a numeric price.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页促销活动
 */
public class ActivePromotionEntitty extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * This type name resolves to the nested DataBean.ActivePromotionBean declared below, which
         * shadows the top-level ActivePromotionBean in this package. To refer to the top-level
         * class here, qualify it with its package.
         */
        private ActivePromotionBean activePromotion;

        public ActivePromotionBean getActivePromotion() {
            return activePromotion;
        }

        public void setActivePromotion(ActivePromotionBean activePromotion) {
            this.activePromotion = activePromotion;
        }

        public static class ActivePromotionBean implements Serializable {

            private String coverImageUrl;
            /**
             * Null until set. It is a List rather than the ArrayList used by ActivePromotion, so
             * any List implementation fits.
             */
            private List<PromotionSchemeBean> promotionScheme;

            public String getCoverImageUrl() {
                return coverImageUrl;
            }

            public void setCoverImageUrl(String coverImageUrl) {
                this.coverImageUrl = coverImageUrl;
            }

            public List<PromotionSchemeBean> getPromotionScheme() {
                return promotionScheme;
            }

            public void setPromotionScheme(List<PromotionSchemeBean> promotionScheme) {
                this.promotionScheme = promotionScheme;
            }

            public static class PromotionSchemeBean implements Serializable {

                private int code;
                /**
                 * A double, so a value like 0.1 is stored inexactly; format it before showing it
                 * and avoid comparing it with ==.
                 */
                private double price;
                private String productCode;
                private String schemeImageUrl;
                /**
                 * Starts false on a new instance and changes only through setSelected.
                 */
                private boolean selected;

                /**
                 * Reads 0 when no code was set.
                 */
                public int getCode() {
                    return code;
                }

                public void setCode(int code) {
                    this.code = code;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductCode() {
                    return productCode;
                }

                public void setProductCode(String productCode) {
                    this.productCode = productCode;
                }

                public String getSchemeImageUrl() {
                    return schemeImageUrl;
                }

                public void setSchemeImageUrl(String schemeImageUrl) {
                    this.schemeImageUrl = schemeImageUrl;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
