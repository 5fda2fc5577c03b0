package cn.zenvazo.voicechanger.bean.response;

/**
 * Reply of the feedback request.
 */
public class SuggestVo {
}
