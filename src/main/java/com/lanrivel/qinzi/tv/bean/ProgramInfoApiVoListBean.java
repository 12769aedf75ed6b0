/*
 * Holds one carousel program with start, end and original start times kept as text, plus start and
 * end as long values.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 轮播节目
 */
public class ProgramInfoApiVoListBean implements Serializable {

    private String name;
    private String startTime;
    private String endTime;
    /**
     * originalStartTime is stored beside startTime; nothing here derives one from the other.
     */
    private String originalStartTime;
    /**
     * The long values and the text times are independent fields, so code that orders or compares
     * programs should pick one form and use it throughout. Both longs read 0 when unset, and
     * nothing checks that the end comes after the start.
     */
    private long startTimeSteam;
    private long endTimeSteam;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOriginalStartTime() {
        return originalStartTime;
    }

    public void setOriginalStartTime(String originalStartTime) {
        this.originalStartTime = originalStartTime;
    }

    public long getStartTimeSteam() {
        return startTimeSteam;
    }

    public void setStartTimeSteam(long startTimeSteam) {
        this.startTimeSteam = startTimeSteam;
    }

    public long getEndTimeSteam() {
        return endTimeSteam;
    }

    public void setEndTimeSteam(long endTimeSteam) {
        this.endTimeSteam = endTimeSteam;
    }
}
