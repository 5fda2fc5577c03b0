package apache.rio.kluas_third.alipay.event;

import java.util.Map;

/**
 * Posted on EventBus with the raw result map of an Alipay payment.
 */
public class AliPayEvent {
    /**
     * The map exactly as PayTask.payV2 returns it. Read it through PayResult.
     */
    private final Map<String, String> result;

    public AliPayEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
