/*
 * Builds a customer activity timeline for a sticky-header RecyclerView from TimeAxisModel records.
 * Items are grouped under one header per calendar day, and the header shows the month-day and
 * weekday. Each row is reset with initGone and then filled by a switch on the timeline type:
 * calls, emails, SMS, remarks, customer edits, owner changes, visit recordings, and types 23–25.
 * These cases share helpers that set the icon, the title and the optional remark, update and
 * attachment blocks. Tapping a row's recording area starts a FileTask, which checks that the file
 * URL can be reached before toggling playback through the shared MediaPlayerUtils instance.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.MediaPlayerUtils;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.widget.ColorFontTextView;
import com.teldeto.enterprisep.common.widget.VoicePlayView;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.TimeAxisModel;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Rows come from the base class's load-more list (mData). Header grouping comes from getHeaderId,
 * and the sticky header views come from onCreateHeaderViewHolder and onBindHeaderViewHolder.
 */
public class PTimeAxisAdapter extends BaseLoadMoreAdapter<TimeAxisModel> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Obtained once from MediaPlayerUtils.getInstance(). Its isPlaying() state decides whether a
     * tap on a recording stops playback or starts it.
     */
    private MediaPlayerUtils mMediaPlayUtil;
    private Context mContext;
    /**
     * Holds the animation most recently attached by a FileTask. It is overwritten on every
     * successful recording tap.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Receives taps on the titles of type 23–25 rows. It may stay null, and the click handler
     * checks for that before calling it.
     */
    private PTimeListener listener;


    public void setListener(PTimeListener listener) {
        this.listener = listener;
    }

    public PTimeAxisAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = context;
        mMediaPlayUtil = MediaPlayerUtils.getInstance();
    }

    /**
     * Every normal row uses the multiline timeline layout, and ItemViewHolder looks up its child
     * views once.
     */
    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_timeaxis_multiline, parent, false));
    }

    /**
     * Fills a recycled row. Visibility and listeners are reset before the type switch, because a
     * holder may still show state from a different item type. A null model returns early and
     * leaves the row untouched.
     */
    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder baseHolder, final int position, final TimeAxisModel model) {
        ItemViewHolder holder = (ItemViewHolder) baseHolder;
        if (model == null) {
            return;
        }
        // createdTime is parsed as "yyyy-MM-dd HH:mm:ss" and shown as a 12-hour time with AM or PM
        // on a second line. For example, 14:05 gives "02:05\nPM". If parsing fails, the exception
        // is only printed, the calendar keeps the current time, and that time is shown instead.
        if (TextUtil.isNotBlank(model.getCreatedTime())) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(model.getCreatedTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            StringBuffer sb = new StringBuffer();
            sb.append(new SimpleDateFormat("hh:mm", Locale.getDefault()).format(calendar.getTime()));
            sb.append("\n");
            // The AM/PM marker comes from Calendar.AM_PM rather than the format pattern, so the
            // label does not depend on the default locale.
            if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                sb.append("PM");
            } else {
                sb.append("AM");
            }
            holder.tv_time.setText(sb);
        } else {
            holder.tv_time.setText("");
        }

        // isUser is true only when both the row's userId and the logged-in user's id are non-blank
        // and equal. Own entries show a plain title. Other users' entries get their name prefixed
        // in yellow, and edit values are colored blue for own entries and yellow for others.
        boolean isUser = false;
        if (TextUtil.isNotBlank(model.getUserId())) {
            if (App.loginUser != null && TextUtil.isNotBlank(App.loginUser.getId()) && model.getUserId().equals(App.loginUser.getId())) {
                isUser = true;
            }
        }
        // Cleared on every bind because setAxisCommonFrid attaches a title listener for types
        // 23–25. Without this, a recycled holder would keep that listener for other types.
        holder.tv_title.setOnClickListener(null);
        if (model.getTimeLineType() != null) {
            // initGone hides the duration, state, marker, update, voice and play views. Each
            // listed case then shows only the parts it needs. ll_action1 is not reset here, so
            // each case sets it itself, directly or through remarkShow or the setAxisTitle
            // helpers.
            initGone(holder);
            switch (model.getTimeLineType()) {
                case 0: //呼出电话
                    holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_exhale));
                    remarkShow(holder, "备注：", model);
                    // Types 0 and 1 differ only in icon and title text. callBook picks the first
                    // title when a call duration is present and the second (the unanswered
                    // wording) when it is null.
                    callBook(holder, model, "呼出电话", "呼出电话未接通", isUser);
                    break;

                case 1: //呼入电话
                    holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_incoming));
                    remarkShow(holder, "备注：", model);
                    callBook(holder, model, "呼入电话", "呼入电话未接通", isUser);
                    break;
                case 2:
                    setAxisTitle1(holder, "发送邮件", model, isUser);
                    remarkShow(holder, "", model);
                    break;
                case 3:
                    setAxisTitle1(holder, "发送邮件", model, isUser);
                    // Type 3 reuses the marker area to show the email subject, while type 2 only
                    // shows a remark. The voice view is hidden in both branches so a recycled row
                    // cannot leave it visible.
                    if (TextUtil.isNotBlank(model.getTitle())) {
                        holder.ll_marker.setVisibility(View.VISIBLE);
                        holder.tv_marker.setVisibility(View.VISIBLE);
                        holder.v_play.setVisibility(View.GONE);
                        holder.tv_marker.setText("邮件标题：" + model.getTitle());
                    } else {
                        holder.ll_marker.setVisibility(View.GONE);
                        holder.tv_marker.setVisibility(View.GONE);
                        holder.v_play.setVisibility(View.GONE);
                    }
                    remarkShow(holder, "", model);
                    break;
                case 4: //发送短信
                    setAxisTitle1(holder, "发送短信", model, isUser);
                    remarkShow(holder, "", model);
                    // Message content takes priority over the title. If both are blank, the whole
                    // marker block is hidden.
                    if (TextUtil.isNotBlank(model.getContent())) {
                        holder.ll_marker.setVisibility(View.VISIBLE);
                        holder.tv_marker.setVisibility(View.VISIBLE);
                        holder.v_play.setVisibility(View.GONE);
                        holder.tv_marker.setText("短信内容：" + model.getContent());
                    } else if (TextUtil.isNotBlank(model.getTitle())) {
                        holder.ll_marker.setVisibility(View.VISIBLE);
                        holder.tv_marker.setVisibility(View.VISIBLE);
                        holder.v_play.setVisibility(View.GONE);
                        holder.tv_marker.setText("短信标题：" + model.getTitle());
                    } else {
                        holder.ll_marker.setVisibility(View.GONE);
                        holder.tv_marker.setVisibility(View.GONE);
                        holder.v_play.setVisibility(View.GONE);
                    }
                    break;
                case 5: //群发短信
                    setAxisTitle1(holder, "群发短信", model, isUser);
                    remarkShow(holder, "", model);

                    // Bulk SMS rows show only the title in the marker, never the content.
                    if (TextUtil.isNotBlank(model.getTitle())) {
                        holder.ll_marker.setVisibility(View.VISIBLE);
                        holder.tv_marker.setVisibility(View.VISIBLE);
                        holder.v_play.setVisibility(View.GONE);
                        holder.tv_marker.setText("短信标题：" + model.getTitle());
                    } else {
                        holder.ll_marker.setVisibility(View.GONE);
                        holder.tv_marker.setVisibility(View.GONE);
                        holder.v_play.setVisibility(View.GONE);
                    }
                    break;

                case 6: //添加客户备注
                    setAxisTitle(holder, "添加客户备注", model, isUser);
                    break;
                case 7:
                    setAxisTitle(holder, "添加客户备注", model, isUser);
                    // The remark goes into ll_update as a single new TextView. removeAllViews runs
                    // first because a recycled holder may still hold children from a previous
                    // bind.
                    if (TextUtil.isNotBlank(model.getRemark())) {
                        holder.ll_update.setVisibility(View.VISIBLE);
                        holder.ll_update.removeAllViews();
                        TextView tv = new TextView(mContext);
                        tv.setTextSize(12);
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.bg_black));
                        tv.setText(model.getRemark());
                        holder.ll_update.addView(tv);
                    } else {
                        holder.ll_update.setVisibility(View.GONE);
                    }
                    break;
                case 8: //添加此客户
                    setAxisTitle(holder, "添加此客户", model, isUser);
                    break;
                case 9: //修改客户信息
                    setAxisTitle(holder, "修改客户信息", model, isUser);
                    holder.ll_action1.setVisibility(View.GONE);
                    // Each entry in modifyDetail becomes its own line in ll_update, built as a
                    // quoted old part, the 修改为 label and a quoted new part. An empty or null list
                    // hides the block.
                    if (model.getModifyDetail() != null && model.getModifyDetail().size() > 0) {
                        holder.ll_update.setVisibility(View.VISIBLE);
                        holder.ll_update.removeAllViews();
                        // oldValue and newValue start as a single space, so an entry with no "："
                        // is shown as the space in quotes, followed by 修改为 and the whole entry as
                        // the new value.
                        for (String str : model.getModifyDetail()) {
                            TextView tv = new TextView(mContext);
                            tv.setTextColor(Color.parseColor("#999999"));
                            tv.setTextSize(12);
                            String oldValue = " ", newValue = " ";
                            if (str.contains("：") && str.contains("--->")) {
                                // split drops trailing empty strings, so an entry ending in "--->"
                                // yields one element and takes the else branch below, which shows
                                // the new value as a pair of quotes. "群组：1--->2" gives oldValue
                                // "群组：客户" and newValue "2". replace swaps every "1" character, not
                                // just a whole value.
                                String[] arr = str.split("--->");
                                oldValue = arr[0];
                                if (oldValue.contains("群组") && oldValue.contains("1")) {
                                    oldValue = oldValue.replace("1", "客户");
                                }
                                if (oldValue.contains("null")) {
                                    oldValue = oldValue.replace("null", "空");
                                }
                                if (arr.length == 2) {
                                    newValue = arr[1];
                                    if (oldValue.contains("群组") && newValue.contains("1")) {
                                        newValue = newValue.replace("1", "客户");
                                    }
                                } else {
                                    newValue = "\" \"";
                                }
                            } else {
                                // A "label：value" entry without an arrow keeps the label and its
                                // colon as oldValue. For example, "电话：123" gives oldValue "电话："
                                // and newValue "123". If the value holds another "：", split
                                // returns more than two parts and newValue stays a single space.
                                if (str.contains("：")) {
                                    String[] arr = str.split("：");
                                    oldValue = arr[0] + "：";

                                    if (arr.length == 2) {
                                        newValue = arr[1];
                                        if (oldValue.contains("群组") && newValue.contains("1")) {
                                            newValue = newValue.replace("1", "客户");
                                        }
                                    } else {
                                        newValue = " ";
                                    }
                                } else {
                                    newValue = str;
                                }
                            }
                            SpannableStringBuilder builder = new SpannableStringBuilder("\"" + oldValue + "\"" + "修改为" + "\"" + newValue + "\"");
                            // The colored span starts at oldValue.length() + 5: one opening quote,
                            // oldValue, its closing quote and the three characters of 修改为. With oldValue
                            // "电话：" (3 chars) it starts at 8, the quote before the new value, and
                            // runs to the end, so the whole quoted new value is colored.
                            builder.setSpan(isUser ? new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_blue))
                                            : new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_yellow)),
                                    oldValue.length() + 5, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv.setText(builder);
                            holder.ll_update.addView(tv);
                        }
                    } else {
                        holder.ll_update.setVisibility(View.GONE);
                    }
                    break;

                case 10: //删除客户
                    setAxisTitle2(holder, "删除客户", model, isUser);
                    break;
                case 11: //跟进人变更
                    // Owner-change rows hide attachments and use their own icon. The remark, when
                    // present, is treated as the new owner's name.
                    holder.ll_action1.setVisibility(View.GONE);
                    holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_change));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    if (TextUtil.isNotBlank(model.getRemark())) {
                        SpannableStringBuilder builder = new SpannableStringBuilder("跟进人变更为" + model.getRemark());
                        // The span runs from 6, the length of the six-character prefix, to 6 plus
                        // the remark's length, so exactly the appended remark is colored.
                        builder.setSpan(isUser ? new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_blue))
                                        : new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_yellow)),
                                6, model.getRemark().length() + 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_title.setText(builder);
                    } else {
                        holder.tv_title.setText("跟进人变更");
                    }
                    break;

                case 12: //收到短信
                    setAxisTitle(holder, "收到短信", model, isUser);
                    if (TextUtil.isNotBlank(model.getContent())) {
                        holder.ll_marker.setVisibility(View.VISIBLE);
                        holder.tv_marker.setVisibility(View.VISIBLE);
                        holder.v_play.setVisibility(View.GONE);
                        holder.tv_marker.setText("短信内容：" + model.getContent());
                    } else {
                        holder.ll_marker.setVisibility(View.GONE);
                        holder.tv_marker.setVisibility(View.GONE);
                        holder.v_play.setVisibility(View.GONE);
                    }
                    break;

                // Visit recordings show the play icon and duration only when both a duration and a
                // record file exist. Otherwise setAxisCommon gives a plain black title with the
                // same text.
                case 21: //拜访录音
                    holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_audio_record));
                    remarkShow(holder, "备注：", model);
                    if (model.getCallDuration() != null && !TextUtils.isEmpty(model.getRecordFile())) {
                        holder.iv_record_play.setVisibility(View.VISIBLE);
                        holder.tv_duration.setVisibility(View.VISIBLE);
                        int audioTime = model.getCallDuration();
                        // A duration is shown as minutes, an apostrophe and leftover seconds. 125
                        // seconds gives "2'5". A whole number of minutes such as 120 has its
                        // seconds raised from 0 to 1, giving "2'1".
                        int audioMin = audioTime / 60;
                        int audiolast = audioTime % 60;
                        if (audiolast <= 0) {
                            audiolast = 1;
                        }
                        holder.tv_duration.setText(audioMin + "'" + audiolast);
                        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_timeaxis));
                        if (!TextUtils.isEmpty(model.getUserName())) {
                            if (isUser) {
                                holder.tv_title.setText("添加拜访录音");
                            } else {
                                String userName = "";
                                int nameLength = 0;
                                userName = model.getUserName();

                                nameLength = userName.length();
                                //名字长度少于10就不需要省略号
                                if (userName.length() > 10) {
                                    // Names over 10 characters are cut to 10 and get "...".
                                    // nameLength is then 13, so the yellow span covers the
                                    // ellipsis too.
                                    userName = userName.substring(0, 10) + "...";
                                    nameLength = userName.length();
                                }

                                SpannableStringBuilder builder = new SpannableStringBuilder(userName + "添加拜访录音");
                                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_yellow)),
                                        0, nameLength,
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.tv_title.setText(builder);
                            }
                        } else {
                            holder.tv_title.setText("添加拜访录音");
                        }
                    } else {
                        setAxisCommon(holder, "添加拜访录音", model, isUser);
                    }
                    break;
                case 22: //添加通话备注
                    setAxisTitle(holder, "添加通话备注", model, isUser);
                    // Call-remark rows show remarkRecord, not remark, in the same single-TextView
                    // update block used by type 7.
                    if (TextUtil.isNotBlank(model.getRemarkRecord())) {
                        holder.ll_update.setVisibility(View.VISIBLE);
                        holder.ll_update.removeAllViews();
                        TextView tv = new TextView(mContext);
                        tv.setTextSize(12);
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.bg_black));
                        tv.setText(model.getRemarkRecord());
                        holder.ll_update.addView(tv);
                    } else {
                        holder.ll_update.setVisibility(View.GONE);
                    }
                    break;
                // Types 23, 24 and 25 are rendered the same way by setAxisTitleFrid.
                case 23:
                    setAxisTitleFrid(holder, model);
                    break;
                case 24:
                    setAxisTitleFrid(holder, model);
                    break;
                case 25:
                    setAxisTitleFrid(holder, model);

                    break;
            }
        }

        // When showRecord is "1", the play icon, duration and marker are hidden after the type
        // switch, whatever type the row has. The same flag also blocks the title tap in
        // setAxisCommonFrid.
        if (TextUtil.isNotBlank(model.getShowRecord()) && "1".equals(model.getShowRecord())) {
            holder.iv_record_play.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
            holder.tv_marker.setVisibility(View.GONE);
        }
        // Every bind attaches a new listener that captures this row's model. Each tap starts a
        // fresh FileTask for the model's record file and passes the play icon so the task can
        // animate it.
        holder.ll_record_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileTask fileTask = new FileTask(mContext, model.getRecordFile(), holder.iv_record_play);
                fileTask.execute();
            }
        });
    }

    /**
     * Types 23–25 use the mark icon. All other content comes from setAxisCommonFrid.
     */
    private void setAxisTitleFrid(ItemViewHolder holder, TimeAxisModel model) {
        holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_mark));
        setAxisCommonFrid(holder, model);
    }

    /**
     * Fills a type 23–25 row. The title comes from ColorFontTextView using the remark and the
     * customer name. Keywords and sensitive words go into ll_update, and counts of images, calls,
     * red packets, transfers and files go into ll_action1. The title tap goes to the listener.
     */
    private void setAxisCommonFrid(ItemViewHolder holder, final TimeAxisModel model) {
        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        if(TextUtil.isNotBlank(model.getRemark())
                && (model.getTimeLineType()==23
                ||model.getTimeLineType()==24
                ||model.getTimeLineType()==25)){
            // The remark, customer name and the literal "null" are passed to
            // ColorFontTextView.setTextStyle, and a color is then applied through its chained
            // setTextStyle call.
            holder.tv_title.setTextStyle(model.getRemark(),model.getCustomerName(),"null").setTextStyle("#ffb258");
        }else{
            holder.tv_title.setText("");
        }

        // If both a keyword and a sensitive word are present, they appear on two lines with the
        // keyword first. If only one is present, it appears alone with no leading newline.
        if (TextUtil.isNotBlank(model.getKeyword()) || TextUtil.isNotBlank(model.getSensitiveWord())) {
            StringBuffer keywordString = new StringBuffer();
            if (TextUtil.isNotBlank(model.getKeyword())) {
                keywordString.append("关键词：" + model.getKeyword());
            }
            if (TextUtil.isNotBlank(model.getSensitiveWord())) {
                if (TextUtil.isNotBlank(keywordString.toString())) {
                    keywordString.append("\n" + "敏感词：" + model.getSensitiveWord());
                } else {
                    keywordString.append("敏感词：" + model.getSensitiveWord());
                }
            }
            holder.ll_update.setVisibility(View.VISIBLE);
            holder.ll_update.removeAllViews();
            TextView tv = new TextView(mContext);
            tv.setTextSize(12);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.bg_black));
            tv.setText(keywordString);
            holder.ll_update.addView(tv);
        } else {
            holder.ll_update.setVisibility(View.GONE);
        }

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Rows flagged with showRecord "1" ignore the tap even when a listener is set.
                    if(TextUtil.isNotBlank(model.getShowRecord()) && "1".equals(model.getShowRecord())){
                        return;
                    }
                    listener.ClickeItem(model);
                }
            }
        });

        //附加事件
        if (model.getImagesNum() == 0 && model.getRedPacketsNum() == 0 && model.getVoiceCallsNum() == 0
                && model.getVideoCallsNum() == 0 && model.getTransferNum() == 0 && model.getFileNum() == 0) {
            holder.ll_action1.setVisibility(View.GONE);
        } else {
            // Only non-zero counts are added, each starting with "#". For example, 2 images and 1
            // file give "#2个图片#1个文件". A transfer amount, when present, follows the transfer count
            // after a comma.
            StringBuffer sb = new StringBuffer();
            if (model.getImagesNum() != 0) {
                sb.append("#" + model.getImagesNum() + "个图片");
            }
            if (model.getVoiceCallsNum() != 0) {
                sb.append("#" + model.getVoiceCallsNum() + "语音通话");
            }
            if (model.getVideoCallsNum() != 0) {
                sb.append("#" + model.getVideoCallsNum() + "视频通话");
            }
            if (model.getRedPacketsNum() != 0) {
                sb.append("#" + model.getRedPacketsNum() + "个红包");
            }
            if (model.getTransferNum() != 0) {
                sb.append("#" + model.getTransferNum() + "次转账");
                if (TextUtil.isNotBlank(model.getTransferAmount())) {
                    sb.append(",金额" + model.getTransferAmount());
                }
            }
            if (model.getFileNum() != 0) {
                sb.append("#" + model.getFileNum() + "个文件");
            }
            holder.ll_action1.setVisibility(View.VISIBLE);
            holder.ll_action1.removeAllViews();
            TextView tv = new TextView(mContext);
            tv.setTextSize(12);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.bg_line_blue));
            tv.setText(sb.toString());
            holder.ll_action1.addView(tv);

        }
    }


    /**
     * Used for deleted customers. It hides attachments and sets the delete icon before the shared
     * title logic.
     */
    private void setAxisTitle2(ItemViewHolder holder, String text, TimeAxisModel model, boolean isUser) {
        holder.ll_action1.setVisibility(View.GONE);
        holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_delete));
        setAxisCommon(holder, text, model, isUser);
    }

    /**
     * Fills the title and duration for call rows. A non-null call duration means the call was
     * answered: title1 is shown in the timeline color and the duration text is set. The play icon
     * and duration become visible only when there is also a record file. A null duration hides and
     * clears the duration and shows title2 in black.
     */
    private void callBook(ItemViewHolder holder, TimeAxisModel model, String title1, String title2, boolean isUser) {
        if (model.getCallDuration() != null) {
            if (!TextUtils.isEmpty(model.getRecordFile())) {
                holder.iv_record_play.setVisibility(View.VISIBLE);
                holder.tv_duration.setVisibility(View.VISIBLE);
            }
            int time = model.getCallDuration();
            int min = time / 60;
            int last = time % 60;
            if (last <= 0) {
                last = 1;
            }
            holder.tv_duration.setText(min + "'" + last);
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_timeaxis));
            // For another user's call, the name is placed before the title and colored yellow,
            // with the same 10-character cut used elsewhere. A blank user name shows the title
            // alone.
            if (TextUtil.isNotBlank(model.getUserName())) {
                if (isUser) {
                    holder.tv_title.setText(title1);
                } else {
                    String userName = "";
                    int nameLength = 0;
                    userName = model.getUserName();

                    nameLength = userName.length();
                    //名字长度少于10就不需要省略号
                    if (userName.length() > 10) {
                        userName = userName.substring(0, 10) + "...";
                        nameLength = userName.length();
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder(userName + title1);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_yellow)),
                            0, nameLength,
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(builder);
                }

            } else {
                holder.tv_title.setText(title1);
            }
        } else {
            // The text is cleared as well as hidden, so no duration from an earlier bind remains
            // on a recycled holder.
            holder.iv_record_play.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
            holder.tv_duration.setText("");
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            if (TextUtil.isNotBlank(model.getUserName())) {
                if (isUser) {
                    holder.tv_title.setText(title2);
                } else {
                    String userName = "";
                    int nameLength = 0;
                    userName = model.getUserName();

                    nameLength = userName.length();
                    //名字长度少于10就不需要省略号
                    if (userName.length() > 10) {
                        userName = userName.substring(0, 10) + "...";
                        nameLength = userName.length();
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder(userName + title2);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_yellow)),
                            0, nameLength,
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(builder);
                }

            } else {
                holder.tv_title.setText(title2);
            }
        }
    }

    //备注显示
    private void remarkShow(ItemViewHolder holder, String str, TimeAxisModel model) {
        // Hides attachments and shows the remark with the given prefix, for example "备注：" for
        // calls and an empty prefix for messages. A blank remark hides both the marker container
        // and its text.
        holder.ll_action1.setVisibility(View.GONE);
        if (TextUtil.isNotBlank(model.getRemark())) {
            holder.ll_marker.setVisibility(View.VISIBLE);
            holder.tv_marker.setVisibility(View.VISIBLE);
            holder.tv_marker.setText(str + model.getRemark());
        } else {
            holder.ll_marker.setVisibility(View.GONE);
            holder.tv_marker.setVisibility(View.GONE);
        }
    }

    /**
     * Standard mark-icon title. It hides attachments before the shared title logic.
     */
    private void setAxisTitle(ItemViewHolder holder, String text, TimeAxisModel model, boolean isUser) {
        holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_mark));
        holder.ll_action1.setVisibility(View.GONE);
        setAxisCommon(holder, text, model, isUser);
    }

    /**
     * Sets a black title. It shows the plain text for the logged-in user or when the user name is
     * blank. Otherwise it shows the name, cut to 10 characters plus "..." if longer, followed by
     * the text, with the name part colored yellow.
     */
    private void setAxisCommon(ItemViewHolder holder, String text, TimeAxisModel model, boolean isUser) {
        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        if (TextUtil.isNotBlank(model.getUserName())) {
            if (isUser) {
                holder.tv_title.setText(text);
            } else {
                String userName = "";
                int nameLength = 0;
                userName = model.getUserName();

                if (userName != null) {
                    nameLength = userName.length();
                    //名字长度少于10就不需要省略号
                    if (userName.length() > 10) {
                        userName = userName.substring(0, 10) + "...";
                        nameLength = userName.length();
                    }
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(userName + text);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bg_yellow)),
                        0, nameLength,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(builder);
            }
        } else {
            holder.tv_title.setText(text);
        }
    }

    /**
     * Message-icon title. It leaves ll_action1 alone; the type 2–5 cases hide it through
     * remarkShow.
     */
    private void setAxisTitle1(ItemViewHolder holder, String text, TimeAxisModel model, boolean isUser) {
        holder.iv_state.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_time_message));
        setAxisCommon(holder, text, model, isUser);
    }

    /**
     * Rows are grouped by day. Only the "yyyy-MM-dd" prefix of createdTime is parsed, so two
     * entries from the same day at different times get the same midnight timestamp and share a
     * header. A blank or unparseable time returns 0, so such rows share one group.
     */
    @Override
    public long getHeaderId(int position) {
        TimeAxisModel item = mData.get(position);
        if (TextUtil.isNotBlank(item.getCreatedTime())) {
            String createdTime = item.getCreatedTime();
            // DateFormat.parse(String) stops after the pattern and ignores the trailing time part,
            // so a full "yyyy-MM-dd HH:mm:ss" value parses without error.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = simpleDateFormat.parse(createdTime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_time_axis, parent, false));
    }

    /**
     * The header text comes from the item at the given position, which belongs to that header's
     * day group. A blank createdTime gives an empty header.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder) {
            LetterHolder letterHolder = (LetterHolder) holder;
            TimeAxisModel tm = mData.get(position);
            if (TextUtil.isNotBlank(tm.getCreatedTime())) {
                String time = getTitleTime(tm.getCreatedTime());
                letterHolder.tv_tetter.setText(time);
            } else {
                letterHolder.tv_tetter.setText("");
            }
        }
    }

    /**
     * Formats a full timestamp as "MM-dd", two spaces and the Chinese weekday name.
     */
    private String getTitleTime(String time) {
        StringBuilder buffer = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat s = new SimpleDateFormat("MM-dd");
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // this array, which starts at Sunday. The j < 0 clamp keeps the index in range.
        String[] arr = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        try {
            // A null time skips the date part, and the weekday then comes from the current time. A
            // parse failure skips the weekday too and returns whatever was appended before it,
            // which is the empty string.
            if (time != null) {
                Date date = format.parse(time);
                buffer.append(s.format(date));
                calendar.setTime(date);
            }
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            int j = i - 1;
            if (j < 0) j = 0;
            buffer.append("  " + arr[j]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return buffer.toString();
    }

    /**
     * Checks on a background thread that the recording URL can be opened. On the main thread it
     * either shows a waiting toast or toggles playback with the row's play animation. It reads the
     * adapter's player and writes the adapter's animationDrawable field.
     */
    class FileTask extends AsyncTask<Integer, Integer, String> {
        private Context mContext = null;
        private String mUrl = null;
        private ImageView mImageView = null;

        public FileTask(Context context, String url, ImageView imageView) {
            mImageView = imageView;
            mContext = context;
            mUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String result = "执行完毕";
            try {
                URL url = new URL(mUrl);
                url.openConnection().getInputStream().close();
                return result;
            } catch (Exception e) {
                return "执行出错";
            }
        }

        @Override  //doInBackground中执行publishProgress时会被调用
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The toast asks the user to wait while the recording loads. No retry is scheduled, so
            // the user must tap again.
            if ("执行出错".equals(s)) {
                MSToast.show(mContext, "正在加载录音，请稍后");
            } else {
                // The animation drawable is set on the ImageView before getDrawable is cast to
                // AnimationDrawable, so the cast relies on anim_record_play being an
                // animation-list resource.
                mImageView.setImageResource(R.drawable.anim_record_play);
                animationDrawable = (AnimationDrawable) mImageView.getDrawable();
                Log.d("MediaPlayerUtils", "录音文件的状态:" + mMediaPlayUtil.isPlaying());
                // The player is shared, so a tap while anything is playing stops the new animation
                // and the player, even if another row started playback. Otherwise the animation
                // starts and is handed to the player along with the URL.
                if (mMediaPlayUtil.isPlaying()) {
                    animationDrawable.stop();
                    mMediaPlayUtil.stop();
                } else {
                    animationDrawable.start();
                    if (mUrl.contains(".mp3")) {
                        mMediaPlayUtil.play(mContext, mUrl, animationDrawable);
                    } else {
                        mMediaPlayUtil.play(mContext, mUrl, animationDrawable);
                    }
                }
            }
        }
    }

    /**
     * Header holder for the per-day sticky header text.
     */
    class LetterHolder extends RecyclerView.ViewHolder {

        private TextView tv_tetter;

        public LetterHolder(View view) {
            super(view);
            tv_tetter = (TextView) view.findViewById(R.id.tv_tetter);
        }
    }

    /**
     * Caches every child view of a timeline row, so binding does no findViewById lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private View v_line;
        private FrameLayout fl_line;
        private ImageView iv_state;
        private ColorFontTextView tv_title;
        private LinearLayout ll_state;
        private TextView tv_state;
        private LinearLayout ll_record_play;
        private ImageView iv_record_play;
        private TextView tv_duration;
        private LinearLayout ll_marker;
        private TextView tv_marker;
        private VoicePlayView v_play;
        private LinearLayout ll_update;
        private LinearLayout ll_action1;

        /**
         * The ids must exist in item_p_timeaxis_multiline. A missing view would leave its field
         * null, and binding would then fail on it.
         */
        public ItemViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            fl_line = (FrameLayout) view.findViewById(R.id.fl_line);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);
            tv_title = (ColorFontTextView) view.findViewById(R.id.tv_title);
            ll_state = (LinearLayout) view.findViewById(R.id.ll_state);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            ll_record_play = (LinearLayout) view.findViewById(R.id.ll_record_play);
            iv_record_play = (ImageView) view.findViewById(R.id.iv_record_play);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            ll_marker = (LinearLayout) view.findViewById(R.id.ll_marker);
            tv_marker = (TextView) view.findViewById(R.id.tv_marker);
            v_play = (VoicePlayView) view.findViewById(R.id.v_play);
            ll_update = (LinearLayout) view.findViewById(R.id.ll_update);
            ll_action1 = (LinearLayout) view.findViewById(R.id.ll_action1);

        }
    }

    /**
     * Hides the optional parts of a row before each typed bind. The icon, title, title listener
     * and ll_action1 are not touched here and are set by the type cases.
     */
    private void initGone(ItemViewHolder holder) {
        holder.tv_duration.setVisibility(View.GONE);
        holder.ll_state.setVisibility(View.GONE);
        holder.tv_marker.setVisibility(View.GONE);
        holder.ll_marker.setVisibility(View.GONE);
        holder.ll_update.setVisibility(View.GONE);
        holder.v_play.setVisibility(View.GONE);
        holder.iv_record_play.setVisibility(View.GONE);
    }


    /**
     * Callback for taps on the titles of type 23–25 rows. It receives the tapped row's model.
     */
    public interface PTimeListener {
        void ClickeItem(TimeAxisModel model);
    }

}
