package cn.zenvazo.voicechanger.bean;

/**
 * One voice effect of the effect grid. EffectItemFragment only declares a list of these.
 */
public class EffectBean {
}
