/*
 * Shows one sales user's profile header above five tabbed activity lists, plays recordings in an
 * overlay card, and takes comments through a bottom input bar. initData loads the profile, builds
 * the tab strip and one LLAllListFragment per tab, and each fragment calls back into this activity
 * through LLAllListFragmentListener when a row, comment or recording is tapped. Those callbacks
 * store the target row, item and comment in fields that the send button later reads, so the
 * comment bar always acts on the last row that opened it. Playback runs through one MediaPlayer
 * shared by play, stop, the play button and the lifecycle methods, with updateThread ticking the
 * clock and seek bar while playback runs.
 */
package com.teldeto.enterprisep.module.sellCircle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.CircleImageView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivity;
import com.teldeto.enterprisep.module.luyin.U_VoiceH5Activity;
import com.teldeto.enterprisep.module.sellCircle.adapter.LLSellViewPagerAdapter;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;
import com.teldeto.enterprisep.module.sellCircle.bean.LLStateChangeModel;
import com.teldeto.enterprisep.module.sellCircle.bean.LLUserInfoModel;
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

public class LLSellUserInfoActivity extends BaseActivity implements View.OnClickListener, LLAllListFragmentListener {
    /**
     * Tab titles; their order fixes each page's index, and that index becomes both a fragment's
     * selectType and its slot in fragments.
     */
    private static final String[] CHANNELS = new String[]{"全部", "电话记录", "销售录音", "位置记录","客户变更"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    private RelativeLayout titleRelativeLayout;
    private TextView backTextView;
    private CircleImageView headerImageView;
    private TextView nameTextView;
    private TextView positionTextView;
    private TextView departmentTextView;
    private TextView companyTextView;
    private LinearLayout ll_input_comment;
    private EditText et_comment;
    private ViewPager mViewPager;
    public String userId;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LLSellViewPagerAdapter mExamplePagerAdapter;
    private LLAllListFragment allListFragment;
    /**
     * isMyPlay is true while the player was started from this screen and not paused or completed;
     * the play button reads it to choose pause or resume.
     */
    private boolean isPlaying;
    private boolean isMyPlay;
    /**
     * False from play's reset until onPrepared runs, so taps on the play button during loading are
     * ignored.
     */
    private boolean isPrepared;
    /**
     * Index of the page last selected, set by onPageSelected; comment and delete requests capture
     * it to pick which fragment to refresh.
     */
    private int typePotion;
    /**
     * Row position and item of the row whose comment bar is open, set by commentClick or
     * commentToUserClick and read by the send button.
     */
    private int selectPostion;
    private LLAllListModel.LLAllData.LLAllList allList;
    private TextView sendTextView;
    private ImageView closeImageView;
    private LCardView cardView;
    private RelativeLayout playLayout;
    private TextView titleTextView;
    private TextView contentTextView;
    private ImageView playImageView;
    private TextView startTextView;
    private TextView endTextView;
    /**
     * Chooses between a reply and a top-level comment; it decides both the input hint and the
     * createId sent with the comment.
     */
    private boolean isReplyOtherPeople;
    private LLAllListModel.LLAllData.LLAllList.LLAllComments allComments;
    private IndicatorSeekBar seekBar;
    private Button closeButton;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_llsell_user_info);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void findIDs() {
        mViewPager = findViewById(R.id.view_pager);
        appBarLayout = findViewById(R.id.appbarLayout);
        toolbar = findViewById(R.id.toolbar);
        titleRelativeLayout = findViewById(R.id.titleRelativeLayout);
        backTextView = findViewById(R.id.backTextView);
        headerImageView = findViewById(R.id.headerImageView);
        nameTextView = findViewById(R.id.nameTextView);
        positionTextView = findViewById(R.id.positionTextView);
        departmentTextView = findViewById(R.id.departmentTextView);
        companyTextView = findViewById(R.id.companyTextView);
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
        // The profile id comes from the launching intent; both the profile request and every tab's
        // fragment use it.
        userId = getIntent().getStringExtra("userId");
        loadUserInfo();
        // The indicator is bound to the ViewPager before the adapter exists; initViewPager then
        // fills the pager with one fragment per title.
        initMagicIndicator();
        initViewPager();
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        ImmersionBar.with(this).reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
        contentTextView.setSelected(true);
        // Hiding the keyboard also hides the comment bar, so the bar never stays on screen without
        // the keyboard.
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
        // A player exists from the start; stop releases and nulls it, and play builds a fresh one
        // when it finds null.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Fetches the profile by userId and fills the header; nothing changes if parsing yields null
     * or the response is not a success.
     */
    private void loadUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        IRequest.get(this, "https://api.sales.example/salesaction/user/info", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLUserInfoModel llUserInfoModel = GsonUtils.object(response.get(), LLUserInfoModel.class);
                if (llUserInfoModel != null) {
                    if(llUserInfoModel.isSuccess())
                    {
                        // An empty or null head URL leaves the header image as the layout set it;
                        // each empty text field below is hidden instead of shown blank.
                        if(llUserInfoModel.getData().getHeadUrl()!=null&&llUserInfoModel.getData().getHeadUrl().length()!=0)
                        {
                            String url=RequestPathConfig.getImageURL(llUserInfoModel.getData().getHeadUrl());
                            Glide.with(LLSellUserInfoActivity.this).load(url).
                                    apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(headerImageView);
                        }
                        if(llUserInfoModel.getData().getName()!=null&&llUserInfoModel.getData().getName().length()!=0)
                        {
                            nameTextView.setText(llUserInfoModel.getData().getName());
                        }
                        else
                        {
                            nameTextView.setVisibility(View.GONE);
                        }
                        if(llUserInfoModel.getData().getMajor()!=null&&llUserInfoModel.getData().getMajor().length()!=0)
                        {
                            positionTextView.setText(llUserInfoModel.getData().getMajor());
                        }
                        else
                        {
                            positionTextView.setVisibility(View.GONE);
                        }
                        if(llUserInfoModel.getData().getDepartment()!=null&&llUserInfoModel.getData().getDepartment().length()!=0)
                        {
                            departmentTextView.setText(llUserInfoModel.getData().getDepartment());
                        }
                        else
                        {
                            departmentTextView.setVisibility(View.GONE);
                        }
                        if(llUserInfoModel.getData().getCompany()!=null&&llUserInfoModel.getData().getCompany().length()!=0)
                        {
                            companyTextView.setText(llUserInfoModel.getData().getCompany());
                        }
                        else
                        {
                            companyTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Opens the playback card for a voice or call item: playback starts asynchronously first, then
     * the card's texts and background are set while the recording loads.
     */
    private void initPlayVideoView(LLAllListModel.LLAllData.LLAllList llAllList) {
        play(llAllList.getRecordUrl());
        // The screen stays on while the card is open; closePlayVoice clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cardView.setVisibility(View.VISIBLE);
        // The item's duration is only a provisional maximum; onPrepared replaces it with the
        // player's duration in milliseconds, which is the unit seekTo and the progress ticks use.
        seekBar.setMax(llAllList.getDuration());
        seekBar.setProgress(0);
        contentTextView.setSelected(true);
        endTextView.setText(LLAllToos.getRunTime(llAllList.getDuration()));
        // A voice item shows its topic or a no-topic label; a call item shows the customer's name
        // with a phone-recording suffix, or the suffix alone. Other types leave the previous
        // title.
        if (llAllList.getDataType().equals("voice")) {
            if(llAllList.getTopic().length()!=0)
            {
                titleTextView.setText("录音主题:"+llAllList.getTopic());
            }
            else
            {
                titleTextView.setText("暂无主题");
            }
        } else if (llAllList.getDataType().equals("call")) {
            String title;
            if (llAllList.getCustomerName() != null && llAllList.getCustomerName().length() != 0) {
                title = llAllList.getCustomerName() + "的电话录音";
            } else {
                title = "电话录音";
            }
            titleTextView.setText(title);
        }
        // The location, when present, is appended after " I ", so a 65-unit recording from a known
        // place reads as duration text, separator, place.
        String location="";
        if (llAllList.getLocation()!=null&&llAllList.getLocation().length()!=0)
        {
            location=" I "+llAllList.getLocation();
        }
        contentTextView.setText("时长：" + LLAllToos.getRunTime(llAllList.getDuration())+location);
        // A bundled white image is decoded and blurred with radius 50 on every open, and the
        // result becomes the card's background.
        Bitmap bitmap = BitmapUtils.toBlur(BitmapFactory.decodeResource(getResources(), R.mipmap.sell_bg_white), 50);
        playLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    protected void setListener() {
        // Any page scroll closes the comment bar and, through hiddenKeyBoard, clears the draft
        // text.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                System.out.print(i);
                ll_input_comment.setVisibility(View.GONE);
                hiddenKeyBoard(et_comment);
            }

            @Override
            public void onPageSelected(int i) {
                System.out.print(i);
                // Only the settled page index is stored; scrolling alone does not change which
                // fragment a later comment refreshes.
                typePotion = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        /**
         * 添加AppBarLayout渐变监听
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            // i is the AppBarLayout's vertical offset, zero or negative, so v is how far the
            // header has collapsed in pixels.
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                int v = Math.abs(i);
                // Toolbar background opacity grows with collapse: with a scroll range of 400 and v
                // = 300, the fraction is 0.75 and the alpha is 191.
                toolbar.setBackgroundColor(changeAlpha(Color.WHITE, Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange()));
                //设置显示和透明度
                if (v < appBarLayout.getTotalScrollRange() / 2) {
                    // Toolbar alpha falls to zero at half the range and rises again beyond it:
                    // with a range of 400, v = 100 gives 0.5 and v = 300 gives 0.5. At exactly v =
                    // 200 neither branch runs and the alpha is left as it was.
                    float alpha = (appBarLayout.getTotalScrollRange() / 2 - v * 1.0f) / (appBarLayout.getTotalScrollRange() / 2);
                    toolbar.setAlpha(alpha);
                } else if (v > appBarLayout.getTotalScrollRange() / 2) {
                    float alpha = ((v - appBarLayout.getTotalScrollRange() / 2) * 1.0f) / (appBarLayout.getTotalScrollRange() / 2);
                    toolbar.setAlpha(alpha);
                }
                // Fully expanded uses the white back icon and fully collapsed the dark one;
                // between them a 200-pixel collapse decides icon, title bar visibility and, below
                // it, a transparent toolbar that overrides the background set above.
                if (state == State.EXPANDED) {
                    backTextView.setBackgroundResource(R.mipmap.sell_back_white);
                } else if (state == State.COLLAPSED) {
                    backTextView.setBackgroundResource(R.mipmap.sell_back);
                } else {
                    if (v > 200) {
                        backTextView.setBackgroundResource(R.mipmap.sell_back);
                        titleRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        titleRelativeLayout.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(Color.TRANSPARENT);
                        backTextView.setBackgroundResource(R.mipmap.sell_back_white);
                    }
                }
            }

        });
        // Tapping the collapsed title bar expands the header again with animation.
        titleRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(true, true);
            }
        });
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button is also disabled by textWatcher on empty text; this check shows
                // a toast if a tap still arrives with nothing typed.
                if (et_comment.getText().length() != 0) {
                    ll_input_comment.setVisibility(View.GONE);
                    // addComment must run before hiddenKeyBoard because it reads et_comment's text
                    // synchronously and hiddenKeyBoard clears it.
                    addComment(selectPostion, et_comment, allList, allComments);
                    hiddenKeyBoard(et_comment);
                } else {
                    MSToast.show(LLSellUserInfoActivity.this, "评论内容不能为空");
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePlayVoice();
            }
        });
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the progress runnable so the clock stops ticking; resuming posts
                // it again. isMyPlay is flipped only after the player call. While the recording
                // prepares the tap does nothing: onPrepared starts it.
                if (!isPrepared) {
                    return;
                }
                if (isMyPlay) {
                    playImageView.setImageResource(R.mipmap.sell_play);
                    handler.removeCallbacks(updateThread);
                    mediaPlayer.pause();
                } else {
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
     * Posts a comment on an action. A reply sends the replied comment's id and its author as
     * createId; a top-level comment sends the action's owner as createId. On success the server's
     * comment list replaces the item's list, and null clears it. The row is then refreshed in the
     * fragment of the page selected when the comment was sent.
     */
    private void addComment(int postion, EditText editText, LLAllListModel.LLAllData.LLAllList allLists, LLAllListModel.LLAllData.LLAllList.LLAllComments comments) {
        Map<String, String> map = new HashMap<>();
        map.put("companyCode", App.loginUser.getCompany());
        map.put("actionId", allLists.getId());
        // A reply adds the comment id and the replied-to author's id; a top-level comment sends
        // only the action owner's id as createId.
        if (isReplyOtherPeople) {
            map.put("commentId", comments.getId());
            map.put("createId", comments.getUserId());
        } else {
            map.put("createId", allLists.getUserId());
        }
        map.put("userId", App.loginUser.getId());
        map.put("content", editText.getText().toString());
        // The page index is captured now, so a tab change before the response arrives still
        // refreshes the fragment the comment was sent from.
        final int sentType = typePotion;
        IRequest.post(this, "https://api.sales.example/salesaction/salesaction/addComment", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLStateChangeModel llChangeStateModel = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (llChangeStateModel != null) {
                    if (llChangeStateModel.isSuccess()) {
                        if (llChangeStateModel.getData().getComments() != null) {
                            allLists.setComments(llChangeStateModel.getData().getComments());
                        } else {
                            allLists.setComments(null);
                        }
                        ((LLAllListFragment) fragments.get(sentType)).changeItem(postion, allLists);
                    }
                }
            }
        });
    }

    /**
     * Deletes one comment of an action; on success the server's comment list, or null, replaces
     * the item's list and the row is redrawn in the fragment captured at send time.
     */
    private void deleteComment(int postion, LLAllListModel.LLAllData.LLAllList allLists, LLAllListModel.LLAllData.LLAllList.LLAllComments comments) {
        Map<String, String> map = new HashMap<>();
        map.put("companyCode", App.loginUser.getCompany());
        map.put("actionId", allLists.getId());
        map.put("userId", App.loginUser.getId());
        map.put("commentId", comments.getId());
        // Captured for the same reason as in addComment: the response may arrive after the user
        // switches tabs.
        final int sentType = typePotion;
        IRequest.post(this, "https://api.sales.example/salesaction/salesaction/delComment", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLStateChangeModel llChangeStateModel = GsonUtils.object(response.get(), LLStateChangeModel.class);
                if (llChangeStateModel != null) {
                    if (llChangeStateModel.isSuccess()) {
                        if (llChangeStateModel.getData().getComments() != null) {
                            allLists.setComments(llChangeStateModel.getData().getComments());
                        } else {
                            allLists.setComments(null);
                        }
                        ((LLAllListFragment) fragments.get(sentType)).changeItem(postion, allLists);
                    }
                }
            }
        });
    }

    /**
     * Hides the card, resets the clock, stops the ticker, releases the player and lets the screen
     * sleep again; the next play call creates a new player.
     */
    private void closePlayVoice() {
        cardView.setVisibility(View.GONE);
        startTextView.setText("00:00");
        handler.removeCallbacks(updateThread);
        stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only the source color's alpha is used; red, green and blue are fixed at 255. For white and a
     * fraction of 0.5 the result is alpha 127 white, since 127.5 is truncated.
     */
    public int changeAlpha(int color, float fraction) {
        int alpha = Color.alpha(color);
        return Color.argb((int) (alpha * fraction), 255, 255, 255);
    }

    /**
     * Builds the tab strip from mDataList and binds it to the ViewPager so taps and swipes stay in
     * sync.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator =  findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A pivot of 0.65 keeps the selected title scrolled toward the right part of the strip
        // rather than its centre.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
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
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline a fixed width of 8 dp under every title instead
                // of matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The vertical offset is passed as raw pixels, while height, width and radius are
                // converted from dp.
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
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Creates one fragment per title, in title order, so fragments.get(i) is always the fragment
     * of page i; addComment and deleteComment cast by that index.
     */
    private void initViewPager() {
        for (int i = 0; i < mDataList.size(); i++) {
            allListFragment = new LLAllListFragment();
            // selectType tells the fragment which list it shows; selectFrom 1 and the profile's
            // userId are set before the fragment is attached to the pager.
            allListFragment.selectType = i;
            allListFragment.userId = userId;
            allListFragment.selectFrom = 1;
            fragments.add(allListFragment);
            allListFragment.setFragmentListener(this);
        }
        mExamplePagerAdapter = new LLSellViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);
    }

    @Override
    public void likeClick(int position, LLAllListModel.LLAllData.LLAllList dataBean) {

    }

    /**
     * Opens the customer's task details when the item has a customer id; otherwise a toast says
     * the number is not saved as a customer.
     */
    @Override
    public void companyOnItemClick(LLAllListModel.LLAllData.LLAllList dataBean) {
        if (dataBean.getCustomerId() != null && dataBean.getCustomerId().length() != 0) {
            CustomerModel customerModel = new CustomerModel();
            customerModel.setCustomerName(dataBean.getCustomerName());
            customerModel.setCompany(dataBean.getCustomerCompany());
            customerModel.setPosition("");
            // The customer id is used both as the plan customer id and as the model id, with an
            // empty position and pool id and type 3.
            customerModel.setPlanCustomerId(dataBean.getCustomerId());
            customerModel.setId(dataBean.getCustomerId());
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("poolId", "");
            bundle.putParcelable("data", customerModel);
            ActivityFidManager.start(this, TaskDetailsActivity.class, bundle);
        } else {
            MSToast.show(this, "当前手机号码没有保存为客户，无法查看客户信息！");
        }
    }

    /**
     * Closes the comment bar, then dispatches by data type: voice and call items play their
     * recording, location items open the map, and chat-record items open a web view. Any other
     * type does nothing after the bar is closed.
     */
    @Override
    public void playVocieClick(Boolean play, LLAllListModel.LLAllData.LLAllList dataBean) {
        ll_input_comment.setVisibility(View.GONE);
        hiddenKeyBoard(et_comment);
        ll_input_comment.setVisibility(View.GONE);
        hiddenKeyBoard(et_comment);
        // A voice or call item with no recording URL only shows a toast that the call was not
        // connected.
        if (dataBean.getDataType().equals("voice") || dataBean.getDataType().equals("call")) {
            if (dataBean.getRecordUrl() != null && dataBean.getRecordUrl().length() != 0) {
                initPlayVideoView(dataBean);
            } else {
                MSToast.show(this, "电话未接通，无录音内容");
            }
        } else if (dataBean.getDataType().equals("location")) {
            if (dataBean.getLatitude() != null && dataBean.getLongitude() != null && dataBean.getLatitude().length() != 0 && dataBean.getLongitude().length() != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("longitude", dataBean.getLongitude());
                bundle.putString("latitude", dataBean.getLatitude());
                bundle.putString("map_userid", dataBean.getUserId());
                // Location types 1 and 2 send the item's location and company address; type 3
                // sends the building name as address and the outside location. Other types send
                // neither key.
                if (dataBean.getLocationType() == 1 || dataBean.getLocationType() == 2) {
                    bundle.putString("location", dataBean.getLocation());
                    bundle.putString("address", dataBean.getCompanyAddress());
                } else if (dataBean.getLocationType() == 3) {
                    bundle.putString("address", dataBean.getBuildName());
                    bundle.putString("location", dataBean.getOutLocation());
                }
                bundle.putString("time", dataBean.getTime());
                ActivityFidManager.start(this, LLMapActivity.class, bundle);
            } else {
                MSToast.show(this, "定位信息缺失，不能进行定位");
            }
        } else if (dataBean.getDataType().equals("wechat")) {
            String token = App.loginUser.getToken();
            String userId = App.loginUser.getId();
            // Item values pass through Uri.encode after String.valueOf, so a null becomes the text
            // "null"; the token and the logged-in user's id are appended as they are. This local
            // userId shadows the profile's userId field.
            String url = "https://api.sales.example/talkingRecord/wechattalking?wechatId=" + Uri.encode(String.valueOf(dataBean.getWechatId())) + "&friendId=" + Uri.encode(String.valueOf(dataBean.getTalker())) + "&start=" + Uri.encode(String.valueOf(dataBean.getStartTime())) + "&end=" +Uri.encode(String.valueOf(dataBean.getEndTime())) + "&sensitiveWords=" + Uri.encode(String.valueOf(dataBean.getSensitiveWord()))+"&token="+ token +"&userId=" + userId;
            Bundle bundle = new Bundle();
            bundle.putString("fileUrl", url);
            bundle.putString("title", "聊天记录");
            ActivityFidManager.start(this, U_VoiceH5Activity.class, bundle);
        }
    }

    /**
     * Opens the bar for a top-level comment; the flag is reset before showKeyBoard because that
     * method picks its hint from it.
     */
    @Override
    public void commentClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean) {
        isReplyOtherPeople = false;
        ll_input_comment.setVisibility(View.VISIBLE);
        showKeyBoard(et_comment);
        selectPostion = postion;
        allList = dataBean;
    }

    @Override
    public void hiddenKeyboard() {
        ll_input_comment.setVisibility(View.GONE);
        hiddenKeyBoard(et_comment);
    }

    /**
     * Only the comment's author may delete it; anyone else gets a toast and no dialog.
     */
    @Override
    public void longPressClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {
        if (allComments.getUserId().equals(App.loginUser.getId())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The positive slot carries the cancel label and just closes the dialog; the negative
            // slot carries the confirm label and sends the delete request.
            builder.setTitle("是否删除该评论?")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(postion, dataBean, allComments);
                        }
                    });
            builder.create().show();
        } else {
            MSToast.show(this, "不能删除非自己的评论");
        }
    }

    @Override
    public void commentToUserClick(int postion, LLAllListModel.LLAllData.LLAllList dataBean, LLAllListModel.LLAllData.LLAllList.LLAllComments allComments) {
        isReplyOtherPeople = true;
        // the reply hint shown by showKeyBoard needs the comment being replied to
        this.allComments = allComments;
        ll_input_comment.setVisibility(View.VISIBLE);
        showKeyBoard(et_comment);
        selectPostion = postion;
        allList = dataBean;
    }

    /**
     * Opens a dialog that loads the item's content by the item's id.
     */
    @Override
    public void voiceTo(LLAllListModel.LLAllData.LLAllList llAllList) {
        LLContentDialog llContentDialog = new LLContentDialog(this);
        llContentDialog.loadMydata(llAllList.getId(),llAllList);
        llContentDialog.show();
    }

    @Override
    public void userInfoClick(LLAllListModel.LLAllData.LLAllList llAllList) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sets a reply hint naming the author of allComments, or a plain comment hint, then focuses
     * the field and asks for the soft keyboard.
     */
    private void showKeyBoard(final EditText editText) {
        if (isReplyOtherPeople) {
            editText.setHint("回复" + allComments.getUsername());
        } else {
            editText.setHint("请输入评论");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(editText, InputMethodManager.RESULT_SHOWN);
        // Focus is requested again after 1000 ms, so the field still holds focus once the layout
        // settles around the shown keyboard.
        Handler localHandler = new Handler();
        localHandler.postDelayed(new Runnable() {
            public void run() {
                editText.requestFocus();
            }
        }, 1000L);
    }

    /**
     * Clears the draft text first, then hides the keyboard only if the input method manager
     * reports being active.
     */
    private void hiddenKeyBoard(EditText editText) {
        editText.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Scales the bitmap to fill outWidth by outHeight and draws it as a circle, with an optional
     * white ring; a null bitmap returns null. The shader matrix stretches each axis separately, so
     * the aspect ratio is not kept.
     */
    public static Bitmap getCircleBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int strokeWidth) {
        if (bitmap == null) {
            return null;
        }
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(outWidth * 1.0f / bmWidth, outHeight * 1.0f / bmHeight);
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // The radius is half the smaller side, and the stroke is taken off it: with 200 by 100 and
        // a 4-pixel stroke, the centre is (100, 50) and the circle radius is 46.
        int radius = outHeight > outWidth ? outWidth / 2 : outHeight / 2;
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        float cx = outWidth / 2;
        float cy = outHeight / 2;
        // The ring is drawn on the same circle as the image, so its stroke is centred on the
        // image's edge.
        float circleRadius = radius - strokeWidth;
        canvas.drawCircle(cx, cy, circleRadius, paint);
        if (strokeWidth > 0) {
            //绘制白色圆环
            int ringColor = Color.WHITE;
            Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
            ringPaint.setColor(ringColor);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(cx, cy, circleRadius, ringPaint);
        }
        return output;
    }

    /**
     * The ticker is removed, and if a player still exists, the card is closed and the player
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updateThread);
        if (mediaPlayer != null) {
            closePlayVoice();
        }
    }

    private MediaPlayer mediaPlayer;

    /**
     * Resets the player and loads url asynchronously; onPrepared starts playback, so callers do
     * not call start themselves.
     */
    private void play(String url) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

            }
            // reset returns a reused player to its idle state so setDataSource can accept a new
            // URL; isPrepared goes false at once to block the play button.
            mediaPlayer.reset();
            isPrepared = false;
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();//prepare之后自动播放
            // The listeners are set on the same thread as prepareAsync and before its callback can
            // be delivered there, so onPrepared still runs.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    seekBar.setMax(mp.getDuration());
                    mp.start();
                    isPrepared = true;
                    isMyPlay = true;
                    playImageView.setImageResource(R.mipmap.sell_stop);
                    // The seek listener is attached only once the player is prepared and seeks
                    // when the finger lifts, using progress in milliseconds.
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
                    handler.post(updateThread);
                }
            });
            // On completion the player stays prepared, so the next tap on the play button starts
            // the recording again from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(updateThread);
                    seekBar.setProgress(0);
                    startTextView.setText("00:00");
                    playImageView.setImageResource(R.mipmap.sell_play);
                    isMyPlay=false;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            MSToast.show(this, "录音加载失败");
        }
    }

    /**
     * Keeps the send button disabled and shows its normal image while the field is empty, and
     * enables it with the selected image otherwise.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                sendTextView.setBackgroundResource(R.mipmap.sell_new_send_normal);
                sendTextView.setEnabled(false);
            } else {
                sendTextView.setBackgroundResource(R.mipmap.sell_new_send_selected);
                sendTextView.setEnabled(true);
            }
        }
    };

    /**
     * Runs on the thread that created the activity, so updateThread can touch the views directly.
     */
    Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms until removed: by the pause tap, completion, closePlayVoice,
     * onStop and onDestroy. While no player exists it only skips the update.
     */
    Runnable updateThread = new Runnable() {

        public void run() {

            //获得歌曲现在播放位置并设置成播放进度条的值

            if (mediaPlayer != null) {
                // The clock shows 300 ms ahead of the player, while the seek bar gets the true
                // position: 59800 ms shows "01:00" but sets progress 59800.
                startTextView.setText(formatTime(mediaPlayer.getCurrentPosition() + 300));
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            //每次延迟1000毫秒再启动线程
            handler.postDelayed(updateThread, 1000);
        }
    };

    /**
     * Formats milliseconds as minutes and seconds. Minutes do not wrap, so 3725000 ms shows
     * "62:05".
     */
    private String formatTime(int time) {
        // Integer division drops the milliseconds, so 999 ms shows "00:00".
        int seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Switches the icon to play and pauses; used by onStop.
     */
    private void pause() {
        if (playImageView != null) {
            playImageView.setImageResource(R.mipmap.sell_play);
        }
        mediaPlayer.pause();
    }

    /**
     * Releases the player and nulls it, so onDestroy and play know whether one still exists.
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Leaving the screen while playing pauses playback, stops the ticker and clears isMyPlay, so
     * the next tap on the play button resumes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
            handler.removeCallbacks(updateThread);
            isMyPlay = false;
        }

    }

    /**
     * Back releases the player before finishing; the key is then still passed on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
            LLSellUserInfoActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
