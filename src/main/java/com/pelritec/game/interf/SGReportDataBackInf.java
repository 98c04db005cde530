/*
 * Callback receiving one SGResult for a data report.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGReportDataBackInf {
    void onCallBack(SGResult result);
}
