/*
 * Builds the payment screen. It reads a PelriTecPayInfo from the arguments, shows the amount and
 * description, then posts a channel-list request that carries user, device, advertising and
 * platform values plus an emulator/android type. The reply is delivered to PayChannelsCallback,
 * and the outcomes are handled as the numeric codes below on a main-thread handler. After channels
 * load, tapping one loads a payment class by name and calls pay. Every result and every failure
 * path ends in PelriTecPayActivity.payCallBack, and failures use code -4.
 */
package com.pelritec.sdk.view.fragment.pay;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.interfaces.IPelriTecPayment;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.PayChannelInfo;
import com.pelritec.internal.HttpUtil;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.DeviceInfo;
import com.pelritec.internal.PlaceholderFragment;
import com.pelritec.internal.PayBackClickListener;
import com.pelritec.internal.PayChannelsCallback;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.PayChannelAdapter;
import com.pelritec.internal.ArrowToggleListener;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 *	支付界面
 */
public class PelriTecPayFragment extends PlaceholderFragment{
	/**
	 * These values are the msg.what codes that handler switches on. Any other value is ignored.
	 */
	public static final int PAY_CHANNELS = 1; //获取支付列表成功
	public static final int GET_PAY_CHANNEL_FAIL = 0; //获取支付列表失败
	public static final int CURRENT_NOT_AUTH = 2; //当前未实名认证
	public static final int CURRENT_NOT_BIND = 3; //当前未绑定
	public static final int PAY_FAIL = 4; //支付失败
	
	/**
	 * It is cast to PelriTecPayActivity in both the handler and the click listener, so this
	 * fragment must be hosted by that activity.
	 */
	public FragmentActivity activity;
	public TextView moreText;
	public GridView channelList;
	public ImageView moreButton;

	public List<PayChannelInfo> payChannels;
	public PayChannelAdapter adapter;

	public PelriTecPayInfo payInfo;
	
	/**
	 * It is set on the first channel tap, and later taps return at once, so one tap cannot start
	 * two payments.
	 */
	public boolean paying = false; //是否正在支付

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry a PelriTecPayInfo under "info", because payInfo is used below
		// without a null check.
		View rootView = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "ly_fragment_pay_layout"), container, false);
		activity = getActivity();
		
		Bundle bundle = getArguments();
		if(bundle != null) {
			payInfo = (PelriTecPayInfo)bundle.getSerializable("info");
		}
		ImageView closeButton = (ImageView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_close"));
		TextView sumMoneyText = (TextView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_sum_money"));

		moreButton = (ImageView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_more_btn"));
		moreText = (TextView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_more_text"));
		channelList = (GridView)rootView.findViewById(CommonUtils.getViewId(activity, "ly_pay_cp_list"));
		
		// The more button starts hidden, so the description stays collapsed unless something else
		// shows the button.
		moreButton.setVisibility(View.GONE);
		CommonUtils2.expandClickArea(moreButton, 10, 10, 10, 10);
		
		closeButton.setOnClickListener(new PayBackClickListener(this));
		// The amount is stored in hundredths. For example, 650 becomes 6.5f and is shown as "6.5",
		// with no trailing zero.
		sumMoneyText.setText(String.valueOf(payInfo.getMoney() / 100f));
		
		moreText.setText(payInfo.getDesc());
		// A height of 0 collapses the description text until ArrowToggleListener changes it.
		moreText.setHeight(0);
		moreButton.setOnClickListener(new ArrowToggleListener(this));
		
		Bundle channelParam = new Bundle();
		channelParam.putString("game", SdkSettings.gameId);

		// 模拟器检测
		// Checks run from cheapest to costliest, and the first hit stops the rest. The result only
		// chooses the "type" sent with the channel request.
		boolean emulator = false;
		for (String path : DeviceInfo.DEVICE_PLACEHOLDER) {
			if (new File(path).exists()) {
				emulator = true;
				break;
			}
		}
		if (!emulator) {
			if ("android".equals(Build.SERIAL) || "unknown".equals(Build.SERIAL)) {
				emulator = true;
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				// The name is lower-cased with the English locale, so "Android" also matches and
				// the result does not depend on the device language.
				if ("android".equals(telephonyManager.getSimOperatorName().toLowerCase(Locale.ENGLISH))) {
					emulator = true;
				} else {
					// Without the phone-state permission, getSubscriberId throws
					// SecurityException; the Build checks still run.
					String subscriberId = null;
					try {
						subscriberId = telephonyManager.getSubscriberId();
					} catch (SecurityException e) {
					}
					// The device counts as an emulator on a fixed subscriber ID or on any of these
					// generic Build values.
					emulator = "310260000000000".equals(subscriberId)
								|| "unknown".equals(Build.BOARD) || "unknown".equals(Build.BOOTLOADER)
								|| "generic".equals(Build.BRAND) || "generic".equals(Build.DEVICE)
								|| "sdk".equals(Build.MODEL) || "sdk".equals(Build.PRODUCT)
								|| "goldfish".equals(Build.HARDWARE);
				}
			}
		}
		if(emulator){
			channelParam.putString("type", "emulator");
		}else {
			channelParam.putString("type", "android");
		}
		// SdkSettings.currentUser must already be set, because it is dereferenced here without a
		// check.
		channelParam.putString("token", SdkSettings.currentUser.getToken());
		channelParam.putString("deviceId", DeviceInfo.getDeviceId(activity));
		channelParam.putString("adChannelId", SdkSettings.advertiseId);
		channelParam.putString("adChannelChildId", SdkSettings.advertiseChildId);
		channelParam.putString("platform", SdkSettings.channel);
		// The request is asynchronous, so the view is returned at once and the grid stays empty
		// until a PAY_CHANNELS message arrives.
		new HttpUtil().post(PelriTecConstant.payChannelsV2Url, channelParam, new PayChannelsCallback(this));
		return rootView;
	}
	
	/**
	 * It is bound to the main looper, so messages posted from any thread update views on the UI
	 * thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case PAY_CHANNELS:
				// The cast is unchecked, so msg.obj must be a List<PayChannelInfo> for this code.
				payChannels = (List<PayChannelInfo>)msg.obj;
				// 装载支付渠道
				adapter = new PayChannelAdapter(activity, payChannels);
				// With fewer than two channels, for example a single one, the grid switches to one
				// column so that the item spans the full width.
				if(payChannels.size()<2){
					channelList.setNumColumns(1);
				}
				channelList.setAdapter(adapter);
				// The click listener is attached only after the adapter exists, so
				// itemClickListener can read adapter.channels.
				channelList.setOnItemClickListener(itemClickListener);
				break;
			case GET_PAY_CHANNEL_FAIL:
				Toast.makeText(activity, "支付列表获取失败,请稍后重试", Toast.LENGTH_SHORT).show();
				((PelriTecPayActivity)activity).payCallBack(
						-4, "支付列表获取失败");
				break;
			case CURRENT_NOT_AUTH:
				Toast.makeText(activity, "请先实名认证", Toast.LENGTH_SHORT).show();
				// This uses the framework fragment manager, not the support one, for the auth
				// dialog.
				PelriTecAuthFragment.getInstance().show(activity.getFragmentManager(), null);
				((PelriTecPayActivity)activity).payCallBack(
						-4, "未实名认证");
				break;
			case CURRENT_NOT_BIND:
				Toast.makeText(activity, "请先绑定账户", Toast.LENGTH_SHORT).show();
				// Trial users get the guest bind dialog, and every other user gets the regular
				// bind dialog.
				if(SdkSettings.currentUser.isTrial()){
					PelriTecGuestBindFragment.getInstance().show(activity.getFragmentManager(), null);
				} else {
					PelriTecBindFragment.getInstance().show(activity.getFragmentManager(), null);
				}
				((PelriTecPayActivity)activity).payCallBack(
						-4, "未绑定账户");
				break;
			case PAY_FAIL:
				String message = (String)msg.obj;
				// A null or empty server message falls back to the default text.
				if(TextUtils.isEmpty(message)){
					message = "暂不能支付";
				}
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				((PelriTecPayActivity)activity).payCallBack(
						-4, message);
				break;
			default: break;
			}
		}
	};
	
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(paying) {
				return;
			}
			paying = true;
			// The position indexes the adapter's own channel list.
			PayChannelInfo info = adapter.channels.get(position);
			try{
				// The payment class is chosen by name from the channel value. For example, "wx"
				// loads com.pelritec.sdk.payment.PelriTecWX. Locale.US keeps the upper-casing the same
				// on every device language.
				IPelriTecPayment payment = (IPelriTecPayment) Class.forName(
						"com.pelritec.sdk.payment.PelriTec" + info.value.toUpperCase(Locale.US)).newInstance();
				Bundle payParam = new Bundle();
				// The same value that selected the class is sent to it as payChannel.
				payParam.putString("payChannel", info.value);
				//支付类型
				payParam.putString("orderType", "2");
				//支付渠道类型
				payParam.putString("payChannelType", info.info);
				payment.pay(activity, payInfo, payParam, new IPelriTecCallBack() {
					@Override
					public void callBack(int type, Object data) {
						((PelriTecPayActivity)activity).payCallBack(type, data);
					}
				});
			} catch (Exception e) {
				// This catches an unknown channel class, a class that does not implement
				// IPelriTecPayment, and any exception thrown synchronously by pay(). All of them are
				// reported as -4.
				e.printStackTrace();
				// Failures are reported with the channel's display name, for example a name "X"
				// gives "X支付异常".
				Toast.makeText(activity, info.name + "支付异常", Toast.LENGTH_SHORT).show();
				((PelriTecPayActivity)activity).payCallBack(
						-4, info.name + "支付异常");
			}
		}
	};

	/**
	 * 动画 改变视图高度
	 */
	public class ResizeAnimation extends Animation {
		/**
		 * Changes a view's height from startHeight to endHeight over the given duration.
		 * setFillAfter keeps the final height once the animation ends.
		 */
		public final View view;
		public final int startHeight;
		public final int endHeight;

		public ResizeAnimation(View v, int duration, int startHeight, int endHeight) {
			view = v;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			setDuration(duration);
			setFillAfter(true);
		}

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			// Linear interpolation, truncated to int. For example, start 0, end 200 and time 0.5
			// give height 100, and requestLayout applies the new height.
			view.getLayoutParams().height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
			view.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			// Returning true tells the framework that the view's bounds change during the
			// animation.
			return true;
		}
	}

}
