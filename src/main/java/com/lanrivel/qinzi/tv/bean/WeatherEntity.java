/*
 * Weather response holding a status string and an hourly list of untyped Objects, which callers
 * must cast themselves; both fields are null until set.
 */
package com.lanrivel.qinzi.tv.bean;

import java.util.List;

/**
 * 天气
 */
public class WeatherEntity extends TextBean {

    private String status;
    private List<Object> hourly;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Object> getHourly() {
        return hourly;
    }

    public void setHourly(List<Object> hourly) {
        this.hourly = hourly;
    }
}
