/*
 * Builds the body of an order-detail screen on top of BaseTemplateLayout. addBody fills the root
 * column from top to bottom. First comes a shadowed white card holding an amount header and rows
 * for merchant name, order name and order number. Below it sits an empty frame that takes the
 * leftover height, and last the footer from addFoot. Margins are fractions of the inherited
 * screenWidth and screenHeight, so they scale with the screen, and the built containers are kept
 * in fields and exposed through getters.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bramelio.plugin.view.OrderAmountHeader;
import com.bramelio.plugin.view.shadow.ShadowDepth;
import com.bramelio.plugin.view.shadow.ShadowLayout;
import com.bramelio.plugin.view.shadow.ShadowOffset;
import com.bramelio.plugin.view.shadow.ShadowShape;
import com.bramelio.plugin.view.template.component.view.OrderInfoView;
import com.bramelio.plugin.view.template.component.model.OrderInfoItem;

import java.util.ArrayList;

public class OrderDetailLayout extends BaseTemplateLayout {
    
    private LinearLayout bodyTopLayout = null;
    /**
     * Holds the shadowed order card; addBodyTopLout creates it and fills it before attaching it to
     * the root.
     */
    private LinearLayout bodyTopTopLayout = null;
    
    /**
     * Weighted frame under the card that takes the leftover height; it is added empty and exposed
     * through getBodyTopBottomLayout.
     */
    private FrameLayout bodyTopBottomLayout = null;
    private LinearLayout bodyBottomLayout = null;

    private LinearLayout bodyFoot = null;
    
    
    /**
     * Order strings shown by the card: the amount goes to the header and the other three become
     * info rows.
     */
    private String merchantName;
  //商户订单号
    private String mhtOrderNo;
  //商户订单名称
    private String mhtOrderName;
  //商户订单总金额
    private String mhtOrderAmt;

    /**
     * The strings are only stored here; they are read when addBody builds the card.
     */
    public OrderDetailLayout(final Activity activity, final String merchantName, final String mhtOrderNo,
            final String mhtOrderName, final String mhtOrderAmt) {
        super(activity);
        this.merchantName = merchantName;
        this.mhtOrderNo = mhtOrderNo;
        this.mhtOrderName = mhtOrderName;
        this.mhtOrderAmt = mhtOrderAmt;
    }

    @Override
    protected void addBody(LinearLayout rootLayout) {
        
    }
    
    /**
     * Children are added in this order: order card, flexible frame, then footer, so the footer
     * stays at the bottom and the frame stretches between.
     */
    @Override
    protected void addBody(LinearLayout rootLayout,boolean keyBoardShow) {
        rootLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addBodyTopLout(rootLayout);
        addBodyBottomLout(rootLayout);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: on a 1920-pixel-tall screen the footer's top margin is (int)(1920 × 0.01) = 19.
        param.topMargin = (int) (screenHeight * 0.01);
        param.bottomMargin= 1;
        rootLayout.addView(addFoot(), param);
    }


    /**
     * bodyTopTopLayout must be created before setShodow_body1 runs, because that method adds the
     * shadow view into it.
     */
    private void addBodyTopLout(final LinearLayout rootLayout) {
        bodyTopTopLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 帧布局位置
        // Side margins are 4% of the width and the top margin 3.6% of the height, e.g. 43 and 69
        // on a 1080 × 1920 screen after truncation.
        params.setMargins((int) (screenWidth * 0.04), (int) (screenHeight * 0.036), (int) (screenWidth * 0.04), 0);
        FrameLayout FrameLayout_bady1 = setShodow_body1();
        setBody1Item(FrameLayout_bady1);
        rootLayout.addView(bodyTopTopLayout, params);
    }



    /**
     * Fills the shadow frame with a white vertical column: the amount header is added first, then
     * the info rows below it.
     */
    private void setBody1Item(FrameLayout fl_shadow) {
        LinearLayout bodyTopTopItem = new LinearLayout(context);
        bodyTopTopItem.setBackgroundColor(Color.WHITE);
        bodyTopTopItem.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

       
            // 订单详情标题
            OrderAmountHeader orderHead = new OrderAmountHeader(context, "订单详情", mhtOrderAmt);
            LinearLayout.LayoutParams orderHeadParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            orderHeadParams.topMargin = DensityUtil.dp(8);

            // 订单详情内容
            ArrayList<OrderInfoItem> orderShowData = generateOrderShowData(merchantName, mhtOrderNo, mhtOrderName);
            OrderInfoView orderInfo = new OrderInfoView(context, orderShowData);
            LinearLayout.LayoutParams orderInfoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            orderInfoParams.setMargins(DensityUtil.dp(24), 0, DensityUtil.dp(24), 0);

            bodyTopTopItem.addView(orderHead, orderHeadParams);
            LinearLayout orderInfoView = orderInfo.getView();
            // Bottom padding on the info view leaves space under the last row inside the white
            // column.
            orderInfoView.setPadding(0, 0, 0, DensityUtil.dp(8));
            bodyTopTopItem.addView(orderInfoView, orderInfoParams);
          
        
        fl_shadow.addView(bodyTopTopItem, flParams);// 把内容视图放到帧布局对象中
    }

    /**
     * Requires bodyTopTopLayout to exist. Shape, depth and offset are set before applyShadow and
     * refresh; the view is added to bodyTopTopLayout and returned so the caller can place content
     * inside it.
     */
    protected FrameLayout setShodow_body1() {// 图1带阴影view
        ShadowLayout slBodyTopTopShadow = new ShadowLayout(context);
        LinearLayout.LayoutParams slParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);// 设置阴影view位置
        slBodyTopTopShadow.setShape(ShadowShape.rect);
        slBodyTopTopShadow.setDepth(ShadowDepth.z_depth2);
        slBodyTopTopShadow.setOffset(ShadowOffset.z_depth2);
        slBodyTopTopShadow.applyShadow();
        slBodyTopTopShadow.refresh();
        FrameLayout bodyTopTopShadow = slBodyTopTopShadow;
        bodyTopTopLayout.addView(bodyTopTopShadow, slParams);
        return slBodyTopTopShadow;
    }


    /**
     * Height 0 with weight 1 makes this frame take whatever vertical space the card and footer
     * leave; it uses the same margins as the card.
     */
    private void addBodyBottomLout(final LinearLayout rootLayout) {
        bodyTopBottomLayout = new FrameLayout(context);
        bodyTopBottomLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);// 帧布局位置
        params.setMargins((int) (screenWidth * 0.04), (int) (screenHeight * 0.036), (int) (screenWidth * 0.04), 0);
        rootLayout.addView(bodyTopBottomLayout, params);
    }


    
    
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public LinearLayout getBodyTopLayout() {
        return bodyTopLayout;
    }

    public LinearLayout getBodyTopTopLayout() {
        return bodyTopTopLayout;
    }

    public FrameLayout getBodyTopBottomLayout() {
        return bodyTopBottomLayout;
    }

    public LinearLayout getBodyBottomLayout() {
        return bodyBottomLayout;
    }

    public LinearLayout getBodyFoot() {
        return bodyFoot;
    }
    
    /**
     * Rows appear as merchant name, order name, order number, which differs from the parameter
     * order, where the number comes before the name.
     */
    private ArrayList<OrderInfoItem> generateOrderShowData(final String merchantName, final String orderNo,
            final String orderName) {
        ArrayList<OrderInfoItem> orderInfoEntityList = new ArrayList<OrderInfoItem>();
        orderInfoEntityList.add(new OrderInfoItem("商户名称", merchantName));
        orderInfoEntityList.add(new OrderInfoItem("订单名称", orderName));
        orderInfoEntityList.add(new OrderInfoItem("订单编号", orderNo));
        return orderInfoEntityList;
    }
    
}
