/*
 * Holds per-episode resume points: data wraps a list of PlayTime entries, each pairing an episode
 * number with a position. To find one episode's position a caller must scan the list, since
 * nothing here indexes it by number or prevents two entries for the same episode.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各集的播放进度
 */
public class PlayTimeBean extends TextBean {

    private PlayTimeData data;

    public PlayTimeData getData() {
        return data;
    }

    public void setData(PlayTimeData data) {
        this.data = data;
    }

    public static class PlayTimeData implements Serializable {

        /**
         * Null until set; reach it through getData().getPalyTimes(), checking data for null first.
         */
        private ArrayList<PlayTime> palyTimes;

        public ArrayList<PlayTime> getPalyTimes() {
            return palyTimes;
        }

        public void setPalyTimes(ArrayList<PlayTime> palyTimes) {
            this.palyTimes = palyTimes;
        }

        public static class PlayTime implements Serializable {

            /**
             * 第几集；time 为播放到的位置
             */
            private int number;
            /**
             * time is an int, so a missing value reads as 0, the same as the start position.
             */
            private int time;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }
}
