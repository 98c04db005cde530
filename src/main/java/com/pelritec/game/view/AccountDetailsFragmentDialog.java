/*
 * Shows a dialog that lists a player's accounts in a grid, each cell giving a numbered role name
 * and its server zone, with a back button and a login button. A caller hands over the account
 * list, a Bundle and an OnOptionListener through setGameData. onCreateView then inflates the
 * layout, finds its views by resource name through CommonUtils, and binds AccountAdapter, which
 * reads the shared accounts field for every row. So setGameData has to run before the view is
 * created, and the list should stay unchanged while the grid shows it.
 */
package com.pelritec.game.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.game.interf.OnOptionListener;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.DismissClickListener;
import com.pelritec.internal.KeyValuePair;
import com.pelritec.internal.SelectAccountClickListener;
import com.pelritec.internal.StringUtil;

import java.util.List;

public class AccountDetailsFragmentDialog extends BaseDialogFragment {

	public GridView listView;
	public List<KeyValuePair> accounts;
	public Button loginButton;
	public Activity activity;
	public ImageView backButton;
	public AccountAdapter adapter;
	public Bundle data;
	public OnOptionListener listener;

	public AccountDetailsFragmentDialog() {
		super();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The activity is cached here because the adapter needs it later to inflate rows and to
		// resolve resource IDs by name.
		this.activity = getActivity();
		View convertView = inflater.inflate(
				CommonUtils.getLayoutId(activity,
						"cx_fragment_details_layout"),
				container, false);
		backButton = (ImageView) convertView.findViewById(CommonUtils
				.getViewId(activity, "cx_fragment_details_back"));
		listView = (GridView) convertView.findViewById(CommonUtils.getViewId(
				activity, "cx_fragment_details_list"));
		loginButton = (Button) convertView.findViewById(CommonUtils
				.getViewId(activity, "cx_fragment_details_login"));

		// Both click listeners receive the dialog itself rather than single values.
		backButton.setOnClickListener(new DismissClickListener(this));
		adapter = new AccountAdapter();
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(0));// transparent selector, no
													// highlight on the items
		loginButton.setOnClickListener(new SelectAccountClickListener(this));
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Call this before the dialog's view is created, because the adapter keeps no list of its own
	 * and reads these fields directly.
	 */
	public void setGameData(List<KeyValuePair> accounts, Bundle data,
			OnOptionListener listener) {
		this.accounts = accounts;
		this.data = data;
		this.listener = listener;
	}

	public class AccountAdapter extends BaseAdapter {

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
			// Row IDs are plain positions and carry no identity of the account.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only a fresh row is inflated and searched for its two text views; a recycled row
			// already carries its ViewHolder as its tag, which saves the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(
						CommonUtils.getLayoutId(activity, "cx_list_details"),
						null);
				holder.roleNameView = (TextView) convertView
						.findViewById(CommonUtils.getViewId(activity,
								"tv_roleName"));
				holder.zoneNameView = (TextView) convertView
						.findViewById(CommonUtils.getViewId(activity,
								"tv_zoneName"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			KeyValuePair kvPair = accounts.get(position);
			// Numbering is one-based: position 0 with key "hero" gives 角色1：hero. The key is shown
			// as the role name and the value as the zone.
			String roleNameStr = StringUtil.newBuilder("角色").append(position + 1).append("：")
					.append(kvPair.key).toString();
			String zoneNameStr = StringUtil.newBuilder("区服：").append(kvPair.value).toString();
			
			holder.roleNameView.setText(roleNameStr);
			holder.zoneNameView.setText(zoneNameStr);
			return convertView;
		}

		public class ViewHolder {
			public TextView roleNameView;
			public TextView zoneNameView;
		}
	}
}
