/*
 * Serializable record of an update check result, with an update flag, a url, a code and an "at"
 * string, plus getters, setters and a toString that prints all four.
 */
package com.pelritec.game.model;

import com.pelritec.internal.StringUtil;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public String at;
    public String code;
    /**
     * Starts false, while the three string fields start null until set.
     */
    public boolean update;
    public String url;

    public String getAt() {
        return this.at;
    }

    public String getCode() {
        return this.code;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isUpdate() {
        return this.update;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Fields print in the order isUpdate, url, code, at; at and the closing bracket go through
        // StringUtil.join.
        return StringUtil.join(StringUtil.newBuilder("UpdateInfo [isUpdate=").append(this.update).append(", url=").append(this.url).append(", code=").append(this.code).append(", at="), this.at, "]");
    }
}
