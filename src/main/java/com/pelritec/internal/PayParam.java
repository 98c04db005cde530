/*
 * Bundles the values of one payment request: amount, item, callback URL, pass-through info and the
 * SGPayCallBackInf to notify. The constructor derives desc from the item name and count. orderId
 * and otherInfo are left null, to be assigned later.
 */
package com.pelritec.internal;

import com.pelritec.game.interf.SGPayCallBackInf;

public class PayParam
{
    public Money money;
    public String callbackUrl;//返回通知url
    public String orderId;//支付流水号
    public String itemId;
    public String itemName;
    public String desc;//描述
    public String callbackInfo;//透传参数
    public SGPayCallBackInf payCallback;
    public String otherInfo;
    public int itemCount;//商品数量
    public int payType;

    public PayParam(Money money, String callbackInfo, String callbackUrl, String itemId,
             String itemName, int itemCount, int payType, SGPayCallBackInf payCallback)
    {
        this.callbackInfo = callbackInfo;
        this.money = money;
        this.payCallback = payCallback;
        this.itemName = itemName;
        this.callbackUrl = callbackUrl;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCount = itemCount;
        this.payType = payType;
        // desc is fixed here as the name, a multiplication sign and the count. For example,
        // itemName "Gem" with itemCount 3 gives "Gem × 3". Changing itemName or itemCount later
        // does not update desc.
        this.desc = this.itemName + " × " + this.itemCount;
    }


    /**
     * Lists all fields in a fixed order, and null fields appear as null. money is printed through
     * Money's toString, which Money does not override, so it shows Object's default form rather
     * than the amount.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = StringUtil.newBuilder("SGPayParam [money=").append(money)
                .append(", callbackInfo=").append(callbackInfo)
                .append(", callbackUrl=").append(callbackUrl)
                .append(", itemId=").append(itemId)
                .append(", itemName=").append(itemName)
                .append(", desc=").append(desc)
                .append(", payCallback=").append(payCallback)
                .append(", orderId=").append(orderId)
                .append(", itemCount=").append(itemCount)
                .append(", payType=").append(payType)
                .append(", otherInfo=");
        return StringUtil.join(builder, otherInfo, "]");
    }
}
