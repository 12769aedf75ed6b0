/*
 * Response for spending records, read as getData().getConsumptionRecords() to get ConsumRecord
 * entries. Each entry holds a date, a description and an amount, all as strings.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消费记录
 */
public class ConsumptionRecordsBean extends TextBean {

    private ConsumptionRecords data;

    public ConsumptionRecords getData() {
        return data;
    }

    public void setData(ConsumptionRecords data) {
        this.data = data;
    }

    public static class ConsumptionRecords implements Serializable {

        private List<ConsumRecord> consumptionRecords;

        public List<ConsumRecord> getConsumptionRecords() {
            return consumptionRecords;
        }

        public void setConsumptionRecords(List<ConsumRecord> consumptionRecords) {
            this.consumptionRecords = consumptionRecords;
        }

        /**
         * Nested two levels deep, so code outside this file references it as
         * ConsumptionRecordsBean.ConsumptionRecords.ConsumRecord.
         */
        public static class ConsumRecord implements Serializable {

            /**
             * A raw date string; sorting these as text is correct only if every value uses the
             * same format.
             */
            private String createDate;
            private String info;
            /**
             * The amount is a String, so it is shown exactly as set and must be parsed before any
             * sum or comparison.
             */
            private String money;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
