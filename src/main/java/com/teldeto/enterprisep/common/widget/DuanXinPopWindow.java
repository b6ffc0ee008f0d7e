/*
 * Builds a full-width popup from a fixed layout that holds a phone label, a template list, a
 * custom-text field and send, no-send and cancel buttons. Templates and the listener are supplied
 * after construction. A list tap looks up the stored muBanBean by position, so it must match the
 * list given to the adapter. Every choice, including cancel, ends in dismiss, and the dismiss
 * listener restores the host window's alpha when setShow(true) was called.
 */
package com.teldeto.enterprisep.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.DuanXinMuBan;
import com.teldeto.enterprisep.module.adapter.DuanXinAdapter;

import java.util.List;

/**
 * 挂机短信选择弹窗：选择短信模版、输入自定义短信或不发送短信。
 * Each choice is reported to the PopListener and closes the window. When the host dimmed its
 * window for this showing (setShow(true)), closing sets the host's alpha back to 1.
 */
public class DuanXinPopWindow extends PopupWindow {

    /**
     * This exact text is passed to noSendClick, and it is public so callers can compare against
     * it.
     */
    public static final String NO_SEND = "不发送短信";

    /**
     * Kept to reach the host window's attributes when the popup closes.
     */
    private Activity mActivity;
    private TextView tv_phone;
    private ListView lv_muban;
    private EditText et_custom_sms;
    private DuanXinAdapter mAdapter;
    private List<DuanXinMuBan.DataBean> muBanBean;
    private PopListener listener;
    /**
     * Cleared on every dismiss, so it must be set again before each showing that dims the host.
     */
    private boolean isShow;

    public interface PopListener {
        void OnItemClickListener(DuanXinMuBan.DataBean dataBean);

        void noSendClick(String ems);

        void onCustomSmsClick(String sms);
    }

    public DuanXinPopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = View.inflate(activity, R.layout.popwindow_duanxin, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the custom text can be typed; a background lets outside touches close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        lv_muban = (ListView) view.findViewById(R.id.lv_muban);
        et_custom_sms = (EditText) view.findViewById(R.id.et_custom_sms);
        mAdapter = new DuanXinAdapter(activity);
        lv_muban.setAdapter(mAdapter);

        lv_muban.setOnItemClickListener((parent, v, position, id) -> {
            // The adapter marks the tapped row before the listener runs and the popup closes.
            mAdapter.changeIndex(position);
            if (listener != null) {
                listener.OnItemClickListener(muBanBean.get(position));
            }
            dismiss();
        });
        view.findViewById(R.id.tv_custom_send).setOnClickListener(v -> {
            String sms = et_custom_sms.getText().toString().trim();
            // Blank or whitespace-only text is ignored, and the popup stays open.
            if (TextUtils.isEmpty(sms)) {
                return;
            }
            if (listener != null) {
                listener.onCustomSmsClick(sms);
            }
            dismiss();
        });
        view.findViewById(R.id.tv_no_send).setOnClickListener(v -> {
            if (listener != null) {
                listener.noSendClick(NO_SEND);
            }
            dismiss();
        });
        // Cancel closes the popup without calling the listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        setOnDismissListener(() -> {
            // Skipping a finishing Activity avoids changing a window that is being torn down.
            if (isShow && !mActivity.isFinishing()) {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
            isShow = false;
        });
    }

    public void setListener(PopListener listener) {
        this.listener = listener;
    }

    public void setMuBanBean(List<DuanXinMuBan.DataBean> muBanBean) {
        this.muBanBean = muBanBean;
        // The same list reference is held here and in the adapter, so row positions map directly
        // to elements of this list.
        mAdapter.setMuBanBean(muBanBean);
    }

    /**
     * 发送的号码
     */
    public void setPhone(String phone) {
        // An empty number clears the label instead of showing the prefix alone.
        tv_phone.setText(TextUtils.isEmpty(phone) ? "" : "发送至 " + phone);
    }

    /**
     * true: the host window was dimmed for this showing and is restored when the window closes.
     */
    public void setShow(boolean show) {
        this.isShow = show;
    }
}
