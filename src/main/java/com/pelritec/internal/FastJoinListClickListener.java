/*
 * Click handler that opens the account chooser when the fragment holds saved accounts and
 * otherwise calls loginWithAccount with a null account.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

public class FastJoinListClickListener implements View.OnClickListener {
    
    public final PelriTecFastJoinFragment fragment;
    
    public FastJoinListClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // The null check runs before size(), so a list that was never set does not throw here.
        if(null!=fragment.accountList&&fragment.accountList.size()>0){
            PelriTecFastJoinFragment.showAccountChooser(fragment, fragment.accountList);
        }else{
            PelriTecFastJoinFragment.loginWithAccount(fragment,null);
        }
    }
}
