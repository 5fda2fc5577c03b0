package cn.zenvazo.voicechanger.bean.response;

import java.util.List;

/**
 * One page of a list reply.
 */
public class PageInfoVo<T> {

    /**
     * Stays null when the reply has no data key.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
