/*
 * Starts a payment when a channel row is tapped. It blocks repeat taps, applies the rebate
 * percentage to the amount, maps the row position to channel settings in a Bundle, loads the
 * payment class by name and calls pay. Both payment results and failures go to the host
 * PelriTecPayActivity's payCallBack.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.pay.PelriTecPaySwitchFragment;

public class PayChannelClickListener implements AdapterView.OnItemClickListener {
    public final PelriTecPaySwitchFragment fragment;

    public PayChannelClickListener(PelriTecPaySwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 屏蔽快速点击
        if (fragment.ready) {
            return;
        }
        fragment.ready = true;
        // rebate is a percentage, so money 1000 with rebate 80 becomes 800; the ready guard keeps
        // repeat taps from applying it again, and a rebate of zero or less leaves money unchanged.
        if(fragment.rebate > 0) {
            fragment.payInfo.setMoney(fragment.payInfo.getMoney() * fragment.rebate / 100);
        }

        try {
            Bundle bundle = new Bundle();
            String channel = null;
            // Positions 0 to 3 share one payment class, payChannel and orderType and differ only
            // in payChannelType; any other position leaves channel null, so no payment starts.
            switch (position) {
                case 0:
                    bundle.putString("payChannel", "nowPay");
                    bundle.putString("orderType", "2");
                    bundle.putString("payChannelType", "weixin");
                    channel = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
                case 1:
                    bundle.putString("payChannel", "nowPay");
                    bundle.putString("orderType", "2");
                    bundle.putString("payChannelType", "qqwallet");
                    channel = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
                case 2:
                    bundle.putString("payChannel", "nowPay");
                    bundle.putString("orderType", "2");
                    bundle.putString("payChannelType", "zfb");
                    channel = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;
                case 3:
                    bundle.putString("payChannel", "nowPay");
                    bundle.putString("orderType", "2");
                    bundle.putString("payChannelType", "bankonline");
                    channel = "com.pelritec.sdk.payment.PelriTecNOWPAY";
                    break;

                default:
                    break;
            }
            if (!TextUtils.isEmpty(channel)) {
                // The named class must load, implement IPelriTecPayment and have an accessible
                // no-argument constructor; otherwise the exception goes to the catch below.
                IPelriTecPayment pelriTecPayment = (IPelriTecPayment)Class.forName(channel).newInstance();
                //========================= 发起支付 =========================
                pelriTecPayment.pay(fragment.activity, fragment.payInfo, bundle, new IPelriTecCallBack() {

                    @Override
                    public void callBack(int flag, Object object) {
                        // The fragment's activity must be a PelriTecPayActivity for this cast.
                        PelriTecPayActivity activity = (PelriTecPayActivity) fragment.activity;
                        activity.payCallBack(flag, object);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure shows a toast and reports flag -4 to the activity, which must be a
            // PelriTecPayActivity for the cast to succeed.
            e.printStackTrace();
            Toast.makeText(fragment.activity, "支付异常", Toast.LENGTH_SHORT).show();
            ((PelriTecPayActivity) fragment.activity).payCallBack(-4, "支付异常");
        }
    }
}
