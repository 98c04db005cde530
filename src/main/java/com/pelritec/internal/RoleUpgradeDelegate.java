/*
 * SGHttpRequestDelegate whose onComplete has an empty body, so completed responses are discarded.
 */
package com.pelritec.internal;

import com.pelritec.game.interf.SGHttpRequestDelegate;

public class RoleUpgradeDelegate extends SGHttpRequestDelegate {
    public RoleUpgradeDelegate(RoleLogRequest roleUpgradeRequest) {

    }

    @Override
    public void onComplete(ResultResponse resultResponse) {

    }
}
