/*
 * Two no-argument callbacks passed to SGExiterInf.exit.
 */
package com.pelritec.game.interf;

public interface SGExitCallbackInf {
    void onNo3rdExiterProvide();

    void onExit();
}
