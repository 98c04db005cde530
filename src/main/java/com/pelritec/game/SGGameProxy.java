package com.pelritec.game;

import android.app.Activity;
import android.content.Context;

import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGGameConfig;
import com.pelritec.game.model.SGVar;
import com.pelritec.internal.AppContextHolder;
import com.pelritec.internal.AppUtils;
import com.pelritec.internal.GameProxy;
import com.pelritec.internal.RoleLogRequest;

/**
 * 游戏调用 SDK 的入口，单例；实现都在 GameProxy
 */
public class SGGameProxy extends GameProxy {

    private SGGameProxy() {
    }

    public static SGGameProxy instance() {
        return Holder.instance;
    }

    /**
     * 把游戏配置写入 SGVar，保存初始化回调和应用 Context
     */
    public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult callback) {
        SGVar.gameConfig = config;
        SGVar.productId = config.getProductId();
        SGVar.signKey = config.getSignKey();
        SGVar.location = config.getLocation();
        SGVar.orientation = config.getorientation();
        SGVar.advertiseId = config.getAdvertiseId();
        SGVar.enableDebug = config.isDebugState();
        SGVar.isSupportLogout = config.isSupportLogout();
        SGVar.dataAnaChannel = config.getChannelAnaDataKey();
        SGVar.snsChannelParameter = config.getChannelParameter();
        SGVar.channel = "pelritec";
        SGVar.version = AppUtils.getVersionName(activity);
        Context context = activity.getApplicationContext();
        AppUtils.bundleId = context.getPackageName();
        AppContextHolder.Holder.instance.context = context;
        RoleLogRequest.Holder.INSTANCE.context = context;
        setInitCallBack(callback);
    }

    public static class Holder {
        public static final SGGameProxy instance = new SGGameProxy();
    }
}
