/*
 * Serializable value object for shown weather: city, temperature, quality, updateTime, date_1 and
 * high_1 as plain strings, plus a list of WeatherDate entries. Nothing is parsed or checked, so
 * each getter returns exactly what was set, or null before that.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 天气信息
 */
public class WeatherInfo implements Serializable {

    private String city;
    private String temperature;
    private String quality;
    private String updateTime;
    private String date_1;
    private String high_1;
    /**
     * The getter returns this same list instance and the setter stores the caller's list, so
     * changes made on either side are shared rather than copied.
     */
    private List<WeatherDate> weatherDates;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDate_1() {
        return date_1;
    }

    public void setDate_1(String date_1) {
        this.date_1 = date_1;
    }

    public String getHigh_1() {
        return high_1;
    }

    public void setHigh_1(String high_1) {
        this.high_1 = high_1;
    }

    public List<WeatherDate> getWeatherDates() {
        return weatherDates;
    }

    public void setWeatherDates(List<WeatherDate> weatherDates) {
        this.weatherDates = weatherDates;
    }
}
