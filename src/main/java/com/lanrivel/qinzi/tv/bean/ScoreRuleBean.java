/*
 * Carries the points rules as data: CreditsRules wraps an ArrayList of CreditsRule entries, each
 * holding a name, an integer credit count and an info text. The list is exposed as a concrete
 * ArrayList.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分规则
 */
public class ScoreRuleBean extends TextBean {

    private CreditsRules data;

    public CreditsRules getData() {
        return data;
    }

    public void setData(CreditsRules data) {
        this.data = data;
    }

    /**
     * 列表
     */
    public static class CreditsRules implements Serializable {

        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
         */
        private ArrayList<CreditsRule> creditsRules;

        public ArrayList<CreditsRule> getCreditsRules() {
            return creditsRules;
        }

        public void setCreditsRules(ArrayList<CreditsRule> creditsRules) {
            this.creditsRules = creditsRules;
        }
    }

    /**
     * 一条规则：名称、积分、说明
     */
    public static class CreditsRule implements Serializable {

        private String name;
        /**
         * A primitive int, so a value that is never set reads as 0 and cannot be told apart from a
         * real zero points.
         */
        private int credits;
        private String info;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
