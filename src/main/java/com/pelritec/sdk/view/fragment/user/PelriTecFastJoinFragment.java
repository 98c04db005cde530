/*
 * Builds the login dialog that shows the account and password boxes, an account list entry and
 * buttons for service, fast join, guest, forgot password, sign up and log in. onCreateView picks
 * one of two layouts by whether a user name is stored, finds the views, schedules
 * DismissAccountListTask and reads saved accounts from a text file into accountList. It then hands
 * the fragment itself to each click listener. onStart later fills in the stored name. The static
 * helpers showAccountChooser and loginWithAccount act on a fragment whose view has already been
 * created, since they rely on its activity field.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.ThreadPoolManager;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.DismissAccountListTask;
import com.pelritec.internal.FastJoinDialogListener;
import com.pelritec.internal.FastJoinLoginCallback;
import com.pelritec.internal.ShowAccountListListener;
import com.pelritec.internal.ShowServicesListener;
import com.pelritec.internal.FastJoinListClickListener;
import com.pelritec.internal.ForgetPwdClickListener;
import com.pelritec.internal.FastJoinHistoryClickListener;
import com.pelritec.internal.FastJoinSignInClickListener;
import com.pelritec.internal.LoginClickListener;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.ApiClient;
import com.pelritec.internal.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 快速加入Fragment */
public class PelriTecFastJoinFragment extends BaseDialogFragment {

    /**
     * Host activity captured in onCreateView; the static helpers below build their dialogs on it,
     * so they must run only after the view has been created.
     */
    public Activity activity;
    public EditText phoneEdit;
    public String userName;
    /**
     * Lines read from the account file in onCreateView; it stays null when the file does not
     * exist, and showAccountChooser returns early for a null or empty list.
     */
    public List<String> accountList;
    public EditText pwdEdit;
    public TextView fastJoinText;
    public TextView serviceText;
    public TextView forgetPwdText;
    public Button signButton;
    public Button loginButton;
    public Button guestButton;
    public TextView accountListText;
    public TextView messagesText;
    /**
     * Static, so the flag is shared across instances and outlives any one view; when true,
     * onCreateView makes the account list entry visible, and otherwise the layout's own visibility
     * stands.
     */
    public static boolean showAccountList = false;
    public static boolean isVisibility = false;
    /**
     * Holder idiom: the single instance is built when FastJoinHolder is first initialised, which
     * happens on the first getInstance call, and Java class initialisation runs that only once.
     */
    public static class FastJoinHolder {
        public static final PelriTecFastJoinFragment instance = new PelriTecFastJoinFragment();
    }

    public static PelriTecFastJoinFragment getInstance() {
        return FastJoinHolder.instance;
    }

    /**
     * @Description 关闭退出Fragment
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        if (activity == null) {
            // 防止出现空指针
            activity = getActivity();
        }
        // The stored name picks the layout, the visibility of fast join and whether onStart
        // prefills the account box; because of trim, a name of only spaces counts as empty.
        userName = CommonUtils.getSharedPref(activity, "uname", "").trim();
        View view;

        if (CommonUtils2.isEmpty(userName)) {
            view = inflater.inflate(CommonUtils.getLayoutId(activity, "cx_fragment_fast_join"), container, false);
        } else {
            // 用户已有账号名时使用隐藏快速加入的布局
            view = inflater.inflate(CommonUtils.getLayoutId(activity, "cx_fragment_fast_join_gone"), container, false);
        }
        serviceText = (TextView) view.findViewById(CommonUtils.getViewId(activity, "cx_images_service"));
        accountListText = (TextView) view.findViewById(CommonUtils.getViewId(activity, "cx_images_accountList"));
        phoneEdit = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_login_phone"));
        pwdEdit = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_login_pwd"));
        fastJoinText = (TextView) view.findViewById(CommonUtils.getViewId(activity, "cx_text_fast_join"));
        forgetPwdText = (TextView) view.findViewById(CommonUtils.getViewId(activity, "cx_account_login_forgetpwd"));
        signButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_account_login_sign"));
        loginButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_account_login_login"));
        guestButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_account_button_guest"));
        messagesText = (TextView) view.findViewById(CommonUtils.getViewId(activity, "ly_text_account_messages"));
        if (showAccountList) {
            accountListText.setVisibility(View.VISIBLE);
        }

        // 延迟200毫秒执行任务
        DismissAccountListTask task = new DismissAccountListTask(this);
        // Runs once, 200 ms after the view is created, on the shared scheduled executor rather
        // than inline, with this fragment passed to the task.
        ThreadPoolManager.INSTANCE.getScheduledExecutor().schedule(task, 200L, TimeUnit.MILLISECONDS);


        // With no stored name, the full layout is used but its fast join entry is hidden;
        // INVISIBLE keeps the entry's space in the layout.
        if (CommonUtils2.isEmpty(userName)) {
            fastJoinText.setVisibility(View.INVISIBLE);
        }

        // 初始化账号列表
        String filePath;
        // External storage is used when mounted, and otherwise the app's cache directory, so the
        // account file path depends on the storage state at the time the view is built.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {     
            filePath = Environment.getExternalStorageDirectory().toString();//获取跟目录
        } else {
        	filePath = activity.getCacheDir().toString();
        }
        String cidName = CommonUtils2.md5("cid");
        // The file name is CommonUtils2.md5 of the literal cid followed by .txt, under a pelritec
        // folder of the chosen root.
        File file = new File(StringUtil.newBuilder(filePath, "/pelritec/").append(cidName).append(".txt").toString());
        List<String> list = null;
        if (file.exists()) {
        	list = new ArrayList<String>();
			try{
				FileReader fr=new FileReader(file);
				BufferedReader br=new BufferedReader(fr);
				// 读到空行或文件末尾即停止
				while(true){
					String line = br.readLine();
					if (TextUtils.isEmpty(line)) {
						break;
					}
					list.add(line);
				}
				br.close();
				fr.close();
			}catch(Exception e){
				e.printStackTrace();
			}

        }
        accountList = list;
    		
        String messageStr = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).
				getString("wechatMsg", "");
		// Only a non-empty stored message replaces the text that the layout provides.
		if (!messageStr.equals("")) {
			messagesText.setText(messageStr);
		}
        // 客服
        serviceText.setOnClickListener(new ShowServicesListener(this));
        // 登录帐号
        accountListText.setOnClickListener(new ShowAccountListListener(this));
        // 快速加入
        fastJoinText.setOnClickListener(new FastJoinListClickListener(this));
        // 游客模式
        guestButton.setOnClickListener(new FastJoinHistoryClickListener(this));
        // 忘记密码
        forgetPwdText.setOnClickListener(new ForgetPwdClickListener(this));
        // 注册按钮
        signButton.setOnClickListener(new FastJoinSignInClickListener(this));
        // 登录按钮
        loginButton.setOnClickListener(new LoginClickListener(this));
        
        // Returning true consumes the back key, both down and up, so back never closes this
        // dialog; every other key returns false and is handled as usual.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 自动填入登录帐号, 并指定当前焦点为登录密码框
        if (!CommonUtils2.isEmpty(userName)) {
            // Runs on every start, so the stored name overwrites whatever was typed in the account
            // box; focus then moves to the password box, which is emptied on each start either
            // way.
            phoneEdit.setText(userName);
            pwdEdit.requestFocus();
        }
        // 清空密码
        pwdEdit.setText("");
    }

    /**
     * Labels are numbered from 1 while the array is filled at i - 1, so three accounts show 账号1,
     * 账号2, 账号3 and the account strings themselves stay hidden; FastJoinDialogListener receives the
     * same list, so a chosen row index points to the entry at that index.
     */
    public static void showAccountChooser(final PelriTecFastJoinFragment fragment,
                                          final List<String> accountList) {
        if (accountList == null || accountList.size() == 0) {
            return;
        }
        int size = accountList.size();
        CharSequence[] items = new CharSequence[size];
        for (int i = 1; i <= size; i++) {
            items[i - 1] = StringUtil.concat("账号", i);
        }
        AlertDialog dialog = new AlertDialog.Builder(fragment.activity)
                .setTitle("请选择账号")
                .setItems(items, new FastJoinDialogListener(fragment, accountList)).create();
        dialog.show();
    }

    /**
     * The loading dialog is not cancelable, so back or an outside touch cannot close it; it is
     * handed to FastJoinLoginCallback together with the fragment and name, leaving the login
     * result and the dialog to that callback.
     */
    public static void loginWithAccount(final PelriTecFastJoinFragment fragment,
                                        final String username) {
        LoadingDialog pd = LoadingDialog.create(fragment.activity);
        pd.setCancelable(false);
        pd.show();
        ApiClient.InstanceHolder.INSTANCE.loginByDevice(username,
                new FastJoinLoginCallback(fragment, pd, username));
    }
}
