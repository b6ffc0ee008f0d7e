/*
 * Top popup that shows a title, a logout row and a mute toggle, and reports taps through the same
 * ShowWindowListener type as the bottom bar. Logout sends clickType 10 with false. The mute icon
 * flips jingyin and sends clickType 20 with the new value, so one listener can serve both windows,
 * but a 20 callback does not say which window sent it.
 */
package com.teldeto.enterprisep.module.shipin.roomview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/*
 * 顶部点击弹出的更多信息操作框
 */
public class ShowTopwindow extends PopupWindow {
    private TextView mTvLogout;
    private ShowBoomWindow.ShowWindowListener listener;
    /**
     * Starts true with the kaiqi icon; it is separate from the bottom bar's bMicEnable, so the two
     * windows can show different mic states.
     */
    private boolean jingyin = true;
    private TextView mTvTitle;
    private ImageView mTvKaiqi;

    public ShowTopwindow(Context context) {
        super(context);
        initView(context);
    }

    public void setListener(ShowBoomWindow.ShowWindowListener listener) {
        this.listener = listener;
    }

    private void initView(final Context context) {
        View popup = View.inflate(context, R.layout.metting_dialog_top, null);
        setContentView(popup);
        //这里把标题也弄过来吧
        mTvKaiqi = (ImageView) popup.findViewById(R.id.tv_kaiqi);
        mTvTitle = (TextView) popup.findViewById(R.id.tv_title);
        mTvLogout = (TextView) popup.findViewById(R.id.tv_logout);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        //允许超出屏幕范围
        setClippingEnabled(false);
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickView(10, false);
                }
            }
        });
        mTvKaiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap sets false, shows guanbiyuyin and calls clickView(20,
                // false); the next tap restores true and kaiqi.
                jingyin = !jingyin;
                mTvKaiqi.setImageResource(jingyin?R.mipmap.kaiqi:R.mipmap.guanbiyuyin);
                if (listener != null) {
                    listener.clickView(20, jingyin);
                }
            }
        });
        setAnimationStyle(R.style.mypopwindow_anim_style);

    }

    /**
     * Safe to call any time after construction, since mTvTitle is looked up in the constructor.
     */
    public void setTitle(String title){
        mTvTitle.setText(title);
    }
}
