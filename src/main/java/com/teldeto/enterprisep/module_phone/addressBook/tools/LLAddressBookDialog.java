/*
 * Shows a full-screen dialog without a title that offers a contact's mobile and landline numbers
 * for either calling or messaging. The context-only constructor builds the views and wires the
 * click handlers through initView. loadData must run before a number row is tapped, because the
 * handlers read the detailData and detailState stored there. State 1 means call and state 2 means
 * message; each number row dismisses the dialog, checks its number again with
 * StringUtils.isNumber, then uses CallUtils or SMSUtils, or shows a toast when the check fails.
 */
package com.teldeto.enterprisep.module_phone.addressBook.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.StringUtils;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookDeatilModel;

public class LLAddressBookDialog extends Dialog {


    private Context mContext;

    private TextView stateTextView;

    /**
     * 1 selects calling and 2 selects messaging; only loadData sets it, and the number row
     * handlers read it.
     */
    private int detailState;

    private RelativeLayout firstRelaiveLayout;

    private RelativeLayout secondRelaiveLayout;

    private TextView firstPhoneTextView;

    private TextView firstContentTextView;

    private TextView secondPhoneTextView;

    private TextView secondContentTextView;

    private TextView cancleTextView;

    private LinearLayout dialogLinerLayout;

    private ImageView topIconImageView;

    private LLaddressBookDialogListener listener;

    /**
     * Held from loadData so the click handlers can read the numbers again when a row is tapped.
     */
    private LLAddressBookDeatilModel.LLAddressBookDetailData detailData;

    public void setListener(LLaddressBookDialogListener listener) {
        this.listener = listener;
    }

    public interface LLaddressBookDialogListener
    {
        /** such item been clicked! **/
        void onItemClick(int ll);
    }

    public LLAddressBookDialog(@NonNull Context context) {
        // Applies the AddressDialog style and builds the content view at once, so loadData can be
        // called before show.
        super(context, R.style.AddressDialog);
        this.mContext = context;
        initView();
    }

    public LLAddressBookDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LLAddressBookDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void show()
    {
        super.show();
    }

    public void dismiss()
    {
        super.dismiss();
    }

    public void loadData(LLAddressBookDeatilModel.LLAddressBookDetailData detailData, int detailState)
    {
        this.detailData = detailData;
        // Any other state value leaves the title, the icon and the stored state as they were.
        if (detailState == 1) {
            stateTextView.setText("呼叫");
            topIconImageView.setImageResource(R.mipmap.address_phone_black);
            this.detailState = detailState;
        } else if (detailState == 2) {
            this.detailState = detailState;
            stateTextView.setText("信息");
            topIconImageView.setImageResource(R.mipmap.address_send_black);
        }
        // The first row's text is set only when the mobile number is non-empty and numeric;
        // otherwise the row keeps whatever text it already had.
        if (!TextUtils.isEmpty(detailData.getPhone()) && StringUtils.isNumber(detailData.getPhone())) {
            firstPhoneTextView.setText(detailData.getPhone());
        }

        // The landline row is hidden unless its number is non-empty and passes
        // StringUtils.isNumber.
        if (!TextUtils.isEmpty(detailData.getTelephone()) && StringUtils.isNumber(detailData.getTelephone())) {
            secondRelaiveLayout.setVisibility(View.VISIBLE);
            secondPhoneTextView.setText(detailData.getTelephone());
        } else {
            secondRelaiveLayout.setVisibility(View.GONE);
        }

    }

    private void initView()
    {
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.address_dialog_ll_show);
        dialogLinerLayout = findViewById(R.id.dialogLinerLayout);
        firstRelaiveLayout = findViewById(R.id.firstRelaiveLayout);
        secondRelaiveLayout = findViewById(R.id.secondRelaiveLayout);
        firstPhoneTextView = findViewById(R.id.firstPhoneTextView);
        firstContentTextView = findViewById(R.id.firstContentTextView);
        secondPhoneTextView = findViewById(R.id.secondPhoneTextView);
        secondContentTextView = findViewById(R.id.secondContentTextView);
        cancleTextView = findViewById(R.id.cancleTextView);
        stateTextView = findViewById(R.id.stateTextView);
        topIconImageView = findViewById(R.id.topIconImageView);
        // Tapping the outer layout dismisses the dialog, the same as the cancel text.
        dialogLinerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        firstRelaiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it closes whether or not the number passes the
                // check below.
                dismiss();
                if (!TextUtils.isEmpty(detailData.getPhone()) && StringUtils.isNumber(detailData.getPhone())) {
                    // A state other than 1 or 2 passes the number check but then does nothing
                    // beyond the dismissal.
                    if (detailState == 1) {
                        CallUtils.call(mContext, detailData.getPhone());
                    } else if (detailState == 2) {
                        SMSUtils.send(mContext, detailData.getPhone());
                    }
                } else {
                    MSToast.show(mContext, "请检查您的号码是否正确");
                }
            }
        });

        secondRelaiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The check runs again here because the handler reads the stored data at tap time,
                // even though loadData already hid this row for a landline that failed the check.
                if (!TextUtils.isEmpty(detailData.getTelephone()) && StringUtils.isNumber(detailData.getTelephone())) {
                    if (detailState == 1) {
                        CallUtils.call(mContext, detailData.getTelephone());
                    } else if (detailState == 2) {
                        SMSUtils.send(mContext, detailData.getTelephone());
                    }
                } else {
                    MSToast.show(mContext, "请检查您的号码是否正确");
                }
            }
        });
    }
}
