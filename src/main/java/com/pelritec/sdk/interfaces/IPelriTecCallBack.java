package com.pelritec.sdk.interfaces;

/**
 * SDK 结果回调：1/-1 初始化，2 登录，3/-3 注销，4/-4 支付，5 操作完成
 */
public interface IPelriTecCallBack {
    void callBack(int code, Object data);
}
