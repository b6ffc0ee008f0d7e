/*
 * Lists voice recordings, merging recordings saved in the local greenDAO table with paged results
 * from the server, and plays them in place. allPage backs the list adapter. Every adapter callback
 * position indexes allPage, so any method that swaps allPage also rebinds or reloads the list. A
 * pull reloads local rows plus page 1, load-more asks for the next page, and the filter panel
 * resends the query with customer name, company name and day. One MediaPlayer is reused for every
 * row. updateThread drives the row's seek bar and time text once a second. A phone call pauses
 * playback. Back or destroy releases the player.
 */
package com.teldeto.enterprisep.module.luyin;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.joe.greendao.VoiceLuyinModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.VoiceLuyinModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class U_VoiceEditActivity extends BaseActivity implements U_VoiceLuYinAdapter.VoicePlayerListener, View.OnClickListener {

    /**
     * Local recordings converted to the server row type. Refreshes and empty first pages copy
     * these rows to the front of allPage.
     */
    private List<U_VoiceEditVM.DataBean.PageBean> bendiPage = new ArrayList<>();
    /**
     * The rows the adapter shows. A list swap makes responses from older requests land only in the
     * old list, as the comment in initData describes.
     */
    private List<U_VoiceEditVM.DataBean.PageBean> allPage = new ArrayList<>();

    private ImageView mTvBack;
    private TextView mTvShaixuan;
    private ListView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
    private TextView mTvRiqi;
    private EditText mEtCompany;
    private EditText mCompanyName;

    /**
     * Filter values sent to the server. An empty value leaves that field out of the query.
     */
    private String customer_Name = "";
    private String company_Name = "";
    private String createtime = "";
    private LinearLayout mLlShaixuan;
    private LinearLayout ll_ematy;
    private TextView mTvChongzhi;
    private TextView mTvWancheng;
    private U_VoiceLuYinAdapter adapter;
    /**
     * Set when a track finishes. The next play tap then rebuilds the player from playUrl instead
     * of resuming it.
     */
    private boolean isComplete = false;
    private String playUrl;
    /**
     * 1-based page number sent to the server. Load-more raises it, and a refresh or new filter
     * sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private MediaPlayer mediaPlayer;
    /**
     * These three views belong to the row that was last selected. didSelectedCell sets them, and
     * they stay null until then.
     */
    private SeekBar skbar;
    private TextView startTime;
    private ImageView bofang;
    //电话管理器
    private TelephonyManager manager;
    private VoiceLuyinModelDao voiceLuyinModelDao = App.daoSession.getVoiceLuyinModelDao();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_voiceedit);
    }

    @Override
    protected void findIDs() {
        initView();
        initSwipRefresh();
        swipeToLoadLayout.setRefreshing(true);
        // A single player is shared by all rows; play() resets it before each new source.
        mediaPlayer = new MediaPlayer();
        manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state events pause playback. onDestroy unregisters this listener with LISTEN_NONE.
        manager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void setListener() {
    }

    private void initSwipRefresh() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getBenDiData also appends the local rows to the old allPage. A fresh list is
                // then built from the local rows alone, and initData appends page 1 after them.
                pageIndex = 1;
                getBenDiData();
                allPage = new ArrayList<>();
                allPage.addAll(bendiPage);
                initData();
                swipeToLoadLayout.setRefreshing(false);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no network the page number stays the same, and initData only rebinds the
                // current rows.
                if (NetUtil.getNetWorkState(U_VoiceEditActivity.this) != -1) {
                    pageIndex++;
                }
                initData();
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void initData() {
        // The code treats -1 from NetUtil as no network. In that case the list is rebuilt from
        // allPage without a request.
        if (NetUtil.getNetWorkState(this) == -1) {
            initShuJu();
        } else {
            Map<String, String> mParamsMap = new HashMap<>();
            if (!TextUtils.isEmpty(customer_Name))
                mParamsMap.put("customer_Name", customer_Name);
            if (!TextUtils.isEmpty(company_Name))
                mParamsMap.put("company_Name", company_Name);
            // An empty date field still yields " 00:00:00", because successRequest adds the time
            // suffix. That value is left out, so no date filter is sent.
            if (!TextUtils.isEmpty(createtime) && !createtime.equals(" 00:00:00"))
                mParamsMap.put("createtime", createtime);

            mParamsMap.put("pageSize", pageSize + "");
            mParamsMap.put("pageIndex", pageIndex + "");
            // 结果只加到发请求时的列表里：刷新或筛选换了列表后，先前请求的结果不再混进来
            final List<U_VoiceEditVM.DataBean.PageBean> target = allPage;
            IRequest.post(this, "https://voice.example/teldetoCellPhone/voice/v1/queryvoicelist", mParamsMap, true)
                    .execute(new RequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    U_VoiceEditVM mVoiceEmVM = GsonUtils.object(response.get(), U_VoiceEditVM.class);
                    // Only the code "10000" is handled. Any other code leaves the list and the
                    // page number unchanged.
                    if (mVoiceEmVM.getCode().equals("10000")) {
                        if (mVoiceEmVM.getData().getPage().size() > 0) {
                            target.addAll(mVoiceEmVM.getData().getPage());
                            initShuJu();
                        } else {
                            // An empty page after the first moves pageIndex back, so the next
                            // load-more asks for the same page again.
                            if (pageIndex > 1) {
                                pageIndex--;
                            } else {
                                // An empty first page shows only the local recordings and a notice
                                // that there is no data.
                                allPage = new ArrayList<>();
                                allPage.addAll(bendiPage);
                                initShuJu();
                                MSToast.show(U_VoiceEditActivity.this, "暂无数据");
                            }
                        }
                    }
                }
            });
        }
    }

    private void getBenDiData() {
        // Reads every local recording, with no filter, on the calling thread.
        List<VoiceLuyinModel> voiceList = voiceLuyinModelDao.queryBuilder().build().forCurrentThread().list();
        bendiPage = new ArrayList<>();
        for (VoiceLuyinModel model : voiceList) {
            U_VoiceEditVM.DataBean.PageBean dataBean = new U_VoiceEditVM.DataBean.PageBean();
            // Type 1 marks a row as a local recording.
            dataBean.setType(1);
            dataBean.setCustomer_Id(TextUtil.isNotBlank(model.getCustomer_Id()) ? model.getCustomer_Id() : "");
            dataBean.setTheme(model.getTheme());
            dataBean.setLocation(TextUtil.isNotBlank(model.getLocation()) ? model.getLocation() : "");
            dataBean.setCustomer_Name(TextUtil.isNotBlank(model.getCustomer_Name()) ? model.getCustomer_Name() : "");
            dataBean.setCustomer_Cellphone(TextUtil.isNotBlank(model.getCustomer_Cellphone()) ? model.getCustomer_Cellphone() : "");
            dataBean.setCompany_Name(TextUtil.isNotBlank(model.getCompany_Name()) ? model.getCompany_Name() : "");
            dataBean.setId(TextUtil.isNotBlank(model.getId()) ? model.getId() : "");
            dataBean.setSales_Progress(TextUtil.isNotBlank(model.getSales_Progress()) ? model.getSales_Progress() + "" : "");
            dataBean.setRemark(TextUtil.isNotBlank(model.getRemark()) ? model.getRemark() : "");
            dataBean.setMark(model.getMark());
            dataBean.setStart_Time(model.getStart_Time());
            dataBean.setEnd_Time(model.getEnd_Time());
            // Throws NumberFormatException if the stored voicetime is not a whole number.
            dataBean.setVoicetime(Integer.parseInt(model.getVoicetime()));
            // The local file path becomes the voice URL, so play() and the text view treat local
            // and remote rows the same way.
            dataBean.setVoice_Url(model.getFile_path());
            dataBean.setCreatetime(model.getStart_Time());
            bendiPage.add(dataBean);
        }
        // This appends to the current allPage. successRequest clears allPage before calling, so
        // the local rows come first. The refresh path replaces the list afterwards.
        allPage.addAll(bendiPage);
    }

    private void initShuJu() {
        // Builds a new adapter over allPage each time, so the rows show whatever allPage holds at
        // that moment.
        adapter = new U_VoiceLuYinAdapter(this, allPage);
        adapter.setListener(this);
        swipe_target.setAdapter(adapter);
    }

    private void initView() {
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mTvShaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        mTvShaixuan.setOnClickListener(this);
        swipe_target = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mTvRiqi = (TextView) findViewById(R.id.tv_riqi);
        mTvRiqi.setOnClickListener(this);
        mEtCompany = (EditText) findViewById(R.id.et_company);
        mCompanyName = (EditText) findViewById(R.id.company_name);
        mTvChongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        mTvChongzhi.setOnClickListener(this);
        mTvWancheng = (TextView) findViewById(R.id.tv_wancheng);
        mTvWancheng.setOnClickListener(this);
        mLlShaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);

        ll_ematy = (LinearLayout) findViewById(R.id.ll_ematy);
        ll_ematy.setOnClickListener(this);
    }

    PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only events that carry a number are acted on. Off-hook or ringing pauses playback.
            // Idle does not resume it.
            if (!TextUtils.isEmpty(incomingNumber)) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
                    case TelephonyManager.CALL_STATE_RINGING:// 来电响铃
                        pause();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ematy:
                mLlShaixuan.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                stop();
                finish();
                break;
            case R.id.tv_chongzhi:
                reset();
                break;
            case R.id.tv_riqi:
                changeTime();
                break;
            case R.id.tv_shaixuan:
                // The filter button toggles the panel; tapping the empty area at ll_ematy only
                // hides it.
                mLlShaixuan.setVisibility(mLlShaixuan.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_wancheng:
                successRequest();
                break;
        }
    }

    private void successRequest() {
        // The field mCompanyName feeds the customer-name filter, and mEtCompany feeds the
        // company-name filter.
        customer_Name = mCompanyName.getText().toString();
        company_Name = mEtCompany.getText().toString();
        // A picked day becomes "yyyy-MM-dd 00:00:00".
        createtime = mTvRiqi.getText().toString() + " 00:00:00";
        pageIndex = 1;
        allPage = new ArrayList<>();
        // Rereads the local recordings and puts them first, as a refresh does.
        getBenDiData();
        initData();
        mLlShaixuan.setVisibility(View.GONE);
    }

    private void reset() {
        // Clears the inputs only. The stored filter values and the list stay as they are until the
        // done button is pressed.
        mTvRiqi.setText("");
        mCompanyName.setText("");
        mEtCompany.setText("");
    }

    private void changeTime() {
        TimePickerBuilder timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                String newdate = spf.format(date);
                mTvRiqi.setText(newdate);
            }
        });
        // The flags show year, month and day and hide hour, minute and second. The picker opens on
        // the current date.
        TimePickerView timeView = timePicker.setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, false, false, false}).build();
        timeView.show();

    }

    @Override
    public void didSelectedCell(final int position, TextView sTarttime, boolean isHave, final SeekBar skbar, final ImageView bofang) {
        // Keeps the selected row's views so updateThread and the completion listener update that
        // row.
        startTime = sTarttime;
        sTarttime.setText("00:00");
        this.skbar = skbar;
        this.bofang = bofang;
        // Plays only when the adapter reports the row has audio and a URL is present. The time
        // text is reset either way.
        if (isHave) {
            if (allPage.get(position).getVoice_Url() != null) {
                playUrl = allPage.get(position).getVoice_Url();
                play(allPage.get(position).getVoice_Url());
            }
        }
    }

    @Override
    public void didSlectChaKanWenZi(int position) {
        pause();
        String token = App.loginUser.getToken();
        String userId = App.loginUser.getId();
        // Passes the row id, the voice address, the login token and the user id to the web page as
        // query parameters.
        String url = "https://voice.example/teldetoCellPhone/voice-asr-play/index.html?id=" + allPage.get(position).getId() + "&voiceSrc=" + allPage.get(position).getVoice_Url() +
                "&token=" + token + "&userId=" + userId;
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", url);
        bundle.putString("title", "录音文字");
        ActivityFidManager.start(this, U_VoiceH5Activity.class, bundle);
    }

    @Override
    public void musicPlayer(boolean isPaused) {
        // After a track has finished, a tap replays it from the start and shows the pause icon.
        if (isComplete) {
            play(playUrl);
            isComplete = false;
            bofang.setImageResource(R.mipmap.zanting);
        } else {
            // `isPaused` true means pause; the progress updates stop with it.
            if (isPaused) {
                handler.removeCallbacks(updateThread);
                mediaPlayer.pause();
            } else {
                handler.post(updateThread);
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void didSlectChaKanXq(int position) {
        // Pausing first stops the audio while the detail screen is open.
        pause();
        Intent intent = new Intent(this, U_VoiceSaveActivity.class);
        intent.putExtra("dataBean", allPage.get(position));
        // Request code 0. onActivityResult reloads the list when the detail screen returns 100000.
        startActivityForResult(intent, 0);
    }

    Handler handler = new Handler();
    /**
     * Posts itself again every 1000 ms until removed. The 300 ms added affects only the text. For
     * example, a position of 59 800 ms shows "01:00", while the seek bar gets 59 800.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                startTime.setText(formatTime(mediaPlayer.getCurrentPosition() + 300));
                skbar.setProgress(mediaPlayer.getCurrentPosition());
            }
            //每秒更新一次进度条
            handler.postDelayed(updateThread, 1000);
        }
    };

    private void play(String url) {
        try {
            // Reset lets the shared player take a new source whatever its current state.
            // Preparation is asynchronous, so playback starts in onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(final MediaPlayer player) {
                    // The maximum is the duration in milliseconds, so seek-bar progress and seekTo
                    // positions use the same unit.
                    skbar.setMax(player.getDuration());
                    player.start();
                    skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        private int progress;

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            this.progress = progress;
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            //进度条最大值即为时长，记录的进度可直接用于seekTo()
                            player.seekTo(progress);
                        }
                    });
                    //开始线程，更新进度条的刻度
                    handler.post(updateThread);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the updater stops, the row's bar and time go back to zero, and
                    // isComplete routes the next tap to play(playUrl).
                    handler.removeCallbacks(updateThread);
                    skbar.setProgress(0);
                    startTime.setText("00:00");
                    isComplete = true;
                    bofang.setImageResource(R.mipmap.bofang);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String formatTime(int milliseconds) {
        //参数是以毫秒为单位的
        Date time = new Date(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // UTC keeps the local time zone from shifting the minutes. For example, 125 000 ms gives
        // "02:05". Minutes wrap after an hour, so 3 725 000 ms also gives "02:05".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    private void pause() {
        // Only swaps the icon when a row has been selected. The updater keeps running, but the
        // position it reads no longer moves.
        if (bofang != null) {
            bofang.setImageResource(R.mipmap.bofang);
        }
        mediaPlayer.pause();
    }

    /**
     * 停止播放
     */
    private void stop() {
        // After release the field is null. updateThread checks for null, so a pending run after
        // stop() does not touch the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the updater before releasing the player, then stops listening for call state.
        handler.removeCallbacks(updateThread);
        stop();
        manager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1, with the local rows first, only when the detail screen returns
        // 100000.
        if (resultCode == 100000) {
            pageIndex = 1;
            allPage = new ArrayList<>();
            allPage.addAll(bendiPage);
            initData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only while playing, so the icon is not changed for a player that is idle.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player before finishing. The event still goes to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
