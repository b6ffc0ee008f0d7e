/*
 * Binds timeline entries to RecyclerView rows. Each row shows the poster's avatar, name,
 * department and date, a customer line, the like names and a nested list of comments, followed by
 * a content card whose layout depends on the entry's data type (call, wechat, voice, location or
 * modify). The base load-more adapter creates holders through onCreateNormalViewHolder and fills
 * them through onBindNormalViewHolder. A holder caches every child view once, and each bind then
 * rewrites text, visibility, alpha and layout rules on it. All taps are passed to the
 * LLSellListener set through setListener, together with the bound entry and its adapter position;
 * the adapter itself sends no requests.
 */
package com.teldeto.enterprisep.module.sellCircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.DateUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;
import com.teldeto.enterprisep.module.sellCircle.listener.LLSellListener;
import com.teldeto.enterprisep.module.sellCircle.tools.LLAllToos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 时间轴
 */

public class LLAllListAdapter extends BaseLoadMoreAdapter<LLAllListModel.LLAllData.LLAllList> {

    /**
     * Context given at construction. It is used for Glide loads, colours and drawables, the window
     * service, toasts and every nested comment adapter this class creates.
     */
    private Context mContext;

    private int select = 0;

    /**
     * Every click handler below checks this for null, so taps do nothing until setListener has
     * been called.
     */
    private LLSellListener listener;

    /**
     * The anonymous handlers read this field when a tap happens, not when the row is bound, so a
     * listener set after binding still receives taps from rows that are already on screen.
     */
    public void setListener(LLSellListener listener) {
        this.listener = listener;
    }

    /**
     * The RecyclerView goes to the base load-more adapter; the context is kept separately for the
     * binding work.
     */
    public LLAllListAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Inflates with the parent but attachToRoot false, so the parent's layout params apply
        // while RecyclerView stays in charge of attaching the view.
        return new LLSellItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ll_all_list, parent, false));
    }


    /**
     * Rewrites a possibly recycled holder from one entry. The header, customer line, likes and
     * comments come first. Entries with no data type return before the content card and the click
     * handlers are set up. Otherwise the card for the type is filled, the bottom margin of the
     * third row is adjusted, and the handlers are attached. The final position is captured by
     * those handlers and passed back to the listener.
     */
    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder1, final int position, final LLAllListModel.LLAllData.LLAllList llAllList) {
        final LLSellItemViewHolder viewHolder = (LLSellItemViewHolder) viewHolder1;

        // Clears vertical centering on the content title first, because some card branches below
        // center it and a reused holder would otherwise keep that rule.
        setTextViewCenter(viewHolder.content_nameTextView, false);

        // A non-empty head image path is resolved through RequestPathConfig.getImageURL and loaded
        // with a circle crop. Otherwise the default avatar is set explicitly, which replaces the
        // image left by the previous entry in this holder.
        if (llAllList.getHeadImg() != null && llAllList.getHeadImg().length() != 0) {
            String imageUrl = RequestPathConfig.getImageURL(llAllList.getHeadImg());
            // glide 加载图片 圆形
            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.headerImageView);
        } else {
            viewHolder.headerImageView.setImageResource(R.mipmap.sell_default_header);
        }

        // Empty or null values still set "" so a recycled holder does not show the previous
        // poster's name; the department below follows the same rule.
        if (llAllList.getName() != null && llAllList.getName().length() != 0) {
            viewHolder.nameTextView.setText(llAllList.getName());
        } else {
            viewHolder.nameTextView.setText("");
        }


        if (llAllList.getDepartment() != null && llAllList.getDepartment().length() != 0) {
            viewHolder.departmentTextView.setText(llAllList.getDepartment());
        } else {
            viewHolder.departmentTextView.setText("");
        }


        // The raw time string is formatted by DateUtils.getDataOther using the context.
        String date = DateUtils.getDataOther(llAllList.getTime(), mContext);
        viewHolder.dateTextView.setText(date);

        // Shows the praise count as text when there is at least one praise, e.g. 3 praises gives
        // "3". With none it shows the 点赞 (like) label instead.
        if (llAllList.getPraises() != null && llAllList.getPraises().size() != 0) {
            viewHolder.likeTextView.setText(llAllList.getPraises().size() + "");
        } else {
            viewHolder.likeTextView.setText("点赞");
        }

        // Restores full opacity, because a missed call dims these two views to 0.2 and a reused
        // holder would keep that.
        viewHolder.content_nameTextView.setAlpha(1);
        viewHolder.content_contentTextView.setAlpha(1);

        // Only the density from these metrics is read, to turn the 82 dp padding allowance in the
        // width checks into pixels.
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        // Chooses the customer label. A non-null customer name wins even when it is empty, and
        // then the row is hidden without the phone being checked. Only a null name falls back to
        // the phone number, and with neither present the row is hidden.
        if (llAllList.getCustomerName() != null) {
            if (llAllList.getCustomerName().length() == 0) {
                viewHolder.customRL.setVisibility(View.GONE);
            } else {
                viewHolder.customRL.setVisibility(View.VISIBLE);
                viewHolder.customNameTextView.setText("客户 " + llAllList.getCustomerName());

                // The company goes on the same line as the name only if both measured texts fit in
                // the screen width minus 82 dp. Otherwise it moves to the second company view and
                // the separator line is hidden.
                if (llAllList.getCustomerCompany() != null && llAllList.getCustomerCompany().length() != 0) {

                    // 判断 拼接起来的公司和名字会不会超出 item 宽度
                    // 第一个 文本宽度
                    float nameWidth = viewHolder.customNameTextView.getPaint().measureText("客户 " + llAllList.getCustomerName());

                    // 第二个 文本宽度
                    float companyWidth = viewHolder.companyTextView.getPaint().measureText(llAllList.getCustomerCompany());


                    // 屏幕密度
                    float density = outMetrics.density; //DisplayMetrics类中属性density


                    // 屏幕宽度 screenWidth 需要减去的 左右 padding
                    float screenWidth = PhoneUtil.getInstance(mContext).getScreenWidth();


                    // Worked example: name 300 px plus company 400 px on a 1080 px screen at
                    // density 3 gives 700 against 1080 - 246 = 834, so both stay on one line. A
                    // 600 px company gives 900 > 834, so companyTextView1 is used.
                    if (nameWidth + companyWidth > screenWidth - outMetrics.density * 82) {
                        viewHolder.lineImageView.setVisibility(View.GONE);
                        viewHolder.companyTextView.setVisibility(View.GONE);
                        viewHolder.companyTextView1.setVisibility(View.VISIBLE);
                        viewHolder.companyTextView1.setText(llAllList.getCustomerCompany());
                    } else {
                        viewHolder.companyTextView.setVisibility(View.VISIBLE);
                        viewHolder.companyTextView1.setVisibility(View.GONE);
                        viewHolder.lineImageView.setVisibility(View.VISIBLE);
                        viewHolder.companyTextView.setText(llAllList.getCustomerCompany());
                    }

                } else {
                    // With no company, the inline company text is cleared and the separator is
                    // hidden, so only the customer label remains.
                    viewHolder.companyTextView.setText("");
                    viewHolder.lineImageView.setVisibility(View.GONE);
                }
            }
        } else if (llAllList.getCustomerPhone() != null && llAllList.getCustomerPhone().length() != 0) {
            viewHolder.customRL.setVisibility(View.VISIBLE);

            viewHolder.customNameTextView.setText("客户 " + llAllList.getCustomerPhone());

            if (llAllList.getCustomerCompany() != null && llAllList.getCustomerCompany().length() != 0) {

                // 判断 拼接起来的公司和名字会不会超出 item 宽度
                // 第一个 文本宽度
                float nameWidth = viewHolder.customNameTextView.getPaint().measureText("客户 " + llAllList.getCustomerPhone());

                // 第二个 文本宽度
                float companyWidth = viewHolder.companyTextView.getPaint().measureText(llAllList.getCustomerCompany());


                // 屏幕宽度 screenWidth 需要减去的 左右 padding
                float screenWidth = PhoneUtil.getInstance(mContext).getScreenWidth();


                // Uses the same 82 dp allowance as the name branch, so both labels wrap at the
                // same threshold.
                if (nameWidth + companyWidth > screenWidth - outMetrics.density * 82) {
                    viewHolder.lineImageView.setVisibility(View.GONE);
                    viewHolder.companyTextView.setVisibility(View.GONE);
                    viewHolder.companyTextView1.setVisibility(View.VISIBLE);
                    viewHolder.companyTextView1.setText(llAllList.getCustomerCompany());
                } else {
                    viewHolder.companyTextView.setVisibility(View.VISIBLE);
                    viewHolder.companyTextView1.setVisibility(View.GONE);
                    viewHolder.lineImageView.setVisibility(View.VISIBLE);
                    viewHolder.companyTextView.setText(llAllList.getCustomerCompany());
                }

            } else {
                viewHolder.companyTextView.setText("");
                viewHolder.lineImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.customRL.setVisibility(View.GONE);
        }


        // A praise type of "1" shows the button as liked with blue text, and "2" shows it unliked
        // with grey text. getPraiseType must not return null, because equals is called on it
        // directly.
        if ((llAllList.getPraiseType()).equals("1")) {
            viewHolder.likeImageView.setLiked(true);
            viewHolder.likeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.sell_blue));
        } else if ((llAllList.getPraiseType()).equals("2")) {
            viewHolder.likeImageView.setLiked(false);
            viewHolder.likeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.sell_likegray));
        }

        ArrayList<String> commentUserIdList = new ArrayList<>();

        if (llAllList.getComments() != null && llAllList.getComments().size() != 0) {
            for (LLAllListModel.LLAllData.LLAllList.LLAllComments commodels : llAllList.getComments()) {
                commentUserIdList.add(commodels.getUserId());
            }
        }


        // Builds one comma-separated string of praiser names and shows it after the like icon.
        // With no praises the whole names row is hidden.
        if (llAllList.getPraises() != null && llAllList.getPraises().size() > 0) {

            String string = "";

            // Worked example: usernames A, B and C produce "A,B,C". The comma is added before
            // every name except the first, since i <= size - 1 always holds inside the loop.
            for (int i = 0; i < llAllList.getPraises().size(); i++) {
                LLAllListModel.LLAllData.LLAllList.LLAllPraises praises = llAllList.getPraises().get(i);

                if (i > 0 && i <= llAllList.getPraises().size() - 1) {
                    string += ",";
                }

                string += praises.getUsername();
            }

            // setLikeString puts the like icon span in front of the joined names.
            setLikeString(viewHolder.likeNumberTextView, string);

            viewHolder.likeNumberLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.likeNumberLayout.setVisibility(View.GONE);
        }


        // A new layout manager and a new LLCommentAdapter are attached on every bind, so the
        // nested list always shows only this entry's comments.
        if (llAllList.getComments() != null && llAllList.getComments().size() > 0) {
            viewHolder.commentListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The holder keeps its divider so that it is added only once. Adding a decoration on
            // every bind would stack dividers on reused rows.
            if (viewHolder.commentDivider == null) {
                viewHolder.commentDivider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(mContext, R.drawable.line_0dp_di));
                viewHolder.commentListView.addItemDecoration(viewHolder.commentDivider);
            }
            viewHolder.listAdapter = new LLCommentAdapter(mContext, viewHolder.commentListView);
            viewHolder.commentListView.setAdapter(viewHolder.listAdapter);
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            viewHolder.dataList = llAllList.getComments();
            // Summary text built from the comment count, e.g. 4 comments gives 全部4条评论 ("all 4
            // comments").
            viewHolder.allConmmentNumberTextView.setText("全部" + llAllList.getComments().size() + "条评论");

            viewHolder.listAdapter.resetData(viewHolder.dataList);
            // Inner taps are mapped to the outer row. postion is the index inside the comment
            // list, and position is this entry's adapter position.
            viewHolder.listAdapter.setListener(new RecyclerViewListener() {
                @Override
                public void OnItemClickListener(View view, int postion) {
                    if (listener != null) {
                        // Passes the tapped comment, taken from the entry's own comment list by
                        // its inner index, along with the row position and entry.
                        listener.commentToUserClick(position, llAllList, llAllList.getComments().get(postion));
                    }

                }

                @Override
                public void OnItemLongClickListener(View view, int postion) {

                    if (listener != null) {
                        // A long press on a comment reports the same triple as a tap, but through
                        // longPressClick.
                        listener.longPressClick(position, llAllList, llAllList.getComments().get(postion));
                    }

                }

                @Override
                public void OnItemChildClickListener(View view, int postion) {

                }

            });
        } else {
            viewHolder.commentLayout.setVisibility(View.GONE);
        }


        // Entries without a data type stop here, so no content card is filled and none of the
        // click handlers below are set during this bind.
        if (llAllList.getDataType() == null) {
            return;
        }

        setVisiblity(viewHolder);

        // Call entries. Direction 1 is labelled outgoing (呼出) and any other value incoming (呼入).
        // Both show the voice layout, play icon, title and content line.
        if (llAllList.getDataType().equals("call")) {

            if (llAllList.getDirection() == 1) {
                viewHolder.tagTextView.setText("电话 I 呼出");
                viewHolder.content_voiceLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagTextView.setText("电话 I 呼入");
                viewHolder.content_voiceLayout.setVisibility(View.VISIBLE);
            }

            viewHolder.content_playImageView.setVisibility(View.VISIBLE);

            viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
            viewHolder.content_contentTextView.setVisibility(View.VISIBLE);

            // Fills the result rows for a call: the remark goes to the third row, the sales
            // progress to the second and the contact result (tip name) to the first. Each row is
            // hidden when its value is null or empty.
            if (llAllList.getRemark() != null && llAllList.getRemark().length() != 0) {
                viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                viewHolder.thirdTextView.setText("客户备注：" + llAllList.getRemark());
            } else {
                viewHolder.thirdLayout.setVisibility(View.GONE);
            }

            if (llAllList.getProgress() != null && llAllList.getProgress().length() != 0) {
                viewHolder.secondLayout.setVisibility(View.VISIBLE);
                viewHolder.secondTextView.setText("销售进度：" + llAllList.getProgress());
            } else {
                viewHolder.secondLayout.setVisibility(View.GONE);
            }

            if (llAllList.getTipName() != null && llAllList.getTipName().length() != 0) {
                viewHolder.firstLayout.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(llAllList.getTipName());
                viewHolder.firstTextView.setText("联系结果：" + builder);
            } else {
                viewHolder.firstLayout.setVisibility(View.GONE);
            }

            // The title defaults to 电话录音 ("call recording") and gets the customer name in front
            // when one is present, e.g. "<name>的电话录音".
            String string = "电话录音";

            if (llAllList.getCustomerName() != null && llAllList.getCustomerName().length() != 0) {
                string = llAllList.getCustomerName() + "的" + string;
            }

            viewHolder.content_nameTextView.setText(string);

            // The duration is formatted by LLAllToos.getRunTime after the 时长 ("duration") label.
            viewHolder.content_contentTextView.setText("时长 " + LLAllToos.getRunTime(llAllList.getDuration()));
            viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_voice);

            // A duration of 0 overrides what was set above: the tag and title read 未接通 (not
            // connected), both texts are dimmed to 0.2, the missed-call icon is shown, and the
            // play icon and voice layout are hidden so nothing can be played.
            if (llAllList.getDuration() == 0) {
                viewHolder.tagTextView.setText("电话 I 未接通");
                viewHolder.content_nameTextView.setText("未接通");

                viewHolder.content_nameTextView.setAlpha(0.2f);
                viewHolder.content_contentTextView.setAlpha(0.2f);

                // Shows the first 16 characters of the entry's time string. A time shorter than 16
                // characters makes substring throw StringIndexOutOfBoundsException.
                viewHolder.content_contentTextView.setText("时间 " + llAllList.getTime().substring(0, 16));

                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_not_voice);
                viewHolder.content_playImageView.setVisibility(View.GONE);

                viewHolder.content_voiceLayout.setVisibility(View.GONE);

            }


        } else if (llAllList.getDataType().equals("wechat")) {

            // WeChat entries show the appendix area, which reports taps through playVocieClick.
            // The result rows are filled in this order: contact result in middle1, progress in
            // first, remark in second and sensitive words in third.
            viewHolder.appendixRL.setVisibility(View.VISIBLE);

            if (llAllList.getTipName() != null && llAllList.getTipName().length() != 0) {
                viewHolder.middle1Layout.setVisibility(View.VISIBLE);

                // The row's visibility depends on the tip name, but the displayed text is built
                // from getLastActiion.
                SpannableStringBuilder builder = new SpannableStringBuilder(llAllList.getLastActiion());

                viewHolder.middle1TextView.setText("联系结果：" + builder);
            } else {
                viewHolder.middle1Layout.setVisibility(View.GONE);
            }

            if (llAllList.getProgress() != null && llAllList.getProgress().length() != 0) {
                viewHolder.firstLayout.setVisibility(View.VISIBLE);
                viewHolder.firstTextView.setText("销售进度：" + llAllList.getProgress());
            } else {
                viewHolder.firstLayout.setVisibility(View.GONE);
            }

            if (llAllList.getRemark() != null && llAllList.getRemark().length() != 0) {
                viewHolder.secondLayout.setVisibility(View.VISIBLE);
                viewHolder.secondTextView.setText("客户备注：" + llAllList.getRemark());
            } else {
                viewHolder.secondLayout.setVisibility(View.GONE);
            }

            if (llAllList.getSensitiveWord() != null && llAllList.getSensitiveWord().length() != 0) {
                viewHolder.thirdLayout.setVisibility(View.VISIBLE);

                SpannableStringBuilder builder = new SpannableStringBuilder(llAllList.getSensitiveWord());
                viewHolder.thirdTextView.setText("敏感词：" + builder);

            } else {
                viewHolder.thirdLayout.setVisibility(View.GONE);
            }


            // WeChat cards never show the play icon or the voice layout. Only the title, the icon
            // and, when it has text, the content line are used.
            viewHolder.content_playImageView.setVisibility(View.GONE);
            viewHolder.content_voiceLayout.setVisibility(View.GONE);

            viewHolder.content_nameTextView.setVisibility(View.VISIBLE);

            // The recode type picks the card. An empty string means a plain chat, and the other
            // branches match the exact strings shown. getRecodeType must not return null, and a
            // type matching none of the branches leaves the tag and icon as they were.
            if (llAllList.getRecodeType().equals("")) {
                viewHolder.tagTextView.setText("微信 I 聊天");
                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_wechat);
                // Reports the message count from getNumCount, e.g. 12 gives 本次微信产生12条聊天记录 ("this
                // WeChat session produced 12 messages").
                viewHolder.content_nameTextView.setText("本次微信产生" + llAllList.getNumCount() + "条聊天记录");
                if (llAllList.getKeyword() != null && llAllList.getKeyword().length() != 0) {

                    String string = "";

                    ArrayList<String> keywordList = new ArrayList<>();
                    // Worked example: keywords "price,visit" become "#price#visit". split drops
                    // trailing empty parts, so "a,b," gives "#a#b", while "a,,b" keeps the empty
                    // middle part and gives "#a##b".
                    String[] words = llAllList.getKeyword().split(",");

                    for (int i = 0; i < words.length; i++) {
                        keywordList.add(words[i]);
                    }

                    for (String word : keywordList) {
                        word = "#" + word;
                        string += word;
                    }
                    viewHolder.content_contentTextView.setText(string);
                    viewHolder.content_contentTextView.setVisibility(View.VISIBLE);
                    // Throughout these cards, the title is vertically centered only when the
                    // content line below it is hidden, so a single line sits in the middle of the
                    // icon's height.
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                }

            } else if (llAllList.getRecodeType().equals("436207665")) {

                // The branch whose tag reads 微信 I 红包 (red packet). It shows the entry's title,
                // with its text as a second line when present.
                viewHolder.tagTextView.setText("微信 I 红包");
                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_redwallet);
                viewHolder.content_nameTextView.setText(llAllList.getTitle());
                if (llAllList.getText() != null && llAllList.getText().length() != 0) {
                    viewHolder.content_contentTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_contentTextView.setText(llAllList.getText());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                }
            } else if (llAllList.getRecodeType().equals("419430449")) {
                // The branch whose tag reads 微信 I 转帐 (transfer). It follows the same title and
                // text pattern, and also sets vertical gravity on the title when there is no
                // second line.
                viewHolder.tagTextView.setText("微信 I 转帐");
                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_zhuan);
                viewHolder.content_nameTextView.setText(llAllList.getTitle());
                if (llAllList.getText() != null && llAllList.getText().length() != 0) {
                    viewHolder.content_contentTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_contentTextView.setText(llAllList.getText());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                    viewHolder.content_nameTextView.setGravity(Gravity.CENTER_VERTICAL);
                }
            } else if (llAllList.getRecodeType().equals("50")) {
                // For this type, the content string decides between the video-call and voice-call
                // card. getContent must not return null, and any other content value changes
                // neither the tag nor the icon.
                if (llAllList.getContent().equals("voip_content_video")) {
                    viewHolder.tagTextView.setText("微信 I 视频通话");

                    viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_wechat);
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);

                    viewHolder.content_nameTextView.setText("视频通话");

                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                } else if (llAllList.getContent().equals("voip_content_voice")) {
                    viewHolder.tagTextView.setText("微信 I 语音通话");


                    viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_wechat);
                    viewHolder.content_nameTextView.setText("语音通话");

                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                }
            } else if (llAllList.getRecodeType().equals("42")) {
                // The branch whose tag reads 微信 I 名片 (contact card). It uses the card icon, with
                // the entry's title and optional text.
                viewHolder.tagTextView.setText("微信 I 名片");
                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_card);
                viewHolder.content_nameTextView.setText(llAllList.getTitle());
                if (llAllList.getText() != null && llAllList.getText().length() != 0) {
                    viewHolder.content_contentTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_contentTextView.setText(llAllList.getText());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                }
            } else if (llAllList.getRecodeType().equals("48")) {
                // The branch whose tag reads 微信 I 位置 (location). It uses the location icon, with
                // the entry's title and optional text.
                viewHolder.tagTextView.setText("微信 I 位置");

                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_location);
                viewHolder.content_nameTextView.setText(llAllList.getTitle());
                if (llAllList.getText() != null && llAllList.getText().length() != 0) {
                    viewHolder.content_contentTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_contentTextView.setText(llAllList.getText());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                }
            } else if (llAllList.getRecodeType().equals("-1879048186")) {
                if (llAllList.getIsSend().equals("0")) {


                } else if (llAllList.getIsSend().equals("1")) {

                }

                // The branch whose tag reads 微信 I 共享位置 (shared location). It always shows a single
                // centered title and no second line, whatever the send flag is.
                viewHolder.tagTextView.setText("微信 I 共享位置");

                viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_location);
                viewHolder.content_nameTextView.setText("共享位置");
                viewHolder.content_contentTextView.setVisibility(View.GONE);
                setTextViewCenter(viewHolder.content_nameTextView, true);


            }


        } else if (llAllList.getDataType().equals("voice")) {

            // Voice recordings hide the whole result block and the top line. The card is the voice
            // icon, the play controls, the topic title (or 暂无主题, "no topic") and a duration line.
            viewHolder.resultLayout.setVisibility(View.GONE);
            viewHolder.topLineImageView.setVisibility(View.GONE);

            viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_voice);
            viewHolder.content_voiceLayout.setVisibility(View.VISIBLE);
            viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
            viewHolder.content_contentTextView.setVisibility(View.VISIBLE);
            viewHolder.content_playImageView.setVisibility(View.VISIBLE);
            if (llAllList.getTopic() != null && llAllList.getTopic().length() != 0) {
                viewHolder.content_nameTextView.setText("录音主题:" + llAllList.getTopic());
            } else {
                viewHolder.content_nameTextView.setText("暂无主题");
            }

            String string = "时长 " + LLAllToos.getRunTime(llAllList.getDuration());
            // The location is appended only when present, e.g. a 65 second recording at "Office"
            // becomes the duration text plus " I 位置 Office".
            string += (llAllList.getLocation() != null && llAllList.getLocation().length() != 0) ? " I 位置 " + llAllList.getLocation() : "";

            viewHolder.content_contentTextView.setText(string);
            viewHolder.tagTextView.setText("销售录音 I 添加");

        } else if (llAllList.getDataType().equals("location")) {

            // Location entries show the appendix area, hide the first and second result rows, and
            // use the third row for the clock-in or stay time. Types 1, 2 and 3 are outdoor
            // clock-in, office clock-in and stay; any other type sets no tag text.
            viewHolder.appendixRL.setVisibility(View.VISIBLE);

            viewHolder.firstLayout.setVisibility(View.GONE);
            viewHolder.secondLayout.setVisibility(View.GONE);

            viewHolder.content_contentTextView.setVisibility(View.VISIBLE);

            if (llAllList.getLocationType() == 1) {
                viewHolder.tagTextView.setText("位置 I 外出打卡");
                // With a company address, the address is the title and the location the second
                // line. Without one, the location alone becomes a centered title.
                if (llAllList.getCompanyAddress() != null && llAllList.getCompanyAddress().length() != 0) {
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_nameTextView.setText(llAllList.getCompanyAddress());
                    viewHolder.content_contentTextView.setText(llAllList.getLocation());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_nameTextView.setText(llAllList.getLocation());
                }

                if (llAllList.getTime() != null && llAllList.getTime().length() != 0) {
                    viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdTextView.setText("打卡时间：" + llAllList.getTime());
                } else {
                    viewHolder.thirdLayout.setVisibility(View.GONE);
                }

            } else if (llAllList.getLocationType() == 2) {
                viewHolder.tagTextView.setText("位置 I 公司打卡");

                // Same address-first layout as type 1. In the fallback case no new title text is
                // set here.
                if (llAllList.getCompanyAddress() != null && llAllList.getCompanyAddress().length() != 0) {
                    viewHolder.content_nameTextView.setText(llAllList.getCompanyAddress());
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_contentTextView.setText(llAllList.getLocation());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
                }
                if (llAllList.getTime() != null && llAllList.getTime().length() != 0) {
                    viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdTextView.setText("打卡时间：" + llAllList.getTime());
                } else {
                    viewHolder.thirdLayout.setVisibility(View.GONE);
                }

            } else if (llAllList.getLocationType() == 3) {
                viewHolder.tagTextView.setText("位置 I 停留");


                // Stay entries use the building name as the title and getOutLocation as the second
                // line. Without a building name, the out-location becomes a centered title.
                if (llAllList.getBuildName() != null && llAllList.getBuildName().length() != 0) {
                    viewHolder.content_nameTextView.setText(llAllList.getBuildName());
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
                    viewHolder.content_contentTextView.setText(llAllList.getOutLocation());
                    setTextViewCenter(viewHolder.content_nameTextView, false);
                } else {
                    viewHolder.content_contentTextView.setVisibility(View.GONE);
                    viewHolder.content_nameTextView.setVisibility(View.VISIBLE);
                    setTextViewCenter(viewHolder.content_nameTextView, true);

                    viewHolder.content_nameTextView.setText(llAllList.getOutLocation());
                }

                if (llAllList.getTime() != null && llAllList.getTime().length() != 0) {
                    viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                    // The time row is labelled 停留时间 ("stay time") here, where the two clock-in
                    // types use 打卡时间.
                    viewHolder.thirdTextView.setText("停留时间：" + llAllList.getTime());
                } else {
                    viewHolder.thirdLayout.setVisibility(View.GONE);
                }
            }
            // Every location type gets the same card icon, set after the type branches, and all of
            // them hide the play controls.
            viewHolder.content_headerImageView.setImageResource(R.mipmap.sell_location_new_defalut);

            viewHolder.content_playImageView.setVisibility(View.GONE);
            viewHolder.content_voiceLayout.setVisibility(View.GONE);


        } else if (llAllList.getDataType().equals("modify")) {
            // Customer-change entries hide the appendix and the first two result rows. Contact
            // types 1 to 4 are labelled as entry (录入), edit (修改), delete (删除) and change (变更).
            viewHolder.firstLayout.setVisibility(View.GONE);
            viewHolder.secondLayout.setVisibility(View.GONE);
            viewHolder.appendixRL.setVisibility(View.GONE);

            if (llAllList.getContactType() == 1) {
                viewHolder.tagTextView.setText("客户变更 I 录入");
            } else if (llAllList.getContactType() == 2) {
                viewHolder.tagTextView.setText("客户变更 I 修改");
            } else if (llAllList.getContactType() == 3) {
                viewHolder.tagTextView.setText("客户变更 I 删除");
            } else if (llAllList.getContactType() == 4) {
                viewHolder.tagTextView.setText("客户变更 I 变更");
            }

            if (llAllList.getModify() != null && llAllList.getModify().length() != 0) {


                // For edits (type 2), the modify text is read as a JSON array of strings, with one
                // string per changed field spread over the result rows.
                if (llAllList.getContactType() == 2) {
                    List<String> list = new ArrayList<>();
                    JSONArray stringList = null;
                    try {
                        stringList = new JSONArray(llAllList.getModify());

                        for (int i = 0; i < stringList.length(); i++) {
                            list.add(stringList.getString(i));
                        }

                        // Entries are mapped so that the last one always lands in the third row,
                        // and the ones before it fill middle1 to middle4 first and then first and
                        // second. Worked example: 4 entries go to middle1, first, second and
                        // third. Sizes of 0 or above 7 fill no row.
                        if (list.size() == 1) {
                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(0));
                        } else if (list.size() == 2) {
                            viewHolder.secondLayout.setVisibility(View.VISIBLE);
                            viewHolder.secondTextView.setText(list.get(0));

                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(1));
                        } else if (list.size() == 3) {
                            viewHolder.firstLayout.setVisibility(View.VISIBLE);
                            viewHolder.secondLayout.setVisibility(View.VISIBLE);

                            viewHolder.firstTextView.setText(list.get(0));
                            viewHolder.secondTextView.setText(list.get(1));

                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(2));
                        } else if (list.size() == 4) {
                            viewHolder.firstLayout.setVisibility(View.VISIBLE);
                            viewHolder.secondLayout.setVisibility(View.VISIBLE);
                            viewHolder.middle1Layout.setVisibility(View.VISIBLE);

                            viewHolder.middle1TextView.setText(list.get(0));
                            viewHolder.firstTextView.setText(list.get(1));
                            viewHolder.secondTextView.setText(list.get(2));

                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(3));
                        } else if (list.size() == 5) {
                            viewHolder.firstLayout.setVisibility(View.VISIBLE);
                            viewHolder.secondLayout.setVisibility(View.VISIBLE);
                            viewHolder.middle1Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle2Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle1TextView.setText(list.get(0));
                            viewHolder.middle2TextView.setText(list.get(1));
                            viewHolder.firstTextView.setText(list.get(2));
                            viewHolder.secondTextView.setText(list.get(3));

                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(4));
                        } else if (list.size() == 6) {
                            viewHolder.firstLayout.setVisibility(View.VISIBLE);
                            viewHolder.secondLayout.setVisibility(View.VISIBLE);
                            viewHolder.middle1Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle2Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle3Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle1TextView.setText(list.get(0));
                            viewHolder.middle2TextView.setText(list.get(1));
                            viewHolder.middle3TextView.setText(list.get(2));
                            viewHolder.firstTextView.setText(list.get(3));
                            viewHolder.secondTextView.setText(list.get(4));


                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(5));
                        } else if (list.size() == 7) {
                            viewHolder.firstLayout.setVisibility(View.VISIBLE);
                            viewHolder.secondLayout.setVisibility(View.VISIBLE);
                            viewHolder.middle1Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle2Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle3Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle4Layout.setVisibility(View.VISIBLE);
                            viewHolder.middle1TextView.setText(list.get(0));
                            viewHolder.middle2TextView.setText(list.get(1));
                            viewHolder.middle3TextView.setText(list.get(2));
                            viewHolder.middle4TextView.setText(list.get(3));
                            viewHolder.firstTextView.setText(list.get(4));
                            viewHolder.secondTextView.setText(list.get(5));


                            viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                            viewHolder.thirdTextView.setText(list.get(6));
                        }

                    } catch (JSONException e) {
                        // If the modify text is not a valid JSON array, the stack trace is printed
                        // and none of its strings are shown.
                        e.printStackTrace();
                    }

                } else {
                    // All other contact types show the raw modify text in the third row.
                    viewHolder.thirdLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdTextView.setText(llAllList.getModify());
                }

            } else {
                viewHolder.thirdLayout.setVisibility(View.GONE);
            }
        }


        // With the appendix area hidden, the third result row is the last visible element, so its
        // bottom margin is set to 0.
        if (viewHolder.appendixRL.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.thirdLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            viewHolder.thirdLayout.setLayoutParams(layoutParams);
        }


        // Without a customer id, the customer row is dimmed to 0.3 and disabled. A disabled view
        // does not fire its click listener, so companyOnItemClick is reached only for entries that
        // have a customer id.
        if (llAllList.getCustomerId() != null && llAllList.getCustomerId().length() != 0) {
            viewHolder.customRL.setAlpha(1);
            viewHolder.customRL.setEnabled(true);
        } else {
            viewHolder.customRL.setAlpha(0.3f);
            viewHolder.customRL.setEnabled(false);
        }


        // Tapping the avatar and tapping the user info area both report userInfoClick with the
        // same entry.
        viewHolder.headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.userInfoClick(llAllList);
                }
            }
        });

        viewHolder.userInfoRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.userInfoClick(llAllList);
                }
            }
        });

        viewHolder.customRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.companyOnItemClick(llAllList);
                }
            }
        });


        // A tap on the appendix area calls playVocieClick with true and the entry.
        viewHolder.appendixRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.playVocieClick(true,llAllList);
                }
            }
        });


        // Reports the comment tap, then highlights the comment icon and text in blue for 500 ms
        // before restoring the default look. All of this happens only when a listener is set.
        viewHolder.commentNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.commentClick(position, llAllList);
                    viewHolder.commentImageView.setBackgroundResource(R.mipmap.sell_comment_select);
                    viewHolder.commentTextView.setTextColor(ContextCompat.getColor(mContext, R.color.sell_blue));

                    // The Handler is created inside the click callback, which runs on the main
                    // thread, so the delayed restore runs on the main looper too.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.commentImageView.setBackgroundResource(R.mipmap.sell_comment_defalut);
                            viewHolder.commentTextView.setTextColor(ContextCompat.getColor(mContext, R.color.sell_likegray));

                        }
                    }, 500);
                }
            }
        });


        // Liking and unliking both call likeClick with the same arguments, so the listener has to
        // work out the new state itself, for example from the entry's praise type.
        viewHolder.likeImageView.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (listener != null) {
                    listener.likeClick(position, llAllList);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (listener != null) {
                    listener.likeClick(position, llAllList);
                }
            }

        });

        // The voice layout reports voiceTo with the entry. The layout is hidden for missed calls
        // and for WeChat and location cards, so only taps on visible voice cards arrive here.
        viewHolder.content_voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.voiceTo(llAllList);
                }
            }
        });
    }

    // 设置 TextView 是否垂直居中
    private void setTextViewCenter(TextView textView, boolean isVerticCenter) {
        // The TextView's layout params must be RelativeLayout.LayoutParams, otherwise the cast
        // throws ClassCastException. The one-argument addRule sets the rule, and removeRule,
        // available from API 17, clears it. Setting the params again makes the view request a new
        // layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (isVerticCenter) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        textView.setLayoutParams(params);
    }


    /**
     * Puts the like icon span and the joined names into one builder. The link movement method is
     * set after setText so that clickable spans in the text respond to taps.
     */
    private void setLikeString(TextView likeNumberTextView, String string) {


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setImageSpan());
        builder.append(string);
        likeNumberTextView.setText(builder);
        //注意在setText方法后面
        likeNumberTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Builds a two-space string whose first space is replaced by the like drawable. The second
     * space stays plain and acts as a gap before the names.
     */
    private SpannableString setImageSpan() {

        //要让图片替代指定的文字就要用ImageSpan
        SpannableString spannableString = new SpannableString("  ");


        // setSpan(ImageSpan, 起始位置, 结束位置, 属性);

        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sell_like_defalut_new);
        // The bounds are shifted up by 6 px at both ends, which keeps the drawable's size but
        // raises it relative to the text line.
        drawable.setBounds(0, -6, drawable.getMinimumWidth(), drawable.getMinimumHeight() - 6);
        // The span covers only index 0 to 1 (the first space), and it is given to
        // CenterAlignImageSpan with the shifted drawable.
        spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 0);

        return spannableString;
    }


    //    正常字符串转 可点击文字
    public SpannableString setClickableSpan(final String item) {
        // Makes the whole given text clickable. A tap shows the text in a toast through MSToast,
        // with the context kept by the adapter.
        SpannableString spanableInfo = new SpannableString(item);
        int start = 0;
        int end = spanableInfo.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the span later does not
        // become part of the clickable range.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MSToast.show(mContext, item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the span in a fixed opaque colour with no underline. The paint is changed
                // after the default state has been applied.
                ds.setColor(0xFF597194);  //设置文字颜色
                ds.setUnderlineText(false);

            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }


    private void setVisiblity(LLSellItemViewHolder llSellItemViewHolder) {
    }


    /**
     * Holds the child views of one timeline row, looked up once in the constructor, together with
     * the nested comment adapter, its divider and the comment list currently shown. The bind
     * method rewrites all of them whenever the holder is reused.
     */
    class LLSellItemViewHolder extends RecyclerView.ViewHolder {

        // 头部      头像
        private ImageView headerImageView;
        // 昵称 和 部门
        private TextView nameTextView, departmentTextView;
        // 标签图标 和 标签文字
        private ImageView tagImageView;
        private TextView tagTextView;

        // 客户名称
        private RelativeLayout customRL;
        private TextView customNameTextView;
        // 所属公司
        private TextView companyTextView, companyTextView1;
        // 分割线
        private ImageView lineImageView, topLineImageView;

        // 结果
        private LinearLayout resultLayout;
        private LinearLayout firstLayout;
        private LinearLayout secondLayout;
        private LinearLayout thirdLayout;

        private TextView firstTextView;
        private TextView secondTextView;
        private TextView thirdTextView;

        private TextView middle1TextView;
        private TextView middle2TextView;
        private TextView middle3TextView;
        private TextView middle4TextView;

        private LinearLayout commentLayout;

        private LinearLayout commentNumberLayout;

        // 内容标题
        private TextView content_nameTextView;
        // 时间
        private TextView dateTextView;
        // 内容描述
        private TextView content_contentTextView;
        // 点赞
        private LikeButton likeImageView;
        private TextView likeTextView;
        // 评论
        private ImageView commentImageView;
        private TextView commentTextView;
        // 全部评论
        private TextView allConmmentNumberTextView;
        // 右边箭头
        private ImageView rightImageView;

        private LinearLayout likeLayout;
        // 点赞人的 layout
        private LinearLayout likeNumberLayout;
        // 点赞人的名字
        private TextView likeNumberTextView;
        // 内容图标
        private ImageView content_headerImageView;
        // 播放 动画 和 播放 按钮
        private ImageView content_voiceImageView;
        private ImageView content_playImageView;
        // 评论列表
        private RecyclerView commentListView;
        // 播放 layout
        private LinearLayout content_voiceLayout;

        private RelativeLayout userInfoRelativeLayout;

        // 评论列表适配器
        private LLCommentAdapter listAdapter;

        // 评论列表分割线，只添加一次
        private DividerItemDecoration commentDivider;

        /**
         * Points at the bound entry's own comment list after each bind that has comments. The
         * nested adapter is reset from this same list.
         */
        private List<LLAllListModel.LLAllData.LLAllList.LLAllComments> dataList = new ArrayList<>();

        /**
         * The four middle rows are filled only by customer edits that carry four or more changed
         * fields, and by the WeChat contact-result row in middle1.
         */
        private LinearLayout middle1Layout;
        private LinearLayout middle2Layout;
        private LinearLayout middle3Layout;
        private LinearLayout middle4Layout;

        /**
         * The appendix area is shown for WeChat and location cards and hidden for customer
         * changes. Its visibility also decides the third row's bottom margin at the end of each
         * bind.
         */
        private RelativeLayout appendixRL;

        /**
         * Looks up every child view by id in the inflated item_ll_all_list layout. A missing id
         * leaves its field null, and the first bind that uses that field then throws
         * NullPointerException.
         */
        public LLSellItemViewHolder(View view) {
            super(view);

            nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            departmentTextView = (TextView) view.findViewById(R.id.departmentTextView);
            tagTextView = (TextView) view.findViewById(R.id.tagTextView);
            customNameTextView = (TextView) view.findViewById(R.id.customNameTextView);
            companyTextView = (TextView) view.findViewById(R.id.companyTextView);
            companyTextView1 = (TextView) view.findViewById(R.id.companyTextView1);
            topLineImageView = (ImageView) view.findViewById(R.id.topLineImageView);

            firstTextView = (TextView) view.findViewById(R.id.firstTextView);
            secondTextView = (TextView) view.findViewById(R.id.secondTextView);
            thirdTextView = (TextView) view.findViewById(R.id.thirdTextView);

            content_nameTextView = (TextView) view.findViewById(R.id.content_nameTextView);
            content_contentTextView = (TextView) view.findViewById(R.id.content_contentTextView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            commentTextView = (TextView) view.findViewById(R.id.commentTextView);
            likeTextView = (TextView) view.findViewById(R.id.likeTextView);
            likeNumberTextView = (TextView) view.findViewById(R.id.likeNumberTextView);
            allConmmentNumberTextView = (TextView) view.findViewById(R.id.allConmmentNumberTextView);

            middle1TextView = (TextView) view.findViewById(R.id.middle1TextView);
            middle2TextView = (TextView) view.findViewById(R.id.middle2TextView);
            middle3TextView = (TextView) view.findViewById(R.id.middle3TextView);
            middle4TextView = (TextView) view.findViewById(R.id.middle4TextView);

            headerImageView = (ImageView) view.findViewById(R.id.headerImageView);
            lineImageView = (ImageView) view.findViewById(R.id.lineImageView);
            tagImageView = (ImageView) view.findViewById(R.id.tagImageView);
            rightImageView = (ImageView) view.findViewById(R.id.rightImageView);
            content_headerImageView = (ImageView) view.findViewById(R.id.content_headerImageView);
            content_voiceImageView = (ImageView) view.findViewById(R.id.content_voiceImageView);
            content_playImageView = (ImageView) view.findViewById(R.id.content_playImageView);
            commentImageView = (ImageView) view.findViewById(R.id.commentImageView);
            likeImageView = (LikeButton) view.findViewById(R.id.likeImageView);
            userInfoRelativeLayout = (RelativeLayout) view.findViewById(R.id.userInfoRelativeLayout);
            customRL = (RelativeLayout) view.findViewById(R.id.customRL);
            appendixRL = (RelativeLayout) view.findViewById(R.id.appendixRL);
            resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);
            firstLayout = (LinearLayout) view.findViewById(R.id.firstLayout);
            secondLayout = (LinearLayout) view.findViewById(R.id.secondLayout);
            thirdLayout = (LinearLayout) view.findViewById(R.id.thirdLayout);
            commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
            commentNumberLayout = (LinearLayout) view.findViewById(R.id.commentNumberLayout);
            likeLayout = (LinearLayout) view.findViewById(R.id.likeLayout);
            likeNumberLayout = (LinearLayout) view.findViewById(R.id.likeNumberLayout);
            middle1Layout = (LinearLayout) view.findViewById(R.id.middle1Layout);
            middle2Layout = (LinearLayout) view.findViewById(R.id.middle2Layout);
            middle3Layout = (LinearLayout) view.findViewById(R.id.middle3Layout);
            middle4Layout = (LinearLayout) view.findViewById(R.id.middle4Layout);
            content_voiceLayout = (LinearLayout) view.findViewById(R.id.content_voiceLayout);
            commentListView = (RecyclerView) view.findViewById(R.id.commentListView);
        }

    }


}
