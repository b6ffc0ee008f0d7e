/*
 * Sort menu with a default option and three sortable fields: capital, age and score. A field click
 * highlights that field, resets the others to the plain color and neutral icon, flips the field's
 * own direction flag, shows the matching arrow, reports type and direction to PaiXuChangeListener,
 * and dismisses. The default option resets all three fields and reports MOREN/MOREN. The direction
 * flags live on the window, so a field's direction alternates across openings of the same
 * instance. Dismissing restores the host window's alpha, which needs the context to be an
 * Activity.
 */
package com.teldeto.enterprisep.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

/**
 * @Description: 筛选-排序布局
 */
public class PaiXuPopWindow extends PopupWindow {

    public void setListener(PaiXuChangeListener listener) {
        this.listener = listener;
    }

    private PaiXuChangeListener listener;
    private Context mContext;
    /**
     * Sort field sent to the listener; MOREN is the default ordering.
     */
    public  enum  PAIXUTYPE{
        MOREN,ZIJIN,NIANXIAN,JIFEN
    }
    /**
     * Sort direction. The click handlers send only MOREN, UP and DOWN, never NOMAL.
     */
    public  enum  PAIXUSTATUS{
        MOREN,UP,NOMAL,DOWN
    }

    public PaiXuPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for setBackgroundAlpha, which casts it to Activity.
        mContext=context;
        initView(context);
    }


    /**
     * Per-field direction toggles, all starting false. A field's first click flips its flag to
     * true and sends UP; the next click sends DOWN.
     */
    private boolean zj = false;
    private boolean nx = false;
    private boolean pf = false;//积分

    private void initView(final Context context) {
        View view = View.inflate(context, R.layout.paixu_popwindow,null);
        setContentView(view);
        setOutsideTouchable(true);
        final ViewHolder holder = new ViewHolder(view);

        holder.mTvMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mTvMr.setTextColor(Color.parseColor("#50d2c2"));
                // The six-argument reset restores all three field icons, since the default entry
                // has no icon of its own.
                reset(holder.mTvZj, holder.mTvNx, holder.mTvPf,holder.mIvZj, holder.mIvNx,holder.mIvPf);
                if (listener != null){
                    listener.PaixuFangShi(PAIXUTYPE.MOREN,PAIXUSTATUS.MOREN);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        holder.mTvZj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mTvZj.setTextColor(Color.parseColor("#50d2c2"));
                // The five-argument reset skips the capital icon, which is set to an arrow just
                // below. The nx and pf flags are not cleared, so each field keeps its own
                // alternation.
                reset(holder.mTvMr,holder.mTvNx,holder.mTvPf, holder.mIvNx,holder.mIvPf);
                // Example: zj starts false, so the first tap makes it true and sends ZIJIN/UP, and
                // the second tap sends ZIJIN/DOWN.
                zj=!zj;
                if (zj==true){
                    //升序
                    holder.mIvZj.setImageResource(R.mipmap.shengxu);
                    if (listener != null){
                        listener.PaixuFangShi(PAIXUTYPE.ZIJIN,PAIXUSTATUS.UP);
                    }
                }else {
                    //降序
                    holder.mIvZj.setImageResource(R.mipmap.jiangxu);
                    if (listener != null){
                        listener.PaixuFangShi(PAIXUTYPE.ZIJIN,PAIXUSTATUS.DOWN);
                    }
                }
                dismiss();
            }
        });
        holder.mTvNx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mTvNx.setTextColor(Color.parseColor("#50d2c2"));
                // Same pattern for age: the other texts and the capital and score icons are reset,
                // then nx is toggled.
                reset(holder.mTvMr,holder.mTvZj,holder.mTvPf,holder.mIvZj, holder.mIvPf);
                nx=!nx;
                if (nx==true){
                    //升序
                    holder.mIvNx.setImageResource(R.mipmap.shengxu);
                    if (listener != null){
                        listener.PaixuFangShi(PAIXUTYPE.NIANXIAN,PAIXUSTATUS.UP);
                    }

                }else {
                    //降序
                    holder.mIvNx.setImageResource(R.mipmap.jiangxu);
                    if (listener != null){
                        listener.PaixuFangShi(PAIXUTYPE.NIANXIAN,PAIXUSTATUS.DOWN);
                    }
                }
                dismiss();
            }
        });

        holder.mTvPf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mTvPf.setTextColor(Color.parseColor("#50d2c2"));
                // Same pattern for score: the other texts and the capital and age icons are reset,
                // then pf is toggled.
                reset(holder.mTvMr,holder.mTvZj,holder.mTvNx,holder.mIvZj, holder.mIvNx);
                pf=!pf;
                if (pf==true){
                    //升序
                    holder.mIvPf.setImageResource(R.mipmap.shengxu);
                    if (listener != null){
                        listener.PaixuFangShi(PAIXUTYPE.JIFEN,PAIXUSTATUS.UP);
                    }

                }else {
                    //降序
                    holder.mIvPf.setImageResource(R.mipmap.jiangxu);
                    if (listener != null){
                        listener.PaixuFangShi(PAIXUTYPE.JIFEN,PAIXUSTATUS.DOWN);
                    }
                }
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes any dimming applied through setBackgroundAlpha by setting the host window
                // back to fully opaque.
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole host activity window, not the popup. The context must be
        // an Activity, or the cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Used by field clicks. It recolors the three other texts and resets only the icons of the two
     * fields not being set.
     */
    private void reset(TextView zj,TextView nx,TextView pf,
                       ImageView zjIv,ImageView nxIv){
        zj.setTextColor(Color.parseColor("#333333"));
        nx.setTextColor(Color.parseColor("#333333"));
        pf.setTextColor(Color.parseColor("#333333"));
        zjIv.setImageResource(R.mipmap.wudianji);
        nxIv.setImageResource(R.mipmap.wudianji);

    }

    /**
     * Used by the default option. It recolors three texts and sets all three field icons to the
     * neutral image.
     */
    private void reset(TextView zj,TextView nx,TextView pf,
                       ImageView zjIv,ImageView nxIv,ImageView pfIv){
        zj.setTextColor(Color.parseColor("#333333"));
        nx.setTextColor(Color.parseColor("#333333"));
        pf.setTextColor(Color.parseColor("#333333"));
        zjIv.setImageResource(R.mipmap.wudianji);
        nxIv.setImageResource(R.mipmap.wudianji);
        pfIv.setImageResource(R.mipmap.wudianji);

    }



    /**
     * Looks up the menu's views once from the inflated paixu_popwindow layout. The default entry
     * has only a text view.
     */
    static class ViewHolder{
        TextView mTvMr;//默认
        TextView mTvZj;//注册资本
        ImageView mIvZj;
        TextView mTvNx;//年限
        ImageView mIvNx;
        TextView mTvPf;//积分
        ImageView mIvPf;

        ViewHolder(View view){
            mTvMr= (TextView) view.findViewById(R.id.tv_mr);
            mTvZj= (TextView) view.findViewById(R.id.tv_zj);
            mIvZj= (ImageView) view.findViewById(R.id.iv_zj);
            mTvNx= (TextView) view.findViewById(R.id.tv_nx);
            mIvNx= (ImageView) view.findViewById(R.id.iv_nx);
            mTvPf= (TextView) view.findViewById(R.id.tv_pf);
            mIvPf= (ImageView) view.findViewById(R.id.iv_pf);

        }
    }

    /**
     * Receives the chosen field and direction after each menu click.
     */
    public interface PaiXuChangeListener{

        void PaixuFangShi(PAIXUTYPE type,PAIXUSTATUS status);
    }

}
