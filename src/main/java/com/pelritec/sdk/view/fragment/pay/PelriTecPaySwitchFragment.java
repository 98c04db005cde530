/*
 * Shows a bill line, the total amount and a grid of payment channels that the user can switch
 * between. The order data comes from the "info" and "rebate" arguments. The channel list comes
 * from a bundled string array and is shown through SwitchAdapter, which also receives the rebate.
 * Channel taps go to PayChannelClickListener and the close button goes to PaySwitchBackListener,
 * and each receives this fragment.
 */
package com.pelritec.sdk.view.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.PlaceholderFragment;
import com.pelritec.internal.PaySwitchBackListener;
import com.pelritec.internal.PayChannelClickListener;
import com.pelritec.internal.SwitchAdapter;

/**
 *	可跳转的支付渠道
 */
public class PelriTecPaySwitchFragment extends PlaceholderFragment{
	public FragmentActivity activity;
	public ImageView closeButton;
	public TextView billText;
	public TextView sumMoneyText;
	public GridView channelList;
	/**
	 * This is -1 when the arguments carry no "rebate" value, and it stays 0 when there are no
	 * arguments at all.
	 */
	public int rebate;
	public PelriTecPayInfo payInfo;
	
	public boolean ready = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "ly_fragment_pay_switch_layout"), container, false);
		activity = getActivity();
		
		Bundle bundle = getArguments();
		if(bundle != null) {
			payInfo = (PelriTecPayInfo)bundle.getSerializable("info");
			rebate = bundle.getInt("rebate", -1);
		}
		
		closeButton = (ImageView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_close"));
		billText = (TextView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_bill_text"));
		sumMoneyText = (TextView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_sum_money"));
		channelList = (GridView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_cp_list"));
		
		closeButton.setOnClickListener(new PaySwitchBackListener(this));
		
		// payInfo must have been supplied under "info", because it is dereferenced without a null
		// check.
		int money = payInfo.getMoney();
		// For example, goods "Gem" with count 3 shows "Gem × 3".
		billText.setText(payInfo.getGoodsName() + " × " + payInfo.getCount());
		// The amount is in hundredths. For example, 1999 shows as "¥ 19.99".
		sumMoneyText.setText("¥ " + money / 100f);
		
		// Unlike the server-fetched list in PelriTecPayFragment, these channels come from a bundled
		// string array resource.
		SwitchAdapter adapter = new SwitchAdapter(activity, 
				getResources().getStringArray(CommonUtils.getArrayId(activity, "ly_pay_switch_cp_list")), rebate);
		channelList.setAdapter(adapter);
		channelList.setOnItemClickListener(new PayChannelClickListener(this));
		
		return rootView;
	}
	
}
