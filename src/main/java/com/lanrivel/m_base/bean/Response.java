/*
 * Generic envelope for API replies, holding an int code, a message and a typed payload;
 * PayRetrofitUtil.unwrap treats code 0 as success and otherwise raises an ApiException carrying
 * msg.
 */
package com.lanrivel.m_base.bean;

/**
 * 接口返回的外层包装：code、msg 和真正的数据 data。
 * 由 ApiService 解析，*ApiWrapper 取出 data 交给调用者。
 */
public class Response<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
