package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks the server to cancel the accounts with the given ids.
 */
public class CancelAccountRequestBean extends BaseRequestBean {

    /**
     * Written as a JSON array of ints. When ids is null, fastjson leaves the key out.
     */
    private int[] ids;

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
