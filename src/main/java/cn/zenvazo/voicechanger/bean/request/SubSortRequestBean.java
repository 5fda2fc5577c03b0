/*
 * Extends SortRequestBean with first- and second-level audio type ids and prints itself as
 * fastjson JSON.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

public class SubSortRequestBean extends SortRequestBean {


    /**
     * audioTypeFirstId : 0
     * audioTypeSecondId : 0
     */
    private long audioTypeFirstId;
    private long audioTypeSecondId;

    public long getAudioTypeFirstId() {
        return audioTypeFirstId;
    }

    public void setAudioTypeFirstId(long audioTypeFirstId) {
        this.audioTypeFirstId = audioTypeFirstId;
    }

    public long getAudioTypeSecondId() {
        return audioTypeSecondId;
    }

    public void setAudioTypeSecondId(long audioTypeSecondId) {
        this.audioTypeSecondId = audioTypeSecondId;
    }

    /**
     * Serializes through getters, so properties inherited from SortRequestBean are included along
     * with both ids, and an id never set prints as 0.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
