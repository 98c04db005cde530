/*
 * Mutable holder for game setup values: location, product and advertise ids, sign key, logout
 * support, debug flag, orientation, a channel parameter Bundle and an analytics data key. The
 * constructor assigns every field, so a getter returns null only after a setter was given null.
 * All fields are public, so the getters and setters are just one way in and none of them validates
 * its input.
 */
package com.pelritec.game.model;

import android.os.Bundle;

public class SGGameConfig {
    public String advertiseId;
    public String channelAnaDataKey;
    public Bundle channelParameter;
    public boolean debugState;
    public String location;
    /**
     * Starts at 2; setorientation stores whatever int it is given without checking its range.
     */
    public int orientation;
    public String productId;
    public String signKey;
    public boolean supportLogout;

    public SGGameConfig() {
        this.location = "";
        this.productId = "";
        this.advertiseId = "";
        this.signKey = "";
        // Logout support starts on and debug starts off until changed through the setters or
        // fields.
        this.supportLogout = true;
        this.debugState = false;
        this.orientation = 2;
        // Each instance gets its own empty Bundle, so two configs never share channel parameters
        // by default.
        this.channelParameter = new Bundle();
        this.channelAnaDataKey = "";
    }

    public String getAdvertiseId() {
        return this.advertiseId;
    }

    public String getChannelAnaDataKey() {
        return this.channelAnaDataKey;
    }

    /**
     * Returns the stored Bundle itself, so a caller that adds entries to it changes this config in
     * place.
     */
    public Bundle getChannelParameter() {
        return this.channelParameter;
    }

    public String getLocation() {
        return this.location;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getSignKey() {
        return this.signKey;
    }

    public int getorientation() {
        return this.orientation;
    }

    public boolean isDebugState() {
        return this.debugState;
    }

    public boolean isSupportLogout() {
        return this.supportLogout;
    }

    public void setAdvertiseId(String advId) {
        this.advertiseId = advId;
    }

    public void setChannelAnaDataKey(String channelAnaDataKey) {
        this.channelAnaDataKey = channelAnaDataKey;
    }

    /**
     * Stores the caller's Bundle reference as is, so later edits by the caller show through here;
     * null is accepted.
     */
    public void setChannelParameter(Bundle channelParameter) {
        this.channelParameter = channelParameter;
    }

    public void setDebugState(boolean isDebug) {
        this.debugState = isDebug;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSupportLogout(boolean isSupport) {
        this.supportLogout = isSupport;
    }

    public void setorientation(int orientation) {
        this.orientation = orientation;
    }
}
