package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * A request made on behalf of a user; userId stays 0 until MethodsRequest sets the logged-in id.
 */
public class UserRequestBean extends BaseRequestBean {

    /**
     * A primitive long, so a request made before sign-in sends userId 0 rather than leaving it
     * out.
     */
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
