package com.pelritec.internal;

import com.pelritec.game.interf.SGChargerInf;

/**
 * 渠道支付的基类：默认没有渠道支付参数
 */
public abstract class ChargerBase implements SGChargerInf {

    @Override
    public String getChannelPayParams(PayParam payParam) {
        return null;
    }
}
