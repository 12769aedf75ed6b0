/*
 * Holds an order history: a total plus a nested Orders wrapper whose list holds one Order per
 * purchase. Each Order keeps identifiers, goods name, quantity, points, price, payment type, a
 * status code with its display name, and a creation date. Reach the entries through
 * getData().getOrders(), checking each level for null.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单
 */
public class OrderBean extends TextBean {

    /**
     * 订单数
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * data defaults to null until set, separately from total.
     */
    private Orders data;

    public Orders getData() {
        return data;
    }

    public void setData(Orders data) {
        this.data = data;
    }

    /**
     * 列表
     */
    public static class Orders implements Serializable {

        /**
         * Declared as ArrayList, so setOrders accepts only ArrayList instances.
         */
        private ArrayList<Order> orders;

        public ArrayList<Order> getOrders() {
            return orders;
        }

        public void setOrders(ArrayList<Order> orders) {
            this.orders = orders;
        }
    }

    /**
     * 一个订单：status 0 待支付，1 待发货，2 已发货，3 已收货
     */
    public static class Order implements Serializable {

        /**
         * id and orderNo are separate strings; nothing here links one to the other.
         */
        private String id;
        private String orderNo;
        private String goodsName;
        /**
         * count and credits are ints and read 0 when unset, which can't be told apart from a real
         * zero.
         */
        private int count;
        private int credits;
        /**
         * price stays a string, so parse it before doing sums.
         */
        private String price;
        private String payType;
        /**
         * status is a string, so compare it with string values such as "1" rather than the int 1.
         * statusName is stored separately and is not derived from status.
         */
        private String status;
        private String statusName;
        /**
         * createDate is kept as text and never parsed here.
         */
        private String createDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
