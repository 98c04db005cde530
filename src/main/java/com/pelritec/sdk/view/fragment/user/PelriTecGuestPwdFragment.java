/*
 * Keeps one shared guest dialog where the user types a user name and a password, and adds a static
 * helper that removes the current cid from a cache file holding one cid per line. onCreateView
 * finds each view by resource name through CommonUtils and takes the hint text and maximum lengths
 * from SdkSettings.currentUser's user limit. It passes the back and finish clicks to
 * GuestPwdCloseClickListener and GuestPwdClickListener, each given this fragment.
 * removeCidFromCache reads the file, rewrites it, and then clears the static
 * PelriTecMainActivity.cid.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.GuestPwdClickListener;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.GuestPwdCloseClickListener;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * PelriTecApi
 * 游客登陆设置密码
 */
public class PelriTecGuestPwdFragment extends BaseDialogFragment {

	/** 关闭按钮 */
	public ImageView backButton;
	/** 手机号编辑框 */
	public EditText phoneEdit;
	/** 密码编辑框 */
	public EditText pwdEdit;
	/** 完成按钮 */
	public Button finishButton;

	/**
	 * Set to the host in onCreateView; removeCidFromCache reads it to find the cache directory
	 * when external storage is not mounted.
	 */
	public Activity activity;

	/**
	 * The JVM builds instance the first time this holder class is used, so getInstance gives back
	 * the same fragment on every call without any locking.
	 */
	public static class GuestPwdInstanceHolder {
		public static final PelriTecGuestPwdFragment instance = new PelriTecGuestPwdFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecGuestPwdFragment}
	 */
	public static PelriTecGuestPwdFragment getInstance() {
		return GuestPwdInstanceHolder.instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/** 从缓存文件中移除当前 cid */
	public static void removeCidFromCache(PelriTecGuestPwdFragment dlg) {
		// With no current cid there is nothing to remove, so the file is not opened.
		if (TextUtils.isEmpty(PelriTecMainActivity.cid)) {
			return;
		}

		// The root of external storage is used when it is mounted, otherwise the activity's cache
		// directory; that second branch needs dlg.activity, which onCreateView sets.
		String cacheDir = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = Environment.getExternalStorageDirectory().toString();
		} else {
			cacheDir = dlg.activity.getCacheDir().toString();
		}
		StringBuilder sb = StringUtil.newBuilder(cacheDir, "/pelritec/");

		// The file name is the md5 of the literal "cid" plus ".txt", under pelritec/.
		File f = new File(sb.append(CommonUtils2.md5("cid")).append(".txt")
				.toString());
		// A missing file leaves the cid as it is.
		if (!f.exists()) {
			return;
		}

		// 读缓存文件
		ArrayList<String> cidlst = new ArrayList<String>();
		// Reading stops at the end of the file or at the first empty line, so for lines a, "", b
		// only a is loaded, and b is lost if the file is rewritten below. If the read fails, the
		// lines read so far are kept.
		try (FileReader reader = new FileReader(f); BufferedReader br = new BufferedReader(reader)) {
			String cid;
			while (true) {
				cid = br.readLine();
				if (TextUtils.isEmpty(cid)) {
					break;
				}
				cidlst.add(cid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 删除当前用户cid
		if (cidlst.size() <= 0 || !cidlst.contains(PelriTecMainActivity.cid)) {
			return;
		}
		// remove(Object) takes out only the first match, so if the cid appears twice, one copy
		// stays in the file.
		cidlst.remove(PelriTecMainActivity.cid);
		// When no entries are left the file is deleted rather than written empty.
		if (cidlst.size() == 0) {
			f.delete();
		} else {
			// FileWriter truncates the file, then each remaining cid is written on its own line in
			// the order it was read.
			try (FileWriter writer = new FileWriter(f); BufferedWriter write = new BufferedWriter(writer)) {
				for (String cid : cidlst) {
					write.write(cid);
					write.newLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The file still lists the cid, so it is kept.
				return;
			}

		}
		// The cid is cleared only when it was found in the file and removed from it. Every early
		// return above keeps it.
		PelriTecMainActivity.cid = "";
	}

	/**
	 * SdkSettings.currentUser and its user limit are used with no null check, so they must be set
	 * before this view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		int layoutId = CommonUtils.getLayoutId(getActivity(),
				"cx_fragment_inputpwd_layout");
		View view = inflater.inflate(layoutId, container, false);
		int back_id = CommonUtils.getViewId(activity, "cx_inputpwd_back");
		backButton = (ImageView) view.findViewById(back_id);
		int phone_id = CommonUtils.getViewId(activity, "cx_inputpwd_phone");
		phoneEdit = (EditText) view.findViewById(phone_id);
		int pwd_id = CommonUtils.getViewId(activity, "cx_inputpwd_pwd");
		pwdEdit = (EditText) view.findViewById(pwd_id);
		int finish_id = CommonUtils.getViewId(activity, "cx_inputpwd_finish");
		finishButton = (Button) view.findViewById(finish_id);

		// 设置输入限制
		phoneEdit
				.setHint(TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getUnameTip()) ? "请输入用户名/邮箱" : SdkSettings.currentUser.getUserLimit().getUnameTip());
		// An empty tip from the user limit falls back to the built-in hint text.
		pwdEdit.setHint(TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getPwdTip()) ? "请输入6到20位密码" : SdkSettings.currentUser.getUserLimit().getPwdTip());
		// setFilters replaces the whole filter array, so any filters declared in the layout are
		// dropped in favour of the limit's maximum lengths.
		phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getUnameLenMax())});
		pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getPwdLenMax())});

		backButton.setOnClickListener(new GuestPwdCloseClickListener(this));
		finishButton.setOnClickListener(new GuestPwdClickListener(this));
		return view;
	}

	/**
	 * Runs each time the dialog is shown, so the reused singleton never shows text typed the last
	 * time.
	 */
	@Override
	public void onStart() {
		super.onStart();
		phoneEdit.setText("");
		pwdEdit.setText("");
	}

}
