/*
 * Responds to the account-switch button on the login fragment by reading the fragment's saved
 * account list. It either opens a chooser dialog, whose selection is handled by
 * AccountChooserClickListener, or calls loginAccount directly.
 */
package com.pelritec.internal;

import android.app.AlertDialog;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;

import java.util.List;

public class AccountSwitchClickListener implements View.OnClickListener {
    public final PelriTecAccountLoginFragment fragment;

    public AccountSwitchClickListener(PelriTecAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With saved accounts, shows a chooser; with none, logs in as this device's guest via
        // loginAccount with null.
        if (this.fragment.accountList != null && this.fragment.accountList.size() > 0) {
            List<String> accounts = this.fragment.accountList;
            if (accounts != null && accounts.size() != 0) {
                int size = accounts.size();
                CharSequence[] items = new CharSequence[size];
                // Labels count from 1 while the array is 0-based, so three accounts give
                // items[0..2] the suffixes 1, 2 and 3, and dialog index 0 still maps to
                // accounts.get(0).
                for (int i = 1; i <= size; i++) {
                    items[i - 1] = StringUtil.concat("账号", i);
                }
                // The same list goes to the chooser listener, so a tapped index reads the account
                // shown at that position.
                new AlertDialog.Builder(this.fragment.activity).setTitle("请选择账号")
                        .setItems(items, new AccountChooserClickListener(this.fragment, accounts)).create().show();
            }
        } else {
            PelriTecAccountLoginFragment.loginAccount(this.fragment, (String) null);
        }

    }
}
