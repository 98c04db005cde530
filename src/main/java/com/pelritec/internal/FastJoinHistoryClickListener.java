/*
 * Click handler that lets the user pick a saved account. With a non-empty account list it opens
 * the chooser; otherwise it calls loginWithAccount with no account.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class FastJoinHistoryClickListener implements View.OnClickListener {
    
    public final PelriTecFastJoinFragment fragment;
    
    public FastJoinHistoryClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // A null list and an empty list both take the loginWithAccount path.
        if(null!=fragment.accountList&&fragment.accountList.size()>0){
            PelriTecFastJoinFragment.showAccountChooser(fragment, fragment.accountList);
        }else{
            PelriTecFastJoinFragment.loginWithAccount(fragment,null);
        }
    }
}
