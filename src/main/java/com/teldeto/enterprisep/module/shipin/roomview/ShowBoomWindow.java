/*
 * Bottom popup bar of meeting controls that turns taps into numbered callbacks on a
 * ShowWindowListener. initView inflates the layout and sends five row clicks to onClick. onClick
 * flips a local toggle flag, swaps the row icon and reports clickType 20, 30 or 40 with the new
 * state, or 50 or 60 with no state. setUserStatus passes in the current audio and video state and
 * setAdmias the admin-control flag; together they decide whether the mic and video rows may be
 * toggled. The listener must be set by the time a tap or the delayed status check runs, or that
 * callback is skipped.
 */
package com.teldeto.enterprisep.module.shipin.roomview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.MSToast;

/*
 * 这事底部的弹出框
 * 业主可以编辑视频音频
 * 业主可以编辑参会人员
 * 所以管理员的时候要有相应的让音频视频可以开始的方法
 */
public class ShowBoomWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Lookup of the inflated rows, created once in initView from the constructor, so onClick and
     * setUserStatus can use it right away.
     */
    private ViewHolder holder;
    private Context mContext;
    /**
     * Last values from setUserStatus, where 1 marks the stream as switched off; both stay 0 until
     * setUserStatus is called, so the lock in onClick does not apply before then.
     */
    private int audio;
    private int video;
    /**
     * Local toggle states, all starting true; each tap flips one, and the flipped value is what
     * the listener receives.
     */
    private boolean bMicEnable = true;
    private boolean bXuanRan = true;
    private boolean bFenxiang = true;
    private ShowWindowListener listener;
    /**
     * Package-private flag set by setAdmias; when true, a stream marked 1 in setUserStatus cannot
     * be toggled from this bar.
     */
    boolean isGuanliCaozuo;


    public ShowBoomWindow(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public void setListener(ShowWindowListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View popview = View.inflate(context, R.layout.metting_dialog, null);
        setContentView(popview);
        holder = new ViewHolder(popview);
        holder.mLlYinpin.setOnClickListener(this);
        holder.mLlShipin.setOnClickListener(this);
        holder.mLlGongxiang.setOnClickListener(this);
        holder.mLlCanhuiren.setOnClickListener(this);
        holder.mLlGengduo.setOnClickListener(this);
        // Full width and content height make a strip across the screen; the ColorDrawable built
        // with no arguments has color 0, so the background is transparent.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yinpin:
                // When locked, the flag is forced to false and the method returns before the icon
                // or listener is touched, so the icon keeps what setUserStatus drew and no 20
                // callback is sent.
                if(audio==1){//被关闭
                    if(isGuanliCaozuo){
                        bMicEnable=false;
                        MSToast.show(mContext,"只能管理员修改");
                        return;
                    }
                }
                // Example: bMicEnable starts true, so the first allowed tap makes it false, shows
                // yinpin_black and calls clickView(20, false); the next tap reverses this.
                bMicEnable = !bMicEnable;

                holder.mIvYinpin.setImageResource(bMicEnable ? R.mipmap.yinpin_lv : R.mipmap.yinpin_black);
                if (listener != null) {
                    listener.clickView(20, bMicEnable);
                }
                break;
            case R.id.ll_shipin:

                // Same lock as the mic row, applied to bXuanRan and code 30; here the listener is
                // notified before the icon changes.
                if(video==1){//被关闭
                    if(isGuanliCaozuo) {
                        bXuanRan=false;
                        MSToast.show(mContext,"只能管理员修改");
                        return;
                    }
                }

                bXuanRan = !bXuanRan;

                if (listener != null) {
                    listener.clickView(30, bXuanRan);
                }
                holder.mIvShipin.setImageResource(bXuanRan ? R.mipmap.shipin_lv : R.mipmap.shipin_black);

                break;
            case R.id.ll_gongxiang:
                // This row has no lock, and its icon mapping runs the other way from mic and
                // video: true shows gognxiang, false shows gongxiang_lv.
                bFenxiang = !bFenxiang;
                holder.mIvGongxiang.setImageResource(bFenxiang ? R.mipmap.gognxiang : R.mipmap.gongxiang_lv);
                if (listener != null) {
                    listener.clickView(40, bFenxiang);
                }
                break;
            case R.id.ll_canhuiren:
                if (listener != null) {
                    // Codes 50 and 60 carry no state, so isOpen is always false.
                    listener.clickView(50, false);
                }
                break;
            case R.id.ll_gengduo:
                if (listener != null) {
                    listener.clickView(60, false);
                }
                break;
        }
    }

    /**
     * 设置麦克风和摄像头状态
     */
    public void setUserStatus(final int audio, final int video) {
        // Only the stored values and the icons change here; bMicEnable and bXuanRan keep their old
        // values, so the next tap toggles from those. Example: audio 1 draws yinpin_black even
        // while bMicEnable is still true.
        this.audio = audio;
        this.video = video;

        holder.mIvYinpin.setImageResource(audio == 1 ? R.mipmap.yinpin_black : R.mipmap.yinpin_lv);

        holder.mIvShipin.setImageResource(video == 1 ? R.mipmap.shipin_black : R.mipmap.shipin_lv);

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. After 500 ms it reports locked streams as off through codes 20 and 30,
        // using the audio and video values captured at this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //这里只是监听  管理员使用了用户应该无法使用
                if (listener != null) {
                    if (audio == 1) {
                        if (isGuanliCaozuo) {
                            listener.clickView(20, false);
                        }
                    }
                    if (video == 1) {
                        if (isGuanliCaozuo) {
                            listener.clickView(30, false);
                        }
                    }

                }
            }
        }, 500);

    }

    /**
     * 设置是否由管理员控制
     *
     * @param isadmas true  被关闭的音频视频用户不能修改
     */
    public void setAdmias(boolean isadmas) {
        // Read at click time and when the delayed check in setUserStatus runs, so setting it
        // within 500 ms of setUserStatus still affects that check.
        this.isGuanliCaozuo = isadmas;
    }
    /**
     * Looks up each icon, label and row of metting_dialog once, so clicks and status updates reuse
     * the same references instead of calling findViewById again.
     */
    class ViewHolder {
        ImageView mIvYinpin;
        TextView mTvYinpin;
        LinearLayout mLlYinpin;
        ImageView mIvShipin;
        TextView mTvShipin;
        LinearLayout mLlShipin;
        ImageView mIvGongxiang;
        TextView mTvGongxiang;
        LinearLayout mLlGongxiang;
        ImageView mIvCanhuiren;
        TextView mTvCanhuiren;
        LinearLayout mLlCanhuiren;
        ImageView mIvGengduo;
        TextView mTvGengduo;
        LinearLayout mLlGengduo;

        ViewHolder(View view) {
            mIvYinpin = (ImageView) view.findViewById(R.id.iv_yinpin);
            mTvYinpin = (TextView) view.findViewById(R.id.tv_yinpin);
            mLlYinpin = (LinearLayout) view.findViewById(R.id.ll_yinpin);
            mIvShipin = (ImageView) view.findViewById(R.id.iv_shipin);
            mTvShipin = (TextView) view.findViewById(R.id.tv_shipin);
            mLlShipin = (LinearLayout) view.findViewById(R.id.ll_shipin);
            mIvGongxiang = (ImageView) view.findViewById(R.id.iv_gongxiang);
            mTvGongxiang = (TextView) view.findViewById(R.id.tv_gongxiang);
            mLlGongxiang = (LinearLayout) view.findViewById(R.id.ll_gongxiang);
            mIvCanhuiren = (ImageView) view.findViewById(R.id.iv_canhuiren);
            mTvCanhuiren = (TextView) view.findViewById(R.id.tv_canhuiren);
            mLlCanhuiren = (LinearLayout) view.findViewById(R.id.ll_canhuiren);
            mIvGengduo = (ImageView) view.findViewById(R.id.iv_gengduo);
            mTvGengduo = (TextView) view.findViewById(R.id.tv_gengduo);
            mLlGengduo = (LinearLayout) view.findViewById(R.id.ll_gengduo);


        }


    }

    /**
     * clickType 10 logout (top window), 20 mic, 30 video, 40 gongxiang, 50 canhuiren, 60 gengduo.
     * isOpen is the new toggle state, or false where there is none.
     */
    public interface ShowWindowListener {
        void clickView(int clickType, boolean isOpen);
    }
}
