// Stand-in for the Xiaomi TV pay SDK (obfuscated names as XiaoMiPayActivity uses them): answers unpaid, every payment ends as cancelled.
package com.xiaomi.a.b.a.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No payment service is reached and nothing is charged. a() reports the service as present, and
 * each payment request calls back on the main looper with the failure code {@link #CODE_CANCELED}.
 */
public class b {

    /**
     * Failure code reported for every payment: the user did not pay.
     */
    public static final int CODE_CANCELED = -2;
    public static final String MSG_CANCELED = "支付未完成";

    private static b sInstance;

    private final Context mContext;

    protected b(Context context) {
        mContext = context;
    }

    /**
     * The pay API instance.
     */
    public static synchronized b a(Context context) {
        if (sInstance == null) {
            sInstance = new b(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /**
     * Whether the device's pay service can be used.
     */
    public boolean a() {
        return true;
    }

    /**
     * Starts a payment of amountFen (fen) for the order; the callback always reports it unpaid.
     */
    public void a(long appId, String cpOrderId, String info, long amountFen, String productCode, String extInfo, final a_2 callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(CODE_CANCELED, MSG_CANCELED);
            }
        });
    }
}
