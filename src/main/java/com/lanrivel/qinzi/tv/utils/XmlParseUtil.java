/*
 * Serves a four-level region hierarchy (province, city, county, street), read with DOM from the
 * app asset named by fileName, and hands each level to a QueryCallBack as a list of Region.
 * getAllProvices reports a built-in name list at once and then loads the province nodes. Each
 * later level is found by its positions in the level above and cached in static maps that all
 * callers share. Calls must go top down: counties read the city list cached for their province,
 * and streets read the county list cached for their city, so each level needs the one above it
 * queried first with the same positions.
 */
package com.lanrivel.qinzi.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.m_base.utils.ThreadPoolUtils;
import com.lanrivel.qinzi.tv.bean.Region;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlParseUtil {

    public static final String fileName = "region";
    public static final String REGION = "region";
    public static final String CITY = "city";
    public static final String COUNTY = "county";
    public static final String STREET = "street";
    public static final String PROVICE = "province";

    /**
     * Province elements in document order, set by the first queryProvince that succeeds and reused
     * afterwards; every province position used below indexes this list.
     */
    private static NodeList nodes_provice;
    /**
     * City lists per province position, keyed as described below and filled lazily by queryCities.
     */
    private static HashMap<String, NodeList> nodes_city = new HashMap<>();
    /**
     * Keys join positions as comma-separated decimal strings: city lists use "3" for province 3,
     * county lists use "3,5" for province 3 city 5, and street lists use "3,5,2" for county 2 of those.
     */
    private static HashMap<String, NodeList> nodes_county = new HashMap<>();
    private static HashMap<String, NodeList> nodes_street = new HashMap<>();

    /**
     * Names reported by getAllProvices before the asset is read; later city queries index the
     * asset's province nodes, not this array.
     */
    private static String[] provices = {"浙江省", "上海", "江苏省", "安徽省", "江西省", "北京", "天津", "河北省",
            "山西省", "内蒙古自治区", "山东省", "河南省", "湖北省", "湖南省", "海南省", "福建省", "广东省", "广西壮族自治区",
            "辽宁省", "吉林省", "黑龙江省", "新疆维吾尔自治区", "陕西省", "甘肃省", "青海省", "宁夏回族自治区", "重庆",
            "四川省", "贵州省", "云南省", "西藏自治区", "台湾省", "香港特别行政区", "澳门特别行政区"};

    /**
     * Receives one level of regions per call: provincesData runs on the caller's thread, and the
     * other three run on the UI thread.
     */
    public interface QueryCallBack {
        void provincesData(List<Region> data);

        void cityData(List<Region> data);

        void countyData(List<Region> data);

        void streetData(List<Region> data);
    }

    public static void getAllProvices(final Activity context, QueryCallBack callback) {

        //先用内置的省份列表回调，供界面立即显示
        List<Region> list = new ArrayList<>();
        for (int i = 0; i < provices.length; i++) {
            Region region = new Region();
            region.setName(provices[i]);
            list.add(region);
        }
        // The callback fires synchronously, before the asset has been read.
        callback.provincesData(list);

        //随后加载地区文件中的省份节点
        ThreadPoolUtils.getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The pool thread only posts the work back, so queryProvince itself runs on the UI
                // thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        queryProvince(context);
                    }
                });
            }
        });

    }

    private static void queryProvince(Context context) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        InputStream in = null;
        try {
            DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
            in = context.getResources().getAssets().open(fileName);
            Document doc = db.parse(in);
            // Only the first successful parse is kept; later calls reread the file but leave the
            // cached list unchanged.
            if (nodes_provice == null)
                nodes_provice = doc.getDocumentElement().getElementsByTagName(PROVICE);
        } catch (Exception e) {
            LogUtil.e("TAG", e.getMessage() + "异常了...................................");
        } finally {
            // The stream is closed whether or not parsing succeeded; a failure to close is only
            // logged.
            if (in != null) try {
                in.close();
            } catch (IOException e) {
                LogUtil.e("TAG", e.getMessage());
            }
        }
    }

    /**
     * Hands queryCities to the UI thread through a pool thread and passes its list to cityData;
     * position is an index into the asset's province nodes.
     */
    public static void getCityOfProvices(final Activity context, final int position, final QueryCallBack callback) {
        ThreadPoolUtils.getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Region> data = queryCities(context, position);
                        callback.cityData(data);
                    }
                });
            }
        });
    }

    @NonNull
    private static List<Region> queryCities(Context context, int position) {
        // 确保nodes_province初始化完成
        while (nodes_provice == null) {
        }

        List<Region> list = new ArrayList<>();
        // The first request for a province builds and caches its city NodeList, and repeats with
        // the same position reuse it.
        if (nodes_city.get("" + position) == null) {
            //注意这里是getElementsByTagName，而不是getChildNodes,getChildNodes返回的是各种节点
            Element provice = (Element) nodes_provice.item(position);
            // This matches every city element nested anywhere under the province, in document
            // order.
            NodeList nodes = provice.getElementsByTagName(CITY);
            nodes_city.put("" + position, nodes);
        }

        // Each city becomes a Region holding its id and name attributes; the list keeps NodeList
        // order, so index i here is the city_pos to pass when asking for counties.
        for (int i = 0; i < nodes_city.get("" + position).getLength(); i++) {
            Element city = (Element) (nodes_city.get("" + position).item(i));
            Region region = new Region();
            region.setId(city.getAttribute("id"));
            region.setName(city.getAttribute("name"));
            list.add(region);
        }
        return list;
    }

    /**
     * Uses the same pool-then-UI-thread hop as getCityOfProvices and delivers counties to
     * countyData.
     */
    public static void getCountyOfCity(final Activity context, final int provice_pos, final int city_pos, final QueryCallBack callback) {
        ThreadPoolUtils.getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Region> data = queryCounties(context, provice_pos, city_pos);
                        callback.countyData(data);
                    }
                });
            }
        });
    }

    @NonNull
    private static List<Region> queryCounties(Context context, int provice_pos, int city_pos) {
        List<Region> list = new ArrayList<>();
        if (nodes_county.get("" + provice_pos + "," + city_pos) == null) {
            //注意这里是getElementsByTagName，而不是getChildNodes,getChildNodes返回的是各种节点
            Element city = (Element) nodes_city.get("" + provice_pos).item(city_pos);
            NodeList nodes = city.getElementsByTagName(COUNTY);
            nodes_county.put("" + provice_pos + "," + city_pos, nodes);
        }
        // Region index i here is the county_pos that getStreetOfCounty expects.
        for (int i = 0; i < nodes_county.get("" + provice_pos + "," + city_pos).getLength(); i++) {
            Element county = (Element) (nodes_county.get("" + provice_pos + "," + city_pos).item(i));
            Region region = new Region();
            region.setId(county.getAttribute("id"));
            region.setName(county.getAttribute("name"));
            list.add(region);
        }
        return list;
    }

    /**
     * Delivers the streets of one county to streetData on the UI thread, after the same hop as the
     * other getters.
     */
    public static void getStreetOfCounty(final Activity context, final int provice_pos, final int city_pos, final int county_pos, final QueryCallBack callback) {
        ThreadPoolUtils.getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Region> data = queryStreets(context, provice_pos, city_pos, county_pos);
                        callback.streetData(data);
                    }
                });
            }
        });
    }

    @NonNull
    private static List<Region> queryStreets(Context context, int provice_pos, int city_pos, int county_pos) {
        List<Region> list = new ArrayList<>();
        if (nodes_street.get("" + provice_pos + "," + city_pos + "," + county_pos) == null) {
            // Reads the county list that queryCounties cached under "provice_pos,city_pos", so
            // that call must have happened first with the same two positions.
            NodeList street_nodes = nodes_county.get("" + provice_pos + "," + city_pos);
            //注意这里是getElementsByTagName，而不是getChildNodes,getChildNodes返回的是各种节点
            Element county = (Element) street_nodes.item(county_pos);
            // Street elements under the county, cached under the three-position key so that repeat
            // queries skip the DOM search.
            NodeList nodes = county.getElementsByTagName(STREET);
            nodes_street.put("" + provice_pos + "," + city_pos + "," + county_pos, nodes);
        }

        for (int i = 0; i < nodes_street.get("" + provice_pos + "," + city_pos + "," + county_pos).getLength(); i++) {
            Element street = (Element) (nodes_street.get("" + provice_pos + "," + city_pos + "," + county_pos).item(i));
            Region region = new Region();
            region.setId(street.getAttribute("id"));
            region.setName(street.getAttribute("name"));
            list.add(region);
        }
        return list;
    }

}
