/*
 * Shows the saved accounts in a grid inside a dialog that the back key cannot close. setData fills
 * the static list and listener. onCreateView inflates the layout, schedules DismissFastJoinTask
 * for 200 ms later, and wires the login button and row taps to listeners that receive this dialog.
 * AccountListAdapter draws each row from the static accounts list, so setData must run before the
 * dialog is shown and the list must not be null.
 */
package com.pelritec.game.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelritec.game.interf.OnOptionListener;
import com.pelritec.internal.AccountClickListener;
import com.pelritec.internal.AccountItemClickListener;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.DismissFastJoinTask;
import com.pelritec.internal.AccountItem;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.ThreadPoolManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Only one instance exists, and account data lives in static fields. A second setData call
 * therefore replaces what any earlier caller set.
 */
public class AccountListFragmentDialog extends BaseDialogFragment {

	/**
	 * Being static, this list is read by the adapter on every call, and getCount throws if it is
	 * still null when the grid lays out.
	 */
	public static List<AccountItem> accounts;
	public static OnOptionListener optionListener;
	public GridView listView;
	public Button loginButton;
	/**
	 * This is set from getActivity() on each view build, and the adapter uses it to inflate rows
	 * and resolve ids.
	 */
	public Activity activity;
	public AccountListAdapter adapter;

	/**
	 * The holder class is loaded on the first call only, so the JVM's class-init guarantee makes
	 * creation lazy and thread-safe without locks.
	 */
	public static AccountListFragmentDialog getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static class SingletonHolder {
		public static final AccountListFragmentDialog INSTANCE = new AccountListFragmentDialog();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.activity = getActivity();
		// Layout and view ids are looked up by name at run time through CommonUtils, so these
		// strings must match the resource names in the app.
		View convertView = inflater.inflate(CommonUtils.getLayoutId(
				activity, "cx_fragment_account_layout"), container, false);
		listView = (GridView) convertView.findViewById(CommonUtils
				.getViewId(activity, "cx_account_list"));
		loginButton = (Button) convertView.findViewById(CommonUtils
				.getViewId(activity, "cx_account_login"));
		// Runs DismissFastJoinTask on the shared scheduler thread 200 ms after each view build,
		// not on the UI thread. Rebuilding the view schedules it again.
		ScheduledExecutorService scheduler = ThreadPoolManager.INSTANCE
				.getScheduledExecutor();
		DismissFastJoinTask task = new DismissFastJoinTask(
				AccountListFragmentDialog.this);
		scheduler.schedule(task, 200L, TimeUnit.MILLISECONDS);

		// A new adapter is created on each build. It holds no data of its own and reads accounts
		// on every call.
		adapter = new AccountListAdapter();
		// Listeners and the adapter are attached after the scheduling above. The task gets the
		// dialog, not these views.
		loginButton
				.setOnClickListener(new AccountClickListener(AccountListFragmentDialog.this));
		listView.setOnItemClickListener(new AccountItemClickListener(AccountListFragmentDialog.this));
		listView.setAdapter(adapter);
		// swallow the back key so the dialog cannot be closed with it
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only KEYCODE_BACK is consumed, on both key down and key up. Every other key
				// returns false and keeps its default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK)
					return true;
				else
					return false;
			}
		});
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Writes the static fields through an instance, so the data outlives this dialog's view and is
	 * shared with the singleton.
	 */
	public void setData(List<AccountItem> list, OnOptionListener listener) {
		this.accounts = list;
		this.optionListener = listener;
	}

	public class AccountListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since items carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder holder = null;
			// Rows are inflated once and then recycled. The holder in the view's tag caches both
			// TextViews, so reuse skips findViewById.
			if (convertView == null) {
				holder = new ListViewHolder();
				// Inflating with a null parent means the root's layout params from the XML are not
				// applied.
				convertView = LayoutInflater.from(activity).inflate(
						CommonUtils.getLayoutId(activity, "ly_list_item"), null);
				holder.accountView = (TextView) convertView
						.findViewById(CommonUtils.getViewId(activity,
								"tv_account"));
				holder.contentView = (TextView) convertView
						.findViewById(CommonUtils.getViewId(activity,
								"tv_content"));
				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}
			
			AccountItem emptyStub = accounts.get(position);
			
			// The label number is 1-based, so position 0 shows account number 1 followed by the
			// name.
			StringBuilder acBuilder = StringUtil.newBuilder("账号").append(position + 1).append("：");
			// A null element stops the row with NullPointerException instead of drawing a blank
			// entry.
			if (emptyStub == null) {
				throw new NullPointerException();
			}
			String acStr = acBuilder.append(emptyStub.uname).toString();
			holder.accountView.setText(String.valueOf(acStr));
			
			String conStr = StringUtil.newBuilder("创建时间：")
					.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(emptyStub.ts + "000"))).toString();
			holder.contentView.setText(String.valueOf(conStr));
			return convertView;
		}

		/**
		 * One holder is cached per recycled row view.
		 */
		public class ListViewHolder {
			public TextView accountView;
			public TextView contentView;
		}

	}

}
