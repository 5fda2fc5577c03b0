/*
 * Base for LitePal-persisted, Serializable beans whose toString prints their properties as
 * fastjson JSON text.
 */
package cn.zenvazo.voicechanger.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BaseLitePalSupport extends LitePalSupport implements Serializable {

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
