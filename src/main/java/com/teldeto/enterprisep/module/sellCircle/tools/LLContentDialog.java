/*
 * Shows a full-screen dialog that fetches the text transcript of a recording and displays it.
 * loadMydata fills the header labels from the list item and puts the dialog into a loading state
 * with a spinning icon. It then requests the transcript by action id, and the response goes to
 * loadSussess or loadFaile, which stop the spin and swap which views are visible. The retry button
 * runs loadMydata again, and dismiss cancels the animator. loadMydata needs the views bound by
 * intView, which only the Context-only constructor runs.
 */
package com.teldeto.enterprisep.module.sellCircle.tools;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;
import com.teldeto.enterprisep.module.sellCircle.bean.LLVoiceModel;

import java.util.HashMap;
import java.util.Map;

public class LLContentDialog extends Dialog {
    private LinearLayout dialogLinerLayout;
    private TextView contentTextView;
    private Context mContext;
    private ImageView iconImageView;
    private TextView tipTextView;
    private TextView messageTextView;
    private TextView loadTextView;
    private TextView cancleTextView;
    private TextView resultTextView;
    private LinearLayout contentLinearLayout;
    /**
     * Created anew by each loading() call and set to null by dismiss, so loadSussess and loadFaile
     * cancel it only while it is non-null.
     */
    private ObjectAnimator objectAnimator;
    private ScrollView backScrollView;
    private ImageView backImageView;

    private TextView content_nameTextView;
    private TextView content_contentTextView;
    private LLAminalTextView animalTextView;

    /**
     * Uses the magnifyDialogStyle theme and binds all views at once, so loadMydata can be called
     * before show().
     */
    public LLContentDialog(@NonNull Context context) {
        super(context, R.style.magnifyDialogStyle);
        this.mContext = context;
        intView();


    }

    public LLContentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    protected LLContentDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * requestWindowFeature has to come before setContentView, because Android rejects window
     * feature requests once content has been added.
     */
    private void intView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_ll_show);

        dialogLinerLayout = findViewById(R.id.dialogLinerLayout);
        contentTextView = findViewById(R.id.contentTextView);
        content_nameTextView = findViewById(R.id.content_nameTextView);
        content_contentTextView = findViewById(R.id.content_contentTextView);

        iconImageView = findViewById(R.id.iconImageView);
        resultTextView = findViewById(R.id.resultTextView);
        backScrollView = findViewById(R.id.backScrollView);



        tipTextView = findViewById(R.id.tipTextView);
        messageTextView = findViewById(R.id.messageTextView);
        loadTextView = findViewById(R.id.loadTextView);
        cancleTextView = findViewById(R.id.cancleTextView);

        contentLinearLayout = findViewById(R.id.contentLinearLayout);
        backImageView = findViewById(R.id.backImageView);


        // Lets the transcript text view scroll its own content when the text is longer than the
        // view.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Tapping the outer layout or the transcript text closes the dialog.
        dialogLinerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Only afterTextChanged does anything: each time the transcript text changes, the
        // ScrollView is moved to a y offset equal to the text view's current height.
        contentTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                backScrollView.scrollTo(0,contentTextView.getHeight());
            }
        });
    }

    /**
     * actionId is sent as callActionId. The retry button calls this again with allList.getId(), so both
     * must name the same record. Each call replaces the previous click listeners rather than
     * adding to them.
     */
    public void loadMydata(String actionId,final LLAllListModel.LLAllData.LLAllList allList) {
        // The back image shows only while loading; both loadSussess and loadFaile hide it again.
        backImageView.setVisibility(View.VISIBLE);
        loading();

        // Only the "voice" and "call" data types set the header; any other type leaves the two
        // header labels unchanged. A voice item with an empty topic shows the "暂无主题" placeholder
        // instead of a topic.
        if(allList.getDataType().equals("voice")){
            if(allList.getTopic().length()!=0){
                content_nameTextView.setText("录音主题:"+allList.getTopic());
            }else{
                content_nameTextView.setText("暂无主题");
            }

            String time = "时长 "+ LLAllToos.getRunTime(allList.getDuration());
            // The location part is added only when the location is non-null and non-empty. For
            // example, location "X" gives "时长 " + formatted duration + " I 位置 X".
            time = time +(allList.getLocation()!=null&&allList.getLocation().length()!=0?" I 位置 "+allList.getLocation():"");
            content_contentTextView.setText(time);
        }else  if(allList.getDataType().equals("call")){
            //电话录音
            String title = "电话录音";
            // With a customer name "A", the title becomes "A的电话录音"; with no name it stays "电话录音".
            if(allList.getCustomerName()!=null&&allList.getCustomerName().length()!=0){
                title=allList.getCustomerName() + "的" + title;
            }
            content_nameTextView.setText(title);
            String time = "时长 "+ LLAllToos.getRunTime(allList.getDuration());
            content_contentTextView.setText(time);
            
        }



        Map<String, String> mPostData = new HashMap();
        // The transcript is looked up by the action id passed in, sent as callActionId.
        mPostData.put("callActionId", actionId);

        IRequest.get(mContext, "https://phone.sample.example/salesaction/action/record/voice/word", mPostData).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                System.out.print(response);
                // A response without success maps to error 1, which offers retry. A successful
                // response with empty text maps to error 2, which offers no retry. A transport
                // error from onError also maps to error 1.
                LLVoiceModel voiceModel = GsonUtils.object(response.get(), LLVoiceModel.class);
                if (voiceModel.isSuccess()) {
                    if (voiceModel.getData().getText().length() != 0) {
                        loadSussess(voiceModel.getData().getText());
                    } else {
                        loadFaile(2);
                    }
                } else {
                    loadFaile(1);
                }

            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
                loadFaile(1);

            }
        });




        loadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMydata(allList.getId(),allList);
            }
        });
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Starts a new spin on every call. loadTextView is set INVISIBLE rather than GONE, so the
     * retry button keeps its layout space. The visibility of contentTextView is not changed here.
     */
    private void loading() {
        animalImageView();
        tipTextView.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);
        loadTextView.setVisibility(View.INVISIBLE);
        cancleTextView.setVisibility(View.GONE);
        iconImageView.setImageResource(R.mipmap.sell_loading);
        resultTextView.setText("转换中");
        resultTextView.setTextColor(Color.parseColor("#66A6FF"));

    }

    /**
     * The animator is cancelled first and the icon is then rotated back to 0 over 60 ms, so the
     * finished icon does not stop at whatever angle the spin had reached.
     */
    private void loadSussess(String contentString) {
        backImageView.setVisibility(View.GONE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
            iconImageView.animate().rotation(0).setDuration(60).start();
        }


        contentTextView.setVisibility(View.VISIBLE);
        tipTextView.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);
        loadTextView.setVisibility(View.INVISIBLE);
        cancleTextView.setVisibility(View.GONE);

        resultTextView.setText("转换完成");
        iconImageView.setImageResource(R.mipmap.sell_load_done);
        resultTextView.setTextColor(Color.parseColor("#00BF40"));
        contentTextView.setText(contentString);

    }

    /**
     * error 1 reads as a network failure and shows the retry button. Any other value reads as a
     * display failure and hides it. The cancel button shows in both cases.
     */
    private void loadFaile(int error) {
        backImageView.setVisibility(View.GONE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
            iconImageView.animate().rotation(0).setDuration(60).start();
        }

        contentTextView.setVisibility(View.GONE);
        tipTextView.setVisibility(View.VISIBLE);
        messageTextView.setVisibility(View.VISIBLE);
        if (error == 1) {
            //转换失败
            tipTextView.setText("加载失败");
            messageTextView.setText("请检查您的网络设置");
            resultTextView.setText("转换失败");
            loadTextView.setVisibility(View.VISIBLE);
        } else {
            //未转换
            tipTextView.setText("显示失败");
            messageTextView.setText("系统无法显示已转换文字");
            resultTextView.setText("显示失败");
            loadTextView.setVisibility(View.INVISIBLE);
        }
        cancleTextView.setVisibility(View.VISIBLE);
        iconImageView.setImageResource(R.mipmap.sell_load_failure);
        resultTextView.setTextColor(Color.parseColor("#FF7681"));


    }


    /**
     * Turns the icon one full 0–360 turn every 3000 ms at constant speed, repeating with no limit
     * until it is cancelled.
     */
    private void animalImageView() {
        objectAnimator = ObjectAnimator
                .ofFloat(iconImageView, "rotation", 0, 360);

        objectAnimator
                .setDuration(3000);
        objectAnimator
                .setInterpolator(new LinearInterpolator());
        objectAnimator
                .setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator
                .setRepeatMode(Animation.RESTART);
        objectAnimator
                .start();
    }


    //显示
    public void show() {
        super.show();
    }

    //消失
    public void dismiss() {
        // Cancels and clears the animator after closing, so the spin stops and a late response
        // skips its own cancel step.
        super.dismiss();
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
    }
}
