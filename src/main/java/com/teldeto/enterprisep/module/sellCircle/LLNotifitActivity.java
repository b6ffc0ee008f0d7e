/*
 * Shows a five-tab feed of sales-activity notifications: one LLAllListFragment per tab sits in a
 * ViewPager, and a MagicIndicator title strip is kept in step with it. The activity reacts to the
 * fragments' callbacks in three ways: it opens another screen (user info, customer details, map or
 * chat-record web page), plays a recording in a bottom card, or opens the comment input bar. When
 * the comment bar opens, the target post, comment and row position are kept in fields until the
 * send button posts them. Comment add and delete requests refresh the row in the fragment of the
 * page that was selected when the request went out. One MediaPlayer, a progress Runnable on a
 * Handler and the isPrepared/isMyPlay flags are shared by the play card, the lifecycle methods and
 * the back key.
 */
package com.teldeto.enterprisep.module.sellCircle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.luyin.U_VoiceH5Activity;
import com.teldeto.enterprisep.module.sellCircle.adapter.LLSellViewPagerAdapter;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;
import com.teldeto.enterprisep.module.sellCircle.bean.LLStateChangeModel;
import com.teldeto.enterprisep.module.sellCircle.fragment.LLAllListFragment;
import com.teldeto.enterprisep.module.sellCircle.fragment.LLAllListFragmentListener;
import com.teldeto.enterprisep.module.sellCircle.tools.BitmapUtils;
import com.teldeto.enterprisep.module.sellCircle.tools.ColorFlipPagerTitleView;
import com.teldeto.enterprisep.module.sellCircle.tools.LLAllToos;
import com.teldeto.enterprisep.module.sellCircle.tools.LLContentDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import www.linwg.org.lib.LCardView;

public class LLNotifitActivity extends BaseActivity {

    /**
     * Tab titles in page order; the array length fixes how many pages initViewPager creates and
     * how many titles the indicator shows.
     */
    private static final String[] CHANNELS = new String[]{"全部", "电话录音", "销售录音", "位置记录", "客户变更"};

    /**
     * Fixed-size list view over CHANNELS, read by both the pager setup and the indicator adapter.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private ViewPager mViewPager;

    private LLSellViewPagerAdapter mExamplePagerAdapter;

    private ImageView lineImageView;

    private TitleBarUI mTitleBarUI;

    /**
     * Pages in tab order; comment add and delete index into it with the page number captured at
     * send time, so its order must match the pager's.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private LinearLayout ll_input_comment;

    private EditText et_comment;

    private TextView sendTextView;

    private LinearLayout bodyLayout;

    private int currentKeyboardH;
    
    //评论的位置
    private int selectPostion;

    /**
     * Post targeted by the open comment bar; set by commentClick or commentToUserClick and read
     * when send is tapped.
     */
    private LLAllListModel.LLAllData.LLAllList allList;

    /**
     * Comment being replied to; it is only read while isReplyOtherPeople is true, so between
     * replies it can still hold an earlier comment.
     */
    private LLAllListModel.LLAllData.LLAllList.LLAllComments allComments;

    /**
     * Chooses between replying to a comment and commenting on the post: it changes the input hint
     * and which ids addComment sends.
     */
    private boolean isReplyOtherPeople;

    /**
     * Index of the selected page, updated by onPageSelected and read when a comment request is
     * sent.
     */
    private int typePotion;

    /**
     * Value of the isComment intent extra, handed unchanged to each fragment.
     */
    private String isComment="";
    private ImageView closeImageView;
    private LCardView cardView;
    private RelativeLayout playLayout;
    private TextView titleTextView;
    private TextView contentTextView;
    private ImageView playImageView;
    private TextView endTextView;
    private TextView startTextView;
    private IndicatorSeekBar seekBar;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying;
    /**
     * True while a tap on the play button should pause, that is while playback runs; set in
     * onPrepared and cleared on completion, in onStop and by a pausing tap.
     */
    private boolean isMyPlay;
    /**
     * False from the reset in play until onPrepared; play-button taps are ignored while it is
     * false.
     */
    private boolean isPrepared;
    private Button closeButton;
    /**
     * Main-thread handler that runs updateThread; removeCallbacks must go through this same
     * instance to stop the ticker.
     */
    Handler handler = new Handler();
    /**
     * Progress ticker: once posted, it reposts itself every second until removeCallbacks stops it,
     * moving the elapsed label and seek bar to the player's position.
     */
    Runnable updateThread = new Runnable() {
        @Override

        public void run() {

            if(mediaPlayer != null){
                // The label runs 300 ms ahead of the player: a position of 61,700 ms becomes
                // 62,000 and formats as 01:02 rather than 01:01.
                startTextView.setText(formatTime(mediaPlayer.getCurrentPosition()+300));
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            // Rescheduling happens even when mediaPlayer is null, so only removeCallbacks ends the
            // loop.
            handler.postDelayed(updateThread,1000);
        }
    };
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ll_notifity);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = findViewById(R.id.titleBarUI);
        mViewPager = findViewById(R.id.view_pager);
        lineImageView = findViewById(R.id.lineImageView);
        ll_input_comment = findViewById(R.id.ll_input_comment);
        et_comment = findViewById(R.id.et_comment);
        sendTextView = findViewById(R.id.sendTextView);
        closeImageView = findViewById(R.id.closeImageView);
        cardView = findViewById(R.id.cardView);
        playLayout = findViewById(R.id.playLayout);
        titleTextView = findViewById(R.id.titleTextView);
        contentTextView = findViewById(R.id.contentTextView);
        playImageView = findViewById(R.id.playImageView);
        startTextView = findViewById(R.id.startTextView);
        seekBar = findViewById(R.id.seekBar);
        endTextView = findViewById(R.id.endTextView);
        closeButton = findViewById(R.id.closeButton);

    }

    @Override
    protected void initData() {
        // Starts on the first tab, matching the pager's initial page until onPageSelected reports
        // otherwise.
        typePotion=0;
        // Must be read before initViewPager, which copies isComment into the fragments it creates.
        isComment = getIntent().getStringExtra("isComment");
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        mTitleBarUI.setZhongjianText("通知动态");
        mTitleBarUI.setLeftImageResources(R.mipmap.sell_back);
        // The pager must have its adapter before initMagicIndicator binds the title strip to it.
        initViewPager();
        initMagicIndicator();
        // Whenever the soft keyboard reports hidden, the comment bar is hidden too; this path
        // leaves the typed text in place.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                System.out.print(height);
            }

            @Override
            public void keyBoardHide(int height) {
                System.out.print(height);
                ll_input_comment.setVisibility(View.GONE);
            }
        });
        // Initial player; stop() releases it and nulls the field, and play() creates a fresh one
        // when needed.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Opens the play card for a voice or call item. It starts asynchronous loading of the
     * recording, fills the title and the duration and location line, and sets a processed
     * background image.
     */
    private void initPlayVideoView(LLAllListModel.LLAllData.LLAllList allList){

        play(allList.getRecordUrl());
        cardView.setVisibility(View.VISIBLE);
        // Provisional range from the item's duration; onPrepared replaces it with the player's own
        // duration in milliseconds, the unit the ticker and seeking use.
        seekBar.setMax(allList.getDuration());
        seekBar.setProgress(0.0f);
        // Selecting the TextView is what lets it scroll if the layout gives it marquee
        // ellipsizing.
        contentTextView.setSelected(true);
        endTextView.setText(LLAllToos.getRunTime(allList.getDuration()));
        // Only voice and call titles are set here; for other data types the title keeps whatever
        // text it last had.
        if (allList.getDataType().equals("voice")){
            if(allList.getTopic().length()!=0){
                titleTextView.setText("录音主题:"+allList.getTopic());
            }else {
                titleTextView.setText("暂无主题");
            }
        }else if (allList.getDataType().equals("call")){
            String str = "";
            if (allList.getCustomerName()!=null&&allList.getCustomerName().length()!=0){
                 str = allList.getCustomerName()+"的电话录音";
            }else {
                 str = "电话录音";
            }
            titleTextView.setText(str);
        }
        String location = "";
        // A location, when present, is appended after an " I " separator, so the line reads
        // duration then place; with no location only the duration is shown.
        if (allList.getLocation()!=null&&allList.getLocation().length()!=0) {
            location = " I " + allList.getLocation();
        }

        contentTextView.setText("时长：" + LLAllToos.getRunTime(allList.getDuration()) + location);
        // The background is decoded from the resource and passed through BitmapUtils.toBlur with
        // 50 each time the card opens.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.sell_bg_white);
        bitmap = BitmapUtils.toBlur(bitmap,50);

        playLayout.setBackground(new BitmapDrawable(getResources(),bitmap ));
    }

    @Override
    protected void setListener() {
        // Only the left title-bar button acts: it closes the screen.
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.print(position);
                ll_input_comment.setVisibility(View.GONE);
                hiddenKeyBoard(et_comment);
            }

            @Override
            public void onPageSelected(int position) {
                System.out.print(position);
                // Remembers the page for addComment and deleteComment, which use it to find the
                // fragment to refresh.
                typePotion = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.print("123");
            }
        });
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here even though the text watcher disables the button on empty
                // text.
                if (et_comment.getText().length()!=0){
                    ll_input_comment.setVisibility(View.GONE);
                    // addComment reads the text synchronously while building its request, so it
                    // must run before hiddenKeyBoard, which clears the field.
                    addComment(selectPostion,et_comment,allList,allComments);
                    hiddenKeyBoard(et_comment);
                }else {
                    MSToast.show(LLNotifitActivity.this,"评论内容不能为空");
                }

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the card and releases the player; the next play request creates a new one.
                closePlayVoice();
            }
        });
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMyPlay decides whether this tap pauses or resumes; the progress ticker is
                // stopped or started together with the player so it only runs while playing.
                // While the recording prepares the tap does nothing: onPrepared starts it.
                if (!isPrepared) {
                    return;
                }
                if (isMyPlay){
                    playImageView.setImageResource(R.mipmap.sell_play);
                    handler.removeCallbacks(updateThread);
                    mediaPlayer.pause();
                }else {
                    playImageView.setImageResource(R.mipmap.sell_stop);
                    handler.post(updateThread);
                    mediaPlayer.start();
                }
                isMyPlay = !isMyPlay;
            }
        });
        et_comment.addTextChangedListener(textWatcher);
    }
    /**
     * Hides the card, resets the elapsed label and stops the ticker, then releases the player
     * through stop().
     */
    private void closePlayVoice(){

        cardView.setVisibility(View.GONE);
        startTextView.setText("00:00");
        handler.removeCallbacks(updateThread);
        stop();
    }

    /**
     * Builds the title strip over the pager: one colour-flipping title per channel, a tap on a
     * title switching pages, and a short rounded line under the selected title.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Title count follows mDataList (five channels), as do the pages.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#A3A3A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only changes the pager page; the indicator follows
                        // through the binding at the end of this method.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 8 dp width set below rather than
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(8);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 8));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#006AFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so swipes move the titles and the line.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
    /**
     * Creates the fragments, gives each the same callback set and installs them in the pager
     * adapter.
     */
    private void initViewPager() {
        // One page per channel title, its index becoming selectType.
        for (int i = 0; i < mDataList.size(); i++) {
            LLAllListFragment lLAllListFragment = new LLAllListFragment();
            lLAllListFragment.selectType = i;
            lLAllListFragment.isComment = isComment;
            fragments.add(lLAllListFragment);

            // Every fragment gets an identical listener; callbacks identify the post by the item
            // passed in, not by the fragment.
            lLAllListFragment.setFragmentListener(new LLAllListFragmentListener() {
                @Override
                public void userInfoClick(LLAllListModel.LLAllData.LLAllList allList) {
                    // Before leaving for the user's page, the comment bar is closed, the draft
                    // cleared and any playback card shut.
                    ll_input_comment.setVisibility(View.GONE);
                    hiddenKeyBoard(et_comment);
                    if (mediaPlayer!=null){
                        closePlayVoice();
                    }
                    Bundle b = new Bundle();
                    b.putString("userId",allList.getUserId());
                    ActivityFidManager.start(LLNotifitActivity.this, LLSellUserInfoActivity.class, b);
                }

                @Override
                public void companyOnItemClick(LLAllListModel.LLAllData.LLAllList allList) {
                    // Both the customer id and the phone must be non-empty; if either is missing,
                    // the same not-a-customer message is shown.
                    if (allList.getCustomerId()!=null&&allList.getCustomerId().length()!=0){
                        if (allList.getCustomerPhone()!=null && allList.getCustomerPhone().length()!=0){
                            Bundle b = new Bundle();
                            b.putString("customerId", allList.getCustomerId());
                            b.putString("finish_class", this.getClass().getName());
                            b.putString("clue_cellphone", allList.getCustomerPhone());
                            b.putInt("type",1);
                            ActivityFidManager.start(LLNotifitActivity.this, TaskDetailsActivityForClue.class, b, 0);
                        }else {
                            MSToast.show(LLNotifitActivity.this,"当前手机号码没有保存为客户，无法查看客户信息！");
                        }
                    }else {
                        MSToast.show(LLNotifitActivity.this,"当前手机号码没有保存为客户，无法查看客户信息！");
                    }
                }

                @Override
                public void playVocieClick(Boolean play, LLAllListModel.LLAllData.LLAllList allList) {
                    ll_input_comment.setVisibility(View.GONE);
                    hiddenKeyBoard(et_comment);
                    // Dispatch by data type: recordings open the play card, locations open the map
                    // and chat records open a web page; other types do nothing.
                    if (allList.getDataType().equals("voice")||allList.getDataType().equals("call")) {
                        if (allList.getRecordUrl()!=null&&allList.getRecordUrl().length()!=0) {
                            initPlayVideoView(allList);
                        }else {
                            MSToast.show(LLNotifitActivity.this, "电话未接通，无录音内容");
                        }
                    }else if (allList.getDataType().equals("location")){
                        if (allList.getLatitude()!=null&&allList.getLongitude()!=null&&allList.getLatitude().length()!=0&&allList.getLongitude().length()!=0) {
                            Bundle b = new Bundle();
                            b.putString("longitude", allList.getLongitude());
                            b.putString("latitude", allList.getLatitude());
                            b.putString("map_userid", allList.getUserId());
                            // Location types 1 and 2 send location and company address; type 3
                            // sends the building name as address and the outside location; any
                            // other type sends neither key.
                            if (allList.getLocationType() == 1 || allList.getLocationType() == 2) {
                                b.putString("location", allList.getLocation());
                                b.putString("address", allList.getCompanyAddress());
                            } else if (allList.getLocationType() == 3) {
                                b.putString("address", allList.getBuildName());
                                b.putString("location", allList.getOutLocation());
                            }
                            b.putString("time", allList.getTime());
                            ActivityFidManager.start(LLNotifitActivity.this, LLMapActivity.class, b);
                        }else {
                            MSToast.show(LLNotifitActivity.this,"定位信息缺失，不能进行定位");
                        }
                    }else if (allList.getDataType().equals("wechat")){
                        // The logged-in token and id are appended to the chat-record address as
                        // they are; the other query values go through String.valueOf, null
                        // included, and then Uri.encode.
                        String token = App.loginUser.getToken();
                        String userId = App.loginUser.getId();

                        String url = "https://api.salescircle.example/talkingRecord/wechattalking?"+"wechatId="+Uri.encode(String.valueOf(allList.getWechatId()))+"&friendId="+Uri.encode(String.valueOf(allList.getTalker()))+"&start="+Uri.encode(String.valueOf(allList.getStartTime()))+"&end="+Uri.encode(String.valueOf(allList.getEndTime()))+"&sensitiveWords="+Uri.encode(String.valueOf(allList.getSensitiveWord()))+"&token="+token+"&userId="+userId;
                        Bundle b = new Bundle();
                        b.putString("fileUrl",url);
                        b.putString("title","聊天记录");
                        ActivityFidManager.start(LLNotifitActivity.this, U_VoiceH5Activity.class, b);
                    }
                }

                @Override
                public void commentClick(int position, LLAllListModel.LLAllData.LLAllList allList) {
                    // A plain post comment: with isReplyOtherPeople false, the hint is generic and
                    // addComment targets the post author.
                    isReplyOtherPeople = false;
                    selectPostion = position;
                    LLNotifitActivity.this.allList = allList;
                    ll_input_comment.setVisibility(View.VISIBLE);
                    showKeyBoard(et_comment);
                }

                @Override
                public void hiddenKeyboard() {
                    ll_input_comment.setVisibility(View.GONE);
                    hiddenKeyBoard(et_comment);
                }

                @Override
                public void longPressClick(int postion, LLAllListModel.LLAllData.LLAllList allList, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {
                    // Only the author of a comment may delete it; anyone else gets a toast instead
                    // of the dialog.
                    if (allComments.getUserId().equals(App.loginUser.getId())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LLNotifitActivity.this);
                        // The negative button, labelled as the confirm choice, runs the delete;
                        // the positive one only dismisses the dialog.
                        builder.setTitle("是否删除该评论?").setPositiveButton("取消", null)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteComment(postion,allList,allComments);
                                    }
                                });
                        builder.create().show();
                    }else {
                        MSToast.show(LLNotifitActivity.this,"不能删除非自己的评论");
                    }
                }

                @Override
                public void commentToUserClick(int position, LLAllListModel.LLAllData.LLAllList allList, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {

                    // Reply mode: the flag and allComments must be set before showKeyBoard, which
                    // reads both to build the reply hint.
                    isReplyOtherPeople = true;
                    ll_input_comment.setVisibility(View.VISIBLE);
                    selectPostion = position;
                    LLNotifitActivity.this.allList = allList;
                    LLNotifitActivity.this.allComments = allComments;
                    showKeyBoard(et_comment);
                }

                @Override
                public void voiceTo(LLAllListModel.LLAllData.LLAllList allList) {
                    // Shows the item in LLContentDialog, loaded with its id.
                    LLContentDialog dialog = new LLContentDialog(LLNotifitActivity.this);
                    dialog.loadMydata(allList.getId(),allList);
                    dialog.show();
                }

                @Override
                public void likeClick(int position, LLAllListModel.LLAllData.LLAllList allList) {

                }
            });
        }

        mExamplePagerAdapter = new LLSellViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public static void onRereshDown(float y) {

    }


    /**
     * Keeps the send button disabled and showing its normal image while the field is empty; the
     * setText("") in hiddenKeyBoard also triggers this and disables the button again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()==0){
                sendTextView.setBackgroundResource(R.mipmap.sell_new_send_normal);
                sendTextView.setEnabled(false);
            }else {
                sendTextView.setBackgroundResource(R.mipmap.sell_new_send_selected);
                sendTextView.setEnabled(true);
            }
        }
    };

    /**
     * Posts a comment or reply and, on success, replaces the post's comments with the list the
     * server returns before redrawing that row.
     */
    private void addComment(int postion, EditText et_content,LLAllListModel.LLAllData.LLAllList allList,LLAllListModel.LLAllData.LLAllList.LLAllComments allComments){
        Map<String,String> map = new HashMap<>();
        map.put("companyCode", App.loginUser.getCompany());
        map.put("actionId",allList.getId());
        // Reply: commentId is the parent comment and createId its author. Plain comment: no
        // commentId, and createId is the post author.
        if (isReplyOtherPeople){
            map.put("commentId",allComments.getId());
            map.put("createId",allComments.getUserId());
        }else {
            map.put("createId",allList.getUserId());
        }
        map.put("userId", App.loginUser.getId());
        map.put("content",et_content.getText().toString());
        String url = "https://api.salescircle.example/salesaction/salesaction/addComment";
        // Captured now so that a tab change before the response does not send the refresh to
        // another fragment.
        final int sentType = typePotion;
        IRequest.post(this, url, map).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {

                LLStateChangeModel model = GsonUtils.object(response.get(), LLStateChangeModel.class);
                // An unparsable or unsuccessful response leaves the list untouched and shows no
                // message.
                if (model == null || !model.isSuccess()) return;

                // A null comment list from the server is stored as null instead of keeping the old
                // comments.
                if (model.getData().getComments()!=null ) {
                    allList.setComments(model.getData().getComments());
                }else {
                    allList.setComments(null);
                }
                // Refreshes the row at the stored position in the fragment of the page selected
                // when the comment was sent.
                LLAllListFragment fragment = (LLAllListFragment) fragments.get(sentType);
                fragment.changeItem(postion,allList);
            }
        });
    }
    /**
     * Deletes one comment by id for the current user, then refreshes the row from the returned
     * comment list the same way addComment does; the page is captured at request time for the same
     * reason.
     */
    private void deleteComment(int postion, LLAllListModel.LLAllData.LLAllList allList,LLAllListModel.LLAllData.LLAllList.LLAllComments allComments){
        Map<String,String> map = new HashMap<>();
        map.put("companyCode", App.loginUser.getCompany());
        map.put("actionId",allList.getId());
        map.put("userId", App.loginUser.getId());
        map.put("commentId",allComments.getId());

        String url = "https://api.salescircle.example/salesaction/salesaction/delComment";
        final int sentType = typePotion;
        IRequest.post(this, url, map).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {

                LLStateChangeModel model = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (model == null || !model.isSuccess()) return;

                if (model.getData().getComments()!=null ) {
                    allList.setComments(model.getData().getComments());
                }else {
                    allList.setComments(null);
                }
                LLAllListFragment fragment = (LLAllListFragment) fragments.get(sentType);
                fragment.changeItem(postion,allList);
            }
        });
    }

    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "");
        String url = "https://api.salescircle.example/salesaction/action/record/list";
        IRequest.post(this, url, map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLAllListModel model = GsonUtils.object(response.get(), LLAllListModel.class);
                if (model == null) return;
                LLAllListModel.LLAllData.LLAllList topic = model.getData().getList().get(0);
            }
        });
    }
    /**
     * 显示软键盘
     *
     * @param mEditText 输入框
     */
    private void showKeyBoard(final EditText mEditText) {

        // In reply mode the hint names the user of the replied-to comment; otherwise it is the
        // generic comment prompt.
        if (isReplyOtherPeople){
            mEditText.setHint("回复 "+allComments.getUsername()+":");
        }else {
            mEditText.setHint("添加你的评论");
        }
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        //延迟1000毫秒再次获取焦点
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mEditText.requestFocus();
            }
        }, 1000);
    }
    /**
     * 隐藏软键盘
     *
     * @param mEditText 输入框
     */
    private void hiddenKeyBoard(EditText mEditText) {
        // Clearing the draft here means every path that hides the keyboard through this method
        // also discards unsent text.
        mEditText.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The ticker is stopped and, if a player still exists, the card is closed and the player
        // released; after the back key's stop() the field is already null and this part is
        // skipped.
        super.onDestroy();
        handler.removeCallbacks(updateThread);
        if(mediaPlayer != null)
        closePlayVoice();
    }

    /**
     * Loads url into the single player asynchronously; starting, the seek listener and the ticker
     * all wait for onPrepared.
     */
    private void play(String url) {
        try {
            if(mediaPlayer == null){
                mediaPlayer = new MediaPlayer();
            }

            // reset returns a reused player to the idle state so a new data source can be set
            // after an earlier recording.
            mediaPlayer.reset();
            // Cleared before loading so play-button taps are ignored until the new source is
            // prepared.
            isPrepared = false;
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // From here on the seek bar range is in milliseconds, matching
                    // getCurrentPosition and seekTo.
                    seekBar.setMax(mediaPlayer.getDuration());
                    mediaPlayer.start();
                    isPrepared = true;
                    isMyPlay = true;
                    playImageView.setImageResource(R.mipmap.sell_stop);
                    seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {

                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            // Seeking happens only when the thumb is released, to the bar's
                            // progress in milliseconds.
                            mediaPlayer.seekTo(seekBar.getProgress());
                        }
                    });
                    handler.post(updateThread);
                }
            });
            // At the end, the ticker stops and the controls reset; with isMyPlay false, the next
            // tap calls start(), which plays a completed MediaPlayer from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    handler.removeCallbacks(updateThread);
                    seekBar.setProgress(0);
                    startTextView.setText("00:00");
                    playImageView.setImageResource(R.mipmap.sell_play);
                    isMyPlay = false;
                }
            });


        } catch (IOException e) {
            // Only an IOException is caught here; the card stays shown with a failure toast, and
            // isPrepared stays false, so taps on the play button do nothing.
            e.printStackTrace();
            MSToast.show(this, "录音加载失败");
        }
    }
    /**
     * Formats milliseconds as mm:ss. For example, 125,400 gives 125,400 / 60000 = 2 minutes and
     * 125 % 60 = 5 seconds, so 02:05. Minutes are not wrapped, so 3,600,000 shows 60:00.
     */
    private String formatTime(int length) {
        String time = String.format(Locale.US, "%02d:%02d", length / 60000, (length / 1000) % 60);
        return time;
    }

    /**
     * Pauses and shows the play icon; mediaPlayer must be non-null, which onStop checks before
     * calling.
     */
    private void pause() {
        if (playImageView != null)
            playImageView.setImageResource(R.mipmap.sell_play);
        mediaPlayer.pause();
    }

    /**
     * Releases the player and nulls the field; any later playback goes through play(), which
     * recreates it.
     */
    private void stop() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses playback and the ticker; isMyPlay false makes the next tap
        // resume with start().
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            pause();
            handler.removeCallbacks(updateThread);
            isMyPlay = false;
        }
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player before finishing, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
