package com.pelritec.game.interf;

import android.os.Bundle;

/**
 * Listener stored by the account list dialog's setData for its option callbacks.
 */
public interface OnOptionListener {
    void onAccountClick();

    void onItemClick(Bundle data);
}
