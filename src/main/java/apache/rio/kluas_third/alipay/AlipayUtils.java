package apache.rio.kluas_third.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import apache.rio.kluas_third.alipay.event.AliPayEvent;

public class AlipayUtils {

    /**
     * Pays the signed order string off the main thread (PayTask blocks) and posts the result as
     * an AliPayEvent.
     */
    public static void ailiPay(final String orderInfo, final Activity activity) {
        // A new thread for each call. The event is posted from that thread, so subscribers that
        // touch views need a main-thread mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true lets the SDK show its loading view while paying.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                EventBus.getDefault().post(new AliPayEvent(result));
            }
        }).start();
    }
}
