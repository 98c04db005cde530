/*
 * Gathers role data for role operations into one Serializable object. Three constructors cover
 * three cases: name, desc and extension with a role-operation callback; the same with a level; and
 * id, name, level, type, desc and extension with a report-data callback. Any field a constructor
 * does not take stays null. All fields are public, with plain getters and setters beside them.
 */
package com.pelritec.game.model;

import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;

import java.io.Serializable;

/**
 * Serialization succeeds only if the objects in the two callback fields are serializable too, or
 * those fields are null, because they hold interface types.
 */
public class SGRoleParam implements Serializable {
    public SGRoleOptCallBackInf callBack;
    public String desc;
    public String extendStr;
    public String level;
    public SGReportDataBackInf reportDataBack;
    public String roleId;
    public String roleName;
    public String type;

    public SGRoleParam(String roleName, String desc, String extendStr, SGRoleOptCallBackInf callBack) {
        this.roleName = roleName;
        this.desc = desc;
        this.extendStr = extendStr;
        this.callBack = callBack;
    }

    /**
     * Differs from the first constructor only by level; roleId, type and reportDataBack stay null.
     */
    public SGRoleParam(String roleName, String level, String desc, String extendStr, SGRoleOptCallBackInf callBack) {
        this.roleName = roleName;
        this.level = level;
        this.desc = desc;
        this.extendStr = extendStr;
        this.callBack = callBack;
    }

    /**
     * Takes an SGReportDataBackInf instead of an SGRoleOptCallBackInf, so callBack stays null with
     * this constructor.
     */
    public SGRoleParam(String roleId, String roleName, String level, String type, String desc, String extendStr, SGReportDataBackInf reportDataBack) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        this.type = type;
        this.desc = desc;
        this.extendStr = extendStr;
        this.reportDataBack = reportDataBack;
    }

    public SGRoleOptCallBackInf getCallBack() {
        return this.callBack;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getExtendStr() {
        return this.extendStr;
    }

    public String getLevel() {
        return this.level;
    }

    public SGReportDataBackInf getReportDataBack() {
        return this.reportDataBack;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getType() {
        return this.type;
    }

    public void setCallBack(SGRoleOptCallBackInf callBack) {
        this.callBack = callBack;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtendStr(String extendStr) {
        this.extendStr = extendStr;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setReportDataBack(SGReportDataBackInf reportDataBack) {
        this.reportDataBack = reportDataBack;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves every field null; fill it through the setters or the public fields.
     */
    public SGRoleParam() {
    }
}
