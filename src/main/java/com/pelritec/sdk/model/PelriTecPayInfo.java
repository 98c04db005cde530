/*
 * Describes one purchase request: amount, goods id, name and count, pay type, callback and return
 * URLs, pass-through info, description and order id. A caller builds it either with the
 * six-argument constructor or with the empty constructor plus setters. toString dumps every field
 * in a bracketed form.
 */
package com.pelritec.sdk.model;

import com.pelritec.internal.StringUtil;

import java.io.Serializable;

public class PelriTecPayInfo implements Serializable {
	public int money;// 支付的金额
	public String callbackInfo;// 透传信息
	public String returnUrl;// 返回地址
	public String callbackUrl;// 回调地址
	public String goodsId;// 商品ID
	public String goodsName;// 商品名
	public String desc;// 本次购买描述
	public String orderId;// 订单id
	public int count;// 购买商品的数量
	public int payType;// 支付的类型

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public int getCount() {
		return count;
	}

	public String getDesc() {
		return desc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPayType() {
		return payType;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	@Override
	public String toString() {
		// Lists all ten fields in declaration order, with unset strings printed as null.
		return StringUtil.newBuilder("LinYouPayInfo [money=").append(money).append(", callbackInfo")
				.append("=").append(callbackInfo).append(", returnUrl=").append(returnUrl)
				.append(", callbackUrl=").append(callbackUrl).append(", goodsId=").append(goodsId)
				.append(", goodsName=").append(goodsName).append(", desc=").append(desc)
				.append(", orderId=").append(orderId).append(", count=").append(count)
				.append(", payType=").append(payType).append("]").toString();
	}

	/**
	 * Fills only money, callbackUrl, goods id and name, count and pay type, so callbackInfo,
	 * returnUrl, desc and orderId stay null until set.
	 */
	public PelriTecPayInfo(int money, String callbackUrl, String goodsId, String goodsName, int count, int payType) {
		super();
		this.money = money;
		this.callbackUrl = callbackUrl;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.count = count;
		this.payType = payType;
	}

	/**
	 * Leaves ints at 0 and strings null, so every value must come from the setters.
	 */
	public PelriTecPayInfo() {

	}

}
