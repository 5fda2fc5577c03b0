/*
 * Wraps an arbitrary content object with two integer flags for a request and prints the whole as
 * JSON.
 */
package cn.zenvazo.voicechanger.bean.request;

import cn.zenvazo.voicechanger.utils.MyUtils;

import com.alibaba.fastjson.JSONObject;

public class ContentRequestBean {

    private Object content;
    /**
     * Both flags are fixed when the bean is created, from MyUtils.isMyDebug(): 200 and 1 under
     * debug, 0 and 0 otherwise, and either setter can override them.
     */
    private int cipher = MyUtils.isMyDebug() ? 200 : 0;
    private int noAes = MyUtils.isMyDebug() ? 1 : 0;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getCipher() {
        return cipher;
    }

    public void setCipher(int cipher) {
        this.cipher = cipher;
    }

    public int getNoAes() {
        return noAes;
    }

    public void setNoAes(int noAes) {
        this.noAes = noAes;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
