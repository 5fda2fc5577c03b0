package cn.zenvazo.voicechanger.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Envelope of every server reply: a status code, a message and the payload.
 */
public class BaseEntity<T> {

    /**
     * Reply status values that getStatus is compared with: 200 for success, 400 for error.
     */
    public static final int SUCCESS_CODE = 200;
    public static final int ERROR_CODE = 400;

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters, so status, msg and data all appear.
        return JSONObject.toJSON(this).toString();
    }
}
