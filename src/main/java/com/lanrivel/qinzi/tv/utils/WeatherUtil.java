/*
 * Reads an XML weather response with Android's pull parser and copies the text of the city, wendu,
 * quality and updatetime elements into a new WeatherInfo. Each start tag is checked by name;
 * matching ones have their text read and stored, and all other tags are passed over. Any parse or
 * I/O exception ends the loop and the partly filled object is returned, so callers never get null.
 */
package com.lanrivel.qinzi.tv.utils;

import android.util.Xml;

import com.lanrivel.qinzi.tv.bean.WeatherInfo;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class WeatherUtil {

    public static WeatherInfo handleWeatherResponse(InputStream inputStream) {

        WeatherInfo info = new WeatherInfo();

        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The stream is decoded as UTF-8 and is not closed here, so the caller keeps ownership
            // of it.
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        // If an element repeats, each occurrence overwrites the field, so the last
                        // one in the document is kept.
                        switch (nodeName) {
                            //城市信息
                            case "city":
                                String city = xmlPullParser.nextText();
                                info.setCity(city);
                                break;

                            //温度
                            case "wendu":
                                String wendu = xmlPullParser.nextText();
                                info.setTemperature(wendu);
                                break;

                            //空气质量
                            case "quality":
                                String quality = xmlPullParser.nextText();
                                info.setQuality(quality);
                                break;

                            //更新时间
                            case "updatetime":
                                String updateTime = xmlPullParser.nextText();
                                info.setUpdateTime(updateTime);
                                break;
                        }
                        break;

                    default:
                        break;
                }
                //拿到下一个事件类型
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {

        }
        return info;
    }

}
