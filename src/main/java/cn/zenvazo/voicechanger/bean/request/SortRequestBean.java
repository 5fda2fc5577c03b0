/*
 * Adds a page size to the user request fields; limit is 0 until set and is sent as it stands.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks for a page of voice pack sorts.
 */
public class SortRequestBean extends UserRequestBean {

    private int limit;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
