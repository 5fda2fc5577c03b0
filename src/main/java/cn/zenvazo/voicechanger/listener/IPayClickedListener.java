/*
 * Callback that receives the GoodsInfoCliVo bean for a pay click.
 */
package cn.zenvazo.voicechanger.listener;

import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;

public interface IPayClickedListener {
    void onClicked(GoodsInfoCliVo bean);
}
