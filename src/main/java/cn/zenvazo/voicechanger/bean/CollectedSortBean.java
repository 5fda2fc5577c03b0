package cn.zenvazo.voicechanger.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A database sort ("我的收藏" or "我的录音") owning its voices; voiceBeans is filled when the sort is
 * loaded eagerly (LitePal.findFirst(CollectedSortBean.class, true)).
 */
public class CollectedSortBean extends BaseLitePalSupport {

    private long id;
    private String sortName;
    /**
     * Starts as an empty list, so a sort loaded without its voices gives an empty list.
     * getVoiceBeans returns this list itself, not a copy.
     */
    private List<VoiceBean> voiceBeans = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public List<VoiceBean> getVoiceBeans() {
        return voiceBeans;
    }
}
