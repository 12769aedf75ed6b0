// Stand-in for the Xiaomi TV pay SDK (obfuscated names as XiaoMiPayActivity uses them): the pay callback.
package com.xiaomi.a.b.a.d;

public interface a_2 {

    /**
     * Payment succeeded.
     */
    void a(com.xiaomi.a.b.a.c.a_2 response);

    /**
     * Payment failed or was cancelled: code and message.
     */
    void a(int code, String msg);
}
