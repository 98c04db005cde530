/*
 * Stand-in for the NowPay plugin's pay result (billing plugin, not rebuilt): respCode "00" paid,
 * "01" failed, "02" cancelled, "03" unknown.
 */
package com.bramelio.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
