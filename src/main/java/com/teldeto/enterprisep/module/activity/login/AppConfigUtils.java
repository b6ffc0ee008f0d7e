/*
 * Builds the two layouts for the one-tap phone-number login screen of the ShanYan SDK: a
 * dialog-style one from getDialogUiConfig and a full-screen one from getCJSConfig. Each method
 * loads its drawables from resources and inflates a fresh "other login" row whose click opens
 * AppCodeLoginActivity through ActivityFidManager. It then places that row and any extra views by
 * hand and passes everything to a ShanYanUIConfig.Builder. The click listener keeps the Activity
 * passed in, so each returned config stays tied to that Activity and should be built again for a
 * new one. There is no shared state, and the two methods can be called in any order.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.ScreenUtils;

public class AppConfigUtils {
    /**
     * Returns the dialog-style config. The "other login" row is its only custom view, and the
     * SDK's own number field, login button and privacy line are positioned through the builder
     * calls below.
     */
    public static ShanYanUIConfig getDialogUiConfig(final Activity context) {
        // The layout is inflated with a null root, so the root element's own layout_* attributes
        // are dropped; that is why explicit LayoutParams are built and set on the next lines.
        RelativeLayout relativeItemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams layoutParamsPrivacyPhone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the top margin is set: 180dp, converted to pixels by ScreenUtils.dp2px so the gap
        // looks the same on every screen density.
        layoutParamsPrivacyPhone.setMargins(0, ScreenUtils.dp2px(context, 180), 0, 0);
        // The CENTER_HORIZONTAL rule takes effect only because the SDK adds the row to a
        // RelativeLayout parent; these params would be ignored under any other parent type.
        layoutParamsPrivacyPhone.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeItemView.setLayoutParams(layoutParamsPrivacyPhone);
        // other_login must exist in relative_item_view, or findViewById returns null and this call
        // throws. The listener uses the captured Activity as the context for starting
        // AppCodeLoginActivity.
        relativeItemView.findViewById(R.id.other_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFidManager.start(context, AppCodeLoginActivity.class);
            }
        });
        //窗口背景
        Drawable drawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);

        //使用本地图片
        Drawable mCloseDrawable = context.getResources().getDrawable(R.drawable.close_black);
        //授权界面LOGO图片
        Drawable mLogoDrawable = context.getResources().getDrawable(R.mipmap.appicon);
        //授权页登录按钮背景
        Drawable mLoginBtnDrawable = context.getResources().getDrawable(R.drawable.login_btn_bg);

        // Unchecked and checked images for the privacy-agreement checkbox; they are passed to
        // setUncheckedImgPath and setCheckedImgPath below.
        Drawable unCheckDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        // setDialogTheme(true, ...) turns the page into a dialog. Its width is the screen width
        // from ScreenUtils.getScreenWidth(context, true) minus 66, so a width of 360 gives 294,
        // and its height is fixed at 500 with both offsets 0. Together, setSloganHidden(true) and
        // setPrivacySmhHidden(true) leave the number, button, privacy line and custom row as the
        // visible content. addCustomView is called after every style setter, just before build().
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, ScreenUtils.getScreenWidth(context,true) - 66, 500, 0, 0, false)
                .setNavColor(Color.parseColor("#ffffff"))                                    //导航栏背景色
                .setNavText("")                                                             //导航栏标题文字
                .setNavTextColor(0xff080808)                                                  //导航栏标题文字颜色
                .setNavReturnImgPath(mCloseDrawable)                                        //导航返回图标
                .setNavReturnBtnWidth(25)                                                   //返回按钮宽度
                .setNavReturnBtnHeight(25)                                                  //返回按钮高度
                .setNavReturnBtnOffsetRightX(15)                                            //导航返回按钮相对父布局右边缘的偏移
                .setAuthBGImgPath(drawable)                                                 //授权页背景图
                .setLogoImgPath(mLogoDrawable)                                              //logo图标
                .setLogoWidth(108)                                                           //logo宽度
                .setLogoHeight(45)                                                          //Logo高度
                .setLogoOffsetY(15)                                                          //logo相对原点Y轴偏移
                .setLogoHidden(false)                                                       //隐藏log图标
                .setNumberColor(0xff000000)                                                 //手机号字体颜色
                .setNumFieldOffsetY(64)                                                     //号码栏相对原点Y轴偏移
                .setNumberSize(18)                                                          //手机号字体大小
                .setLogBtnText("本机号码一键登录")                                              //登录按钮文字
                .setLogBtnTextColor(0xffffffff)                                             //登录按钮文字颜色
                .setLogBtnImgPath(mLoginBtnDrawable)                                        //登录按钮图片
                .setLogBtnOffsetY(130)                                                      //登录按钮相对原点Y轴偏移
                .setLogBtnTextSize(15)
                .setLogBtnWidth(250)
                .setLogBtnHeight(40)
                .setAppPrivacyOne("闪验用户协议","https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")    //设置隐私条款一名称和 URL（不需要可不配置）
                .setAppPrivacyTwo("闪验隐私政策","https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")     //设置隐私条款二名称和 URL（不需要可不配置）
                .setPrivacyOffsetBottomY(15)                                                    //授权页条款栏相对原点Y轴偏移
              .setUncheckedImgPath(unCheckDrawable)                                       //自定义隐私条款区域按钮未选中时 CheckBox 样式
                .setCheckedImgPath(checkedDrawable)                   //自定义隐私条款区域按钮选中时 CheckBox 样式
                .setPrivacyTextSize(12)
                .setPrivacySmhHidden(true)
                .setSloganTextColor(0xff999999)                                                              //设置品牌 slogan 字体颜色
                .setSloganOffsetY(295)                                                   //品牌 slogan 相对原点 Y 轴偏移
                .setSloganTextSize(9)
                .setSloganHidden(true)

                .addCustomView(relativeItemView, false, false, null)

                .build();
    }

    /**
     * Returns the full-screen config. It does not call setDialogTheme, and it adds two custom
     * views instead of one: a small title above the number and the "other login" row lower down.
     */
    public static ShanYanUIConfig getCJSConfig (final Activity context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.cjs_portrait_bg);
        //授权界面LOGO图片
        Drawable mLogoDrawable = context.getResources().getDrawable(R.mipmap.appicon);
        //原生登录按钮
        Drawable mLoginDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        //隐私协议未选中button
        Drawable mUnCheck =  context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        //隐私协议选中button
        Drawable mCheck = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        //自定义控件授权页返回
        Drawable mCloseDrawable = context.getResources().getDrawable(R.drawable.close_black);

        //号码上方标题
        TextView textView = new TextView(context);
        // This TextView is created in code, so it has no XML attributes; its text, color, size and
        // layout params are all set here.
        textView.setText("本机号码");
        textView.setTextColor(Color.WHITE);
        // COMPLEX_UNIT_SP is given explicitly, so the 12 is read as scaled pixels and follows the
        // user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams layoutParamsPrivacyPhoneTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title gets a 20dp left margin and a 170dp top margin, and it is also centered
        // horizontally by the rule on the next line.
        layoutParamsPrivacyPhoneTitle.setMargins(ScreenUtils.dp2px(context, 20), ScreenUtils.dp2px(context, 170), 0, 0);
        layoutParamsPrivacyPhoneTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParamsPrivacyPhoneTitle);
        //其他登录方式入口
        RelativeLayout relativeItemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams layoutParamsPrivacyPhone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsPrivacyPhone.setMargins(0, ScreenUtils.dp2px(context, 410), 0, 0);
        layoutParamsPrivacyPhone.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeItemView.setLayoutParams(layoutParamsPrivacyPhone);
        // Same click behaviour as the dialog variant: tapping other_login starts
        // AppCodeLoginActivity from the captured Activity.
        relativeItemView.findViewById(R.id.other_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFidManager.start(context, AppCodeLoginActivity.class);
            }
        });
        // The login button width is the screen width minus 80, so a width of 360 gives 280. Three
        // privacy items are configured here, and setPrivacyText supplies the joining words placed
        // around their names. The custom views are added in order, the title first and the row
        // second, both with the same flags and no callback object; the row's click is handled by
        // the listener set on other_login above.
        return new ShanYanUIConfig.Builder()
               .setNavColor(Color.parseColor("#ffffff"))                                    //导航栏背景色
                .setNavText("")                                                             //导航栏标题文字
                .setNavTextColor(0xff080808)                                                  //导航栏标题文字颜色
                .setAuthBGImgPath(drawable)                                                 //授权页背景图
                .setNavReturnImgPath(mCloseDrawable)                                        //导航返回图标
                .setNavReturnBtnWidth(25)                                                   //返回按钮宽度
                .setNavReturnBtnHeight(25)                                                  //返回按钮高度
                .setNavReturnBtnOffsetRightX(15)
                .setLogoImgPath(mLogoDrawable)                                              //logo图标
                .setLogoWidth(140)                                                           //logo宽度
                .setLogoHeight(70)                                                          //Logo高度
                .setLogoOffsetY(80)                                                          //logo相对原点Y轴偏移
                .setLogoHidden(false)
                .setNumberColor(0xFFFFFFFF)                                                 //手机号字体颜色
                .setNumFieldOffsetY(190)                                                     //号码栏相对原点Y轴偏移
                .setNumFieldWidth(150)
                .setNumberSize(24)                                                          //手机号字体大小
                .setLogBtnText("本机号码一键登录")                                              //登录按钮文字
                .setLogBtnTextColor(0xffffffff)                                             //登录按钮文字颜色
                .setLogBtnImgPath(mLoginDrawable)                                        //登录按钮图片
                .setLogBtnOffsetY(280)                                                      //登录按钮相对原点Y轴偏移
                .setLogBtnTextSize(16)
                .setLogBtnHeight(45)
                .setLogBtnWidth(ScreenUtils.getScreenWidth(context,true)-80)
                .setAppPrivacyOne("闪验用户协议","https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")    //设置隐私条款一名称和 URL（不需要可不配置）
                .setAppPrivacyTwo("闪验隐私政策","https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")     //设置隐私条款二名称和 URL（不需要可不配置）
               .setAppPrivacyThree("用户服务条款","https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html") 
               .setPrivacyText("登录即同意", "、", "、", "和","并授权使用本机号码")
                .setAppPrivacyColor(0xFFFFFFFF, 0xFF0085D0)
                .setPrivacyOffsetBottomY(30)
               //隐私条款自选框摆放
              .setUncheckedImgPath(mUnCheck)
                .setCheckedImgPath(mCheck)
               .setSloganTextColor(0xff999999)                                                              //设置品牌 slogan 字体颜色
                .setSloganOffsetY(245)                                                   //品牌 slogan 相对原点 Y 轴偏移
                .setSloganHidden(true)
                .addCustomView(textView, false, false, null)
               .addCustomView(relativeItemView, false, false, null)
                .build();
    }
}
