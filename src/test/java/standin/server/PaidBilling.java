package standin.server;

import com.google.gson.JsonObject;

/** Test-only: makes the stand-in server's billing report every order as paid, for the one test that needs it. */
public class PaidBilling {

    public static void payStatusPaid(StandInServer s) {
        s.route("api/pay/queryPayStatus", r -> {
            JsonObject state = s.ok("已支付");
            state.getAsJsonObject("data").addProperty("payStatus", "1");
            state.getAsJsonObject("data").addProperty("status", "SUCCESS");
            return state;
        });
    }
}
