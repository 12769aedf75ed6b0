/*
 * Builds the request bodies for the three payment calls. The single-purchase order is assembled
 * here: its fields go into a map, a signature over them is added, and the map is serialized to
 * JSON. That JSON is then sent as one form field. The order-by-product-code and status-query
 * bodies are delegated to RequestBodyUtils.
 */
package com.lanrivel.m_pay.util;

import com.google.gson.Gson;
import com.lanrivel.m_base.user.UserCache;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.qinzi.tv.utils.SignUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 支付接口的请求参数
 */
public class PayParamsBuilder {

    /**
     * 单片购买下单（api/pay/getQRCode）：以表单 params=签名后的JSON 提交
     *
     * @param payType 支付方式
     * @param title   商品名称
     * @param goodsId 商品id
     * @param price   价格（分）
     */
    public static RequestBody buildVipParams(String payType, String title, String goodsId, String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("payType", payType);
        // With no cached user the userId key is left out entirely. PayUtil.pay copies the
        // logged-in user into UserCache before the payment page opens.
        if (UserCache.userInfo != null) {
            map.put("userId", UserCache.userInfo.getId());
        }
        // title and body both get the "支付" suffix, while goodsName keeps the bare title.
        map.put("title", title + "支付");
        map.put("body", title + "支付");
        map.put("goodsId", goodsId);
        map.put("goodsName", title);
        // The same price string is sent unchanged as both payMoney and price.
        map.put("payMoney", price);
        map.put("price", price);
        map.put("quantity", "1");
        // 签名只覆盖其它字段，之后再放入 sign
        String sign = SignUtils.buildSign(map, SignUtils.secret);
        map.put("sign", sign);
        // HashMap gives no fixed key order, so the JSON field order can vary between builds.
        String strEntity = new Gson().toJson(map);
        // The body is the literal "params=" followed by the raw JSON text; the JSON is not
        // URL-encoded here.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "params=" + strEntity);
    }

    /**
     * 按商品编码下单（api/pay/qrPayForProductCode）
     *
     * @param orderNum 商品编码
     * @param userId   用户id
     * @param payType  支付方式
     */
    public static RequestBody buildOrderParams(String orderNum, String userId, String payType) {
        return RequestBodyUtils.getVIPPayCodeRequestBody(orderNum, userId, payType);
    }

    /**
     * 查询支付结果（api/pay/queryPayStatus）
     *
     * @param outTradeNo 商户订单号
     */
    public static RequestBody buildQueryParams(String outTradeNo) {
        return RequestBodyUtils.querVipPayStateRequestBody(outTradeNo);
    }
}
