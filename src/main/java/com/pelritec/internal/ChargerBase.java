/*
 * An abstract charger that returns null channel pay params unless a subclass overrides
 * getChannelPayParams.
 */
package com.pelritec.internal;

import com.pelritec.game.interf.SGChargerInf;

public abstract class ChargerBase implements SGChargerInf {

    @Override
    public String getChannelPayParams(PayParam payParam) {
        return null;
    }
}
