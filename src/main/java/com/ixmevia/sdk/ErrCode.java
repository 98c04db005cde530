/*
 * Result codes for callbacks: success, general failure, user cancel, undetermined state.
 */
package com.ixmevia.sdk;

public class ErrCode {

	// 请求回调成功
	public static final int CODE_SUCCESS = 0;
	
	// 请求回调通常性错误
	public static final int CODE_FAIL = 1;
	
	// 登陆或支付操作时用户取消
	public static final int CODE_CANCEL = 2;

	// 未确定状态的错误
	public static final int CODE_UNKNOWN = 3;
}
