package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;

/**
 * 某一天的天气
 */
public class WeatherDate implements Serializable {
}
