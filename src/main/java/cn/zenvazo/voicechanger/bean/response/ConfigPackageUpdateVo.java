package cn.zenvazo.voicechanger.bean.response;

/**
 * Reply of the package update status request.
 */
public class ConfigPackageUpdateVo {
}
