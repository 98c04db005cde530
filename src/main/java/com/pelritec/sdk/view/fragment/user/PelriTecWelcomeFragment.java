/*
 * Shows a short welcome after sign-in or registration. It shortens long user names and picks one
 * of two format strings by the host activity's mType. It colours the leading name span and the
 * rest of the text white. It finishes the host activity 3 s later through a main-looper handler,
 * and that message is cancelled when the view is destroyed.
 */
package com.pelritec.sdk.view.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.PlaceholderFragment;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.WelcomeClickListener;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;

public class PelriTecWelcomeFragment extends PlaceholderFragment {

	/**
	 * Read from PelriTecMainActivity.mType to choose the welcome wording.
	 */
	public enum GOTO_GAME_TYPE {  	//登陆成功之后跳转到游戏的标志
		REGIESTE_USER,
		LOGIN_USER,
	}
	public TextView welcomeText;	
	public View userCenterButton;
	public Handler handler;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				CommonUtils.getLayoutId(getActivity(), "ly_fragment_welcome"),
				container, false);
		welcomeText = (TextView) view.findViewById(CommonUtils.getViewId(
				getActivity(), "ly_welcome_welcome_text"));
		userCenterButton = (ImageView) view.findViewById(CommonUtils.getViewId(
				getActivity(), "ly_welcome_user_center"));

		String userName = SdkSettings.currentUser.getUserName();
		// Names longer than 11 characters keep their first and last five with "..." between. For
		// example, "abcdefghijkl" (12) becomes "abcde...hijkl" (13), while an 11-character name is
		// left unchanged.
		if (userName.length() > 11) {
			userName = userName.substring(0, 5) + "..."
					+ userName.substring(userName.length() - 5, userName.length());
		}
		// The host must be PelriTecMainActivity, or this cast throws.
		GOTO_GAME_TYPE type = ((PelriTecMainActivity)this.getActivity()).mType;
		String welcome;
		// Only LOGIN_USER uses the back-to-game string. REGIESTE_USER, or a null mType, falls
		// through to the join-game string.
		if (type == GOTO_GAME_TYPE.LOGIN_USER) {	//登陆
			welcome = String.format(getString(CommonUtils.getStringId(getActivity(), "ly_welcome_back_to_game")), userName);
		} else {
			welcome = String.format(getString(CommonUtils.getStringId(getActivity(), "ly_welcome_join_game")), userName);
		}
		SpannableStringBuilder styledResults = new SpannableStringBuilder(welcome);
		// The accent colour covers the first userName.length() characters, using the shortened
		// name's length. It matches the name only when the format string puts the name first.
		// Everything from that index to the end is white.
		styledResults.setSpan(new ForegroundColorSpan(getResources().getColor(CommonUtils.getColorId(getActivity(), "ly_color_ff5a00"))),0,userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledResults.setSpan(new ForegroundColorSpan(Color.WHITE),userName.length(),welcome.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		welcomeText.setText(styledResults);
		
		userCenterButton.setOnClickListener(new WelcomeClickListener(this));
		
		// The anonymous handler runs on the main thread, finishes the host activity for message 1
		// and ignores any other message.
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if(1 == msg.what){
					((PelriTecMainActivity)getActivity()).finish();		//3s 自动关闭
				}
			}
		};
		// After 3000 ms, message 1 finishes the host activity, unless the view is destroyed first.
		handler.sendEmptyMessageDelayed(1, 3000);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A screen that is left within the 3 s does not close the activity afterwards.
		handler.removeMessages(1);
	}
}
