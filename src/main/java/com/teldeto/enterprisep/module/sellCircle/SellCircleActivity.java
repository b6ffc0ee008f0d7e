/*
 * Shows a five-tab feed of sales activity records, with one LLAllListFragment per title in
 * CHANNELS, bound to a ViewPager and a MagicIndicator tab strip. Fragments report taps back
 * through LLAllListFragmentListener, and the activity turns each tap into one of three things: a
 * jump to another screen, a shared comment input bar, or an audio player card. Comment add and
 * delete requests post to the server. On success, the returned comment list is written into the
 * tapped record and handed to the fragment of the tab that was current when the request was sent.
 * The player keeps a single MediaPlayer and prepares it asynchronously. A Handler runnable that
 * reposts itself drives the seek bar and the elapsed-time label.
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
import android.view.WindowManager;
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
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivity;
import com.teldeto.enterprisep.module.luyin.U_VoiceH5Activity;
import com.teldeto.enterprisep.module.sellCircle.adapter.LLSellViewPagerAdapter;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;
import com.teldeto.enterprisep.module.sellCircle.bean.LLBaseModel;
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
import java.util.Map;
import java.util.TimeZone;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import www.linwg.org.lib.LCardView;

/**
 * Every tab fragment routes its item taps to the LLAllListFragmentListener methods here; the
 * View.OnClickListener onClick body is empty, since all real clicks are wired through anonymous
 * listeners in setListener.
 */
public class SellCircleActivity extends BaseActivity implements View.OnClickListener, LLAllListFragmentListener {

    private TitleBarUI mTitleBarUI;
    private ViewPager mViewPager;
    private ImageView lineImageView;

    /**
     * CHANNELS is static, so it is initialised before this instance field and the forward
     * reference is valid; this list's size fixes both the fragment count in initViewPager and the
     * tab count in the navigator adapter.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    //存放Fragments
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LLSellViewPagerAdapter mExamplePagerAdapter;
    /**
     * After the loop in initViewPager this holds only the last fragment created; callbacks index
     * the fragments list instead.
     */
    private LLAllListFragment allListFragment;

    /**
     * Title order equals fragment order: the page at index i gets selectType i, and tapping title
     * i selects page i.
     */
    private static final String[] CHANNELS = new String[]{"全部", "电话记录", "销售录音", "位置记录", "客户变更"};

    //评论
    private LinearLayout ll_input_comment;
    private EditText et_comment;
    /**
     * Row index of the record being commented on, passed on to changeItem once the server answers;
     * commentClick and commentToUserClick set it, together with allList and allComments, before
     * the send button can use them.
     */
    private int selectPostion;

    private TextView sendTextView;
    private LLAllListModel.LLAllData.LLAllList allList;
    /**
     * Chooses both the hint shown by showKeyBoard and whether addComment sends a reply target
     * (commentId plus that comment's author) or the record owner as createId.
     */
    private boolean isReplyOtherPeople;
    private LLAllListModel.LLAllData.LLAllList.LLAllComments allComments;


    //语音播放
    private LCardView cardView;

    private RelativeLayout playLayout;
    private TextView titleTextView;
    private TextView contentTextView;
    private ImageView playImageView;
    private TextView startTextView;
    private IndicatorSeekBar seekBar;
    private TextView endTextView;
    private Button closeButton;
    private RelativeLayout topReLinerLayout;
    /**
     * Null when no audio is loaded; play creates it lazily, and stop or the error listener release
     * it and set it back to null.
     */
    private MediaPlayer mediaPlayer;
    private TextView countTextView;
    /**
     * True from initPlayVideoView until closePlayVoice; playViewIsHidden only toggles the card
     * while this is set.
     */
    private boolean isShowPlay;
    //语音播放    结束


    private ImageView youbianImageView;
    private TextView noticyCountTextView;

    private int currentKeyboardH;

    private RelativeLayout rightRelativeLayout;
    /**
     * Unread count from loadNotifiy; reset to zero when the badge is tapped.
     */
    private int count = 0;
    /**
     * Index of the selected page, kept by onPageSelected; comment requests capture it when they
     * are sent so the right fragment is refreshed later.
     */
    private int typePotion;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sell_circle);
    }

    @Override
    protected void findIDs() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        lineImageView = (ImageView) findViewById(R.id.lineImageView);

        ll_input_comment = (LinearLayout) findViewById(R.id.ll_input_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        sendTextView = (TextView) findViewById(R.id.sendTextView);
        cardView = (LCardView) findViewById(R.id.cardView);

        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
        playImageView = (ImageView) findViewById(R.id.playImageView);
        startTextView = (TextView) findViewById(R.id.startTextView);
        seekBar = (IndicatorSeekBar) findViewById(R.id.seekBar);
        endTextView = (TextView) findViewById(R.id.endTextView);
        closeButton = (Button) findViewById(R.id.closeButton);
        topReLinerLayout = (RelativeLayout) findViewById(R.id.topReLinerLayout);
        countTextView = (TextView) findViewById(R.id.countTextView);

        youbianImageView = (ImageView) findViewById(R.id.youbianImageView);
        rightRelativeLayout = (RelativeLayout) findViewById(R.id.rightRelativeLayout);
        noticyCountTextView = (TextView) findViewById(R.id.noticyCountTextView);


    }

    @Override
    protected void initData() {
        // The pager starts on page 0, and onPageSelected is not fired for that initial page, so
        // the index is set here.
        typePotion = 0;
        // White status bar with dark icons, and content laid out to fit the system windows.
        ImmersionBar.with(this).statusBarColor(R.color.bg_white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        //加载最新未读数据提醒
        loadNotifiy();
        //初始化ViewPager
        initViewPager();
        //初始化滑动指示器
        initMagicIndicator();

        // Whenever the keyboard hides, the comment bar is hidden with it, so the bar is never left
        // showing without a keyboard; the show callback only prints the height.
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
    }


    /**
     * Posts with no parameters. A successful reply with no data, or a count of 0, hides the badge;
     * a count of 3 stores 3 and shows the badge reading "3". A failed or unsuccessful reply leaves
     * the badge as it was.
     */
    private void loadNotifiy() {
        IRequest.post(this, "https://api.example/salesaction/salesaction/count", new HashMap()).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLBaseModel model = GsonUtils.object(response.get(), LLBaseModel.class);
                if (model != null && model.isSuccess()) {
                    if (model.getData() == null || model.getData().getCount() == 0) {
                        rightRelativeLayout.setVisibility(View.GONE);
                    } else {
                        count = model.getData().getCount();
                        rightRelativeLayout.setVisibility(View.VISIBLE);
                        // The int is turned into a String first; TextView.setText(int) would treat
                        // a bare int as a resource id.
                        noticyCountTextView.setText(model.getData().getCount() + "");
                    }
                }
            }
        });
    }


    /**
     * Opens the player card for a voice or call record. play() may null the player if setting the
     * source throws, and in that case the card is closed at once. Because prepareAsync reports
     * back later through the main looper, setting isMyPlay to true after play() still makes
     * onPrepared start playback.
     */
    private void initPlayVideoView(LLAllListModel.LLAllData.LLAllList model) {
        isShowPlay = true;

        // The screen is kept awake while the card is open; closePlayVoice clears this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        play(model.getRecordUrl());
        if (mediaPlayer == null) {
            closePlayVoice();
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        // Provisional maximum from the record's duration; onPrepared replaces it with the player's
        // own duration in milliseconds, which is the unit the progress updates use.
        seekBar.setMax(model.getDuration());
        seekBar.setProgress(0);
        // Selecting the view is what lets a marquee-ellipsized TextView scroll, when the layout
        // uses one.
        contentTextView.setSelected(true);
        endTextView.setText(LLAllToos.getRunTime(model.getDuration()));
        playImageView.setImageResource(R.mipmap.sell_stop);
        isMyPlay = true;
        // The title comes from the topic for "voice" records and from the customer name for "call"
        // records; any other type keeps whatever title was shown before.
        if (model.getDataType().equals("voice")) {
            if (model.getTopic().length() != 0) {
                titleTextView.setText("录音主题:" + model.getTopic());
            } else {
                titleTextView.setText("暂无主题");
            }
        } else if (model.getDataType().equals("call")) {

            String title = "电话录音";
            if (model.getCustomerName() != null && model.getCustomerName().length() != 0) {
                title = model.getCustomerName() + "的电话录音";
            }
            titleTextView.setText(title);
        }

        String location = "";
        if (model.getLocation() != null && model.getLocation().length() != 0) {
            // The location, when present, is appended after the duration with " I " as a
            // separator.
            location = " I " + model.getLocation();
        }
        contentTextView.setText("时长：" + LLAllToos.getRunTime(model.getDuration()) + location);
        // A white background resource is decoded and blurred through BitmapUtils.toBlur each time
        // the card opens, then used as the card's background.
        Bitmap tBitmap = BitmapUtils.toBlur(BitmapFactory.decodeResource(getResources(), R.mipmap.sell_bg_white), 50);
        playLayout.setBackground(new BitmapDrawable(getResources(), tBitmap));
    }

    @Override
    protected void setListener() {
        //未读
        youbianImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("isComment", "1");
                rightRelativeLayout.setVisibility(View.GONE);
                count = 0;
                ActivityFidManager.start(SellCircleActivity.this, LLNotifitActivity.class, bundle);
            }
        });

        // Any swipe hides the comment bar and clears a half-typed comment, since hiddenKeyBoard
        // empties the field.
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
                // addComment copies the field's text into its request map synchronously, before
                // hiddenKeyBoard clears the field; swapping these two calls would send an empty
                // comment.
                if (et_comment.getText().length() != 0) {
                    ll_input_comment.setVisibility(View.GONE);
                    addComment(selectPostion, et_comment, allList, allComments);
                    hiddenKeyBoard(et_comment);
                } else {
                    MSToast.show(SellCircleActivity.this, "评论内容不能为空");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePlayVoice();
            }
        });
        // Toggles between play and pause. When the player is not yet prepared, only the icon and
        // isMyPlay change, and isMyPlay then decides whether onPrepared starts playback. While
        // playing, the tick runnable is removed first so no further label updates happen during
        // the pause.
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyPlay) {
                    playImageView.setImageResource(R.mipmap.sell_play);
                    handler.removeCallbacks(updateThread);
                    if (isPrepared) {
                        mediaPlayer.pause();
                    }
                } else {
                    playImageView.setImageResource(R.mipmap.sell_stop);
                    if (isPrepared) {
                        handler.post(updateThread);
                        mediaPlayer.start();
                    }
                }
                isMyPlay = !isMyPlay;
            }
        });
        // Setting a listener makes the layout clickable, so taps on it are consumed here and do
        // not reach views beneath it.
        topReLinerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Keeps the send button enabled only while the field has text.
        et_comment.addTextChangedListener(textWatcher);
    }

    /**
     * Tears down the player card. stop() checks for null, so this also works after the error
     * listener has already released and nulled the player.
     */
    private void closePlayVoice() {
        isShowPlay = false;
        cardView.setVisibility(View.GONE);
        startTextView.setText("00:00");
        stop();
        //容许屏幕休眠
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化滑动导航指示器
     */
    private void initMagicIndicator() {
        // Builds the tab strip. The adapter's count and titles come from mDataList, a title tap
        // selects its page, and ViewPagerHelper.bind forwards the pager's scroll events so the
        // indicator follows swipes.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mDataList.get(index));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#A3A3A3"));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 8dp, instead of the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(8.0f);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 8));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#006AFF"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Creates one fragment per title, giving fragment i the type i and this activity as its
        // listener. Index i in fragments is therefore tab i, which fragments.get(tabPotion)
        // depends on.
        for (int i = 0; i < mDataList.size(); i++) {
            allListFragment = new LLAllListFragment();
            allListFragment.selectType = i;
            fragments.add(allListFragment);
            allListFragment.setFragmentListener(this);
        }
        mExamplePagerAdapter = new LLSellViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);
    }


    // 添加评论
    private void addComment(final int postion, EditText editText, final LLAllListModel.LLAllData.LLAllList dataItem, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {
        // Sends a new comment on dataItem. For a reply, commentId is the replied comment's id and
        // createId is that comment's author; for a plain comment, createId is the record's owner.
        // userId is always the logged-in user.
        Map map = new HashMap<>();
        map.put("companyCode", App.loginUser.getCompany());
        map.put("actionId", dataItem.getId());
        if (isReplyOtherPeople) {
            map.put("commentId", allComments.getId());
            map.put("createId", allComments.getUserId());
        } else {
            map.put("createId", dataItem.getUserId());
        }

        map.put("userId", App.loginUser.getId());
        map.put("content", editText.getText().toString());

        // The tab is captured now; if the user swipes to another tab before the reply arrives, the
        // fragment the item came from is still the one refreshed.
        final int tabPotion = typePotion;
        IRequest.post(this, "https://api.example/salesaction/salesaction/addComment", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLStateChangeModel model = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (model != null && model.isSuccess()) {
                    // The server's comment list replaces the record's list, and a missing list
                    // clears it, so the row always shows the server's current comments.
                    if (model.getData().getComments() != null) {
                        dataItem.setComments(model.getData().getComments());
                    } else {
                        dataItem.setComments(null);
                    }
                    ((LLAllListFragment) fragments.get(tabPotion)).changeItem(postion, dataItem);
                }
            }
        });
    }

    /**
     * Deletes one comment, identified by commentId, from dataItem, then refreshes the row from the
     * comment list the server returns, just as addComment does.
     */
    private void deleteComment(final int postion, final LLAllListModel.LLAllData.LLAllList dataItem, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {
        Map map = new HashMap<>();
        map.put("companyCode", App.loginUser.getCompany());
        map.put("actionId", dataItem.getId());
        map.put("userId", App.loginUser.getId());
        map.put("commentId", allComments.getId());

        final int tabPotion = typePotion;
        IRequest.post(this, "https://api.example/salesaction/salesaction/delComment", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLStateChangeModel model = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (model != null && model.isSuccess()) {
                    if (model.getData().getComments() != null) {
                        dataItem.setComments(model.getData().getComments());
                    } else {
                        dataItem.setComments(null);
                    }
                    ((LLAllListFragment) fragments.get(tabPotion)).changeItem(postion, dataItem);
                }
            }
        });
    }

    private void getDetail() {
        Map map = new HashMap<>();
        map.put("id", "");

        IRequest.post(this, "https://api.example/salesaction/action/record/list", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLAllListModel model = GsonUtils.object(response.get(), LLAllListModel.class);
                if (model != null) {
                    LLAllListModel.LLAllData.LLAllList allList = model.getData().getList().get(0);
                }
            }
        });
    }


    /**
     * 显示软键盘
     */
    private void showKeyBoard(final EditText editText) {


        // The hint names the replied-to user from allComments, which commentToUserClick sets
        // together with isReplyOtherPeople.
        if (isReplyOtherPeople) {
            editText.setHint("回复 " + allComments.getUsername() + ":");
        } else {
            editText.setHint("添加你的评论");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the field's focus came from code and not from
        // a touch.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

        // 延迟再次获取焦点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 1000);

    }

    /**
     * 隐藏软键盘
     */
    private void hiddenKeyBoard(EditText editText) {
        // Clearing the text also runs the watcher, which disables the send button, so every hide
        // discards the draft.
        editText.setText("");
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports itself active.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player and clears the keep-screen-on flag if audio was loaded.
        super.onDestroy();

        if (mediaPlayer != null) {
            closePlayVoice();
        }
    }

    /**
     * Whether the user wants playback running; it can be true before preparation finishes, and
     * onPrepared honours it.
     */
    private boolean isMyPlay;
    /**
     * Set only in onPrepared and reset by play; pause() and start() on the player are called from
     * the toggle only when this is true.
     */
    private boolean isPrepared;

    /**
     * Created on the main thread, so updateThread runs there and can touch views directly.
     */
    Handler handler = new Handler();
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // The label adds 300 ms to the raw position, for example 59,800 ms shows as
                // "01:00", while the seek bar receives the raw position.
                startTextView.setText(formatTime(mediaPlayer.getCurrentPosition() + 300));
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            // The runnable always re-posts itself every 1000 ms. Only
            // handler.removeCallbacks(updateThread) ends the loop, which the pause tap,
            // onCompletion, pause() and stop() do.
            handler.postDelayed(updateThread, 1000);
        }
    };

    /**
     * Reuses one player per activity. reset() returns it to the idle state so a new data source
     * can be set, and isPrepared stays false until this source is ready. The listeners are
     * attached after prepareAsync but still catch its result, because the callbacks arrive later
     * through the main looper.
     */
    private void play(String path) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            isPrepared = false;
            mediaPlayer.setDataSource(path);//提供一个音频文件给mediaplayer
            mediaPlayer.prepareAsync();//准备播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(final MediaPlayer mp) {
                    isPrepared = true;
                    seekBar.setMax(mp.getDuration());
                    // The user may have tapped pause during preparation, so playback starts only
                    // if isMyPlay is still true.
                    if (isMyPlay) {
                        mp.start();//开始播放
                    }
                    // A new seek listener is registered for each preparation and captures that
                    // player. Seeking happens only when the drag ends, not on every intermediate
                    // value.
                    seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                        @Override
                        public void onSeeking(SeekParams seekParams) {
                        }

                        @Override
                        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                            mp.seekTo(seekBar.getProgress());
                        }
                    });
                    if (isMyPlay) {
                        handler.post(updateThread);
                    }
                }
            });
            // Stops the ticks and resets the UI to its start state; with isMyPlay false, the next
            // tap on the play button calls start(), which plays the finished track again from the
            // beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //音频文件读完了就会执行此方法
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(updateThread);
                    seekBar.setProgress(0);
                    startTextView.setText("00:00");
                    playImageView.setImageResource(R.mipmap.sell_play);
                    isMyPlay = false;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // The player is released and nulled before closePlayVoice, so stop() finds null
                // and does not call stop on a released player; returning true marks the error
                // handled, so the completion listener is not called.
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    mediaPlayer = null;
                    closePlayVoice();
                    return true;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            // Releasing and nulling here makes initPlayVideoView see a null player and close the
            // card.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC, so 125,000 ms gives "02:05"; only the
     * minutes within the hour are shown, so 3,725,000 ms also gives "02:05".
     */
    private String formatTime(int time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        // 时长按UTC格式化，避免时区偏移影响分钟数
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    /**
     * Called only from onStop after a non-null, playing check, so mediaPlayer is not null here.
     */
    private void pause() {
        if (playImageView != null) {
            playImageView.setImageResource(R.mipmap.sell_play);
        }
        handler.removeCallbacks(updateThread);
        mediaPlayer.pause();
        isMyPlay = false;
    }


    private void stop() {
        // Callbacks are removed before release, so no pending tick reads a released player.
        handler.removeCallbacks(updateThread);
        if (mediaPlayer != null) {
            mediaPlayer.stop();// 停止音频的播放
            mediaPlayer.release();// 释放MediaPlayer占用的资源
            mediaPlayer = null;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses audio that is playing; the card stays open, and with isMyPlay
        // false the next tap resumes playback.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player and finishes the activity; the key event is still passed to the
        // superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            stop();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    public static void onRereshDown(float y) {
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // An empty field shows the normal send image and disables the button; any text switches to
        // the selected image and enables it.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                //不能发送
                sendTextView.setBackgroundResource(R.mipmap.sell_new_send_normal);
                sendTextView.setEnabled(false);
            } else {
                //可以发送
                sendTextView.setBackgroundResource(R.mipmap.sell_new_send_selected);
                sendTextView.setEnabled(true);
            }
        }
    };

    /**
     * Hides the comment bar and closes any open player before opening the tapped user's profile,
     * passing their userId.
     */
    @Override
    public void userInfoClick(LLAllListModel.LLAllData.LLAllList dataItem) {
        //点击用户，跳转个人
        ll_input_comment.setVisibility(View.GONE);
        hiddenKeyBoard(et_comment);
        if (mediaPlayer != null) {
            closePlayVoice();
        }
        Bundle bundle = new Bundle();
        bundle.putString("userId", dataItem.getUserId());
        ActivityFidManager.start(SellCircleActivity.this, LLSellUserInfoActivity.class, bundle);
    }

    @Override
    public void companyOnItemClick(LLAllListModel.LLAllData.LLAllList dataItem) {
        //点击公司，到客户详情
        if (dataItem.getCustomerId() == null || dataItem.getCustomerId().length() == 0) {
            MSToast.show(SellCircleActivity.this, "当前手机号码没有保存为客户，无法查看客户信息！");
        } else {
            CustomerModel model = new CustomerModel();
            model.setCustomerName(dataItem.getCustomerName());
            model.setCompany(dataItem.getCustomerCompany());
            model.setPosition("");
            model.setPlanCustomerId(dataItem.getCustomerId());
            model.setId(dataItem.getCustomerId());

            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("poolId", "");
            bundle.putParcelable("data", model);
            ActivityFidManager.start(SellCircleActivity.this, TaskDetailsActivity.class, bundle);
        }
    }

    /**
     * Dispatches on the record's dataType. "voice" and "call" open the player when a recording URL
     * exists. "location" opens the map when both coordinates are present. "wechat" opens a
     * chat-record web page. Any other type does nothing beyond hiding the comment bar.
     */
    @Override
    public void playVocieClick(Boolean isBofang, LLAllListModel.LLAllData.LLAllList dataItem) {

        ll_input_comment.setVisibility(View.GONE);
        hiddenKeyBoard(et_comment);
        //录音和通话记录播放录音，位置记录去地图，微信记录去聊天详情
        if (dataItem.getDataType().equals("voice") || dataItem.getDataType().equals("call")) {
            //声音，电话录音，开启播放
            if (dataItem.getRecordUrl() == null || dataItem.getRecordUrl().length() == 0) {
                MSToast.show(SellCircleActivity.this, "电话未接通，无录音内容");
            } else {
                initPlayVideoView(dataItem);
            }
        } else if (dataItem.getDataType().equals("location")) {

            if (dataItem.getLatitude() == null
                    || dataItem.getLongitude() == null
                    || dataItem.getLatitude().length() == 0
                    || dataItem.getLongitude().length() == 0) {
                //没有位置，不能定位
                MSToast.show(SellCircleActivity.this, "定位信息缺失，不能进行定位");
            } else {
                //去地图定位
                Bundle bundle = new Bundle();
                bundle.putString("longitude", dataItem.getLongitude());
                bundle.putString("latitude", dataItem.getLatitude());
                bundle.putString("map_userid", dataItem.getUserId());
                // Location types 1 and 2 pass the record's location and company address; type 3
                // passes the building name as address and the out location as location; any other
                // type sends neither key.
                if (dataItem.getLocationType() == 1 || dataItem.getLocationType() == 2) {
                    bundle.putString("location", dataItem.getLocation());
                    bundle.putString("address", dataItem.getCompanyAddress());
                } else if (dataItem.getLocationType() == 3) {
                    bundle.putString("address", dataItem.getBuildName());
                    bundle.putString("location", dataItem.getOutLocation());
                }
                bundle.putString("time", dataItem.getTime());
                ActivityFidManager.start(SellCircleActivity.this, LLMapActivity.class, bundle);
            }
        } else if (dataItem.getDataType().equals("wechat")) {
            //进行微信聊天详情的跳转
            String accessToken = App.loginUser.getToken();
            String userId = App.loginUser.getId();
            // Each record value is turned into text with String.valueOf before Uri.encode, so a
            // null field is sent as the text "null".
            String webUrl = "https://api.example/talkingRecord/wechattalking?wechatId=" + Uri.encode(String.valueOf(dataItem.getWechatId()))
                    + "&friendId=" + Uri.encode(String.valueOf(dataItem.getTalker()))
                    + "&start=" + Uri.encode(String.valueOf(dataItem.getStartTime()))
                    + "&end=" + Uri.encode(String.valueOf(dataItem.getEndTime()))
                    + "&sensitiveWords=" + Uri.encode(String.valueOf(dataItem.getSensitiveWord()))
                    + "&token=" + accessToken
                    + "&userId=" + userId;
            Bundle bundle = new Bundle();
            bundle.putString("fileUrl", webUrl);
            bundle.putString("title", "聊天记录");
            ActivityFidManager.start(this, U_VoiceH5Activity.class, bundle);
        }
    }

    @Override
    public void likeClick(int postion, LLAllListModel.LLAllData.LLAllList dataItem) {


    }

    /**
     * Opens the bar for a plain comment on the record. allComments keeps any earlier value, but
     * with isReplyOtherPeople false neither addComment nor showKeyBoard reads it.
     */
    @Override
    public void commentClick(int selectPostion, LLAllListModel.LLAllData.LLAllList dataItem) {
        //点击评论，显示评论框，不选中某个人评论
        isReplyOtherPeople = false;
        this.selectPostion = selectPostion;
        this.allList = dataItem;
        ll_input_comment.setVisibility(View.VISIBLE);
        showKeyBoard(et_comment);
    }

    @Override
    public void hiddenKeyboard() {
        ll_input_comment.setVisibility(View.GONE);
        hiddenKeyBoard(et_comment);
    }

    @Override
    public void longPressClick(final int postion, final LLAllListModel.LLAllData.LLAllList dataItem, final LLAllListModel.LLAllData.LLAllList.LLAllComments comments) {

        // Only comments whose author id matches the logged-in user can be deleted. In the dialog,
        // the positive button only dismisses it; the negative button runs deleteComment.
        if (comments.getUserId().equals(App.loginUser.getId())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否删除该评论?")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(postion, dataItem, comments);
                        }
                    });
            builder.create().show();
        } else {
            MSToast.show(SellCircleActivity.this, "不能删除非自己的评论");
        }

    }

    /**
     * Opens the bar as a reply to one comment, storing the row, record and comment that the send
     * button and the hint will use.
     */
    @Override
    public void commentToUserClick(int selectPostion, LLAllListModel.LLAllData.LLAllList dataItem, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {
        //点击评论，显示评论框，选中某个人回复
        isReplyOtherPeople = true;
        ll_input_comment.setVisibility(View.VISIBLE);
        this.selectPostion = selectPostion;
        this.allList = dataItem;
        this.allComments = allComments;
        showKeyBoard(et_comment);
    }

    @Override
    public void voiceTo(LLAllListModel.LLAllData.LLAllList dataItem) {
        //弹出内容详情
        LLContentDialog dialog = new LLContentDialog(this);
        dialog.loadMydata(dataItem.getId(), dataItem);
        dialog.show();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 设置回看播放页面是否隐藏
     *
     * @param hidden
     */
    private void playViewIsHidden(boolean hidden) {
        if (isShowPlay) {
            if (hidden) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
            }
        }

    }
}
