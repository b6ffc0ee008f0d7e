/*
 * Binds recording rows to list cells and shows a playback panel for the one selected row. It also
 * uploads rows that exist only on the device. getView fills each cell, swaps its two panels
 * depending on index, and passes play, pause, text and detail taps to a VoicePlayerListener set by
 * the owner. A type 1 row starts an upload the first time its file path enters the static
 * uploading set. On a success code the local database row and file are deleted, the cached
 * customer is updated, and the row becomes type 0 with the server's URL before the list redraws.
 */
package com.teldeto.enterprisep.module.luyin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.joe.greendao.CustomerModelDao;
import com.joe.greendao.VoiceLuyinModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.VoiceLuyinModel;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class U_VoiceLuYinAdapter extends BaseAdapter {
    /**
     * Position of the row whose playback panel is open, or -1 when no row is selected. Only
     * changeIndex changes it.
     */
    private int index = -1;
    private List<U_VoiceEditVM.DataBean.PageBean> datas;
    /**
     * A single pause flag shared by every row, so any row's play button flips the same state.
     */
    private boolean isPaused;
    private Context context;
    private VoicePlayerListener listener;
    /**
     * Taken from App.daoSession when the adapter is built, so the session must exist before any
     * adapter is created.
     */
    private CustomerModelDao customerModelDao = App.daoSession.getCustomerModelDao();
    /**
     * Files of the local recordings being uploaded. Static, because the list screen builds a new
     * adapter whenever its data changes.
     */
    private static final Set<String> uploading = new HashSet<>();

    public U_VoiceLuYinAdapter(Context context, List<U_VoiceEditVM.DataBean.PageBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getCount returns 0 when datas is null, so this fallback to the position is only reached
        // if an item is asked for anyway.
        return null == datas ? position : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled cells reuse their ViewHolder, so every field below is set again on each bind.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.u_voice_luyinguanli, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final U_VoiceEditVM.DataBean.PageBean pageBean = datas.get(position);

        holder.mTvTitle.setText(pageBean.getTheme());
        holder.mTvTime.setText(pageBean.getCreatetime());
        holder.tv_kehu.setText("关联客户：" + (TextUtil.isNotBlank(pageBean.getCustomer_Name()) ? pageBean.getCustomer_Name() : "无关联客户"));
        // voicetime is in seconds and is turned into milliseconds for formatTime.
        holder.tv_zcurrtion.setText(formatTime(pageBean.getVoicetime() * 1000));
        // Only the selected row shows the playback panel. All other rows show the collapsed panel.
        if (this.index == position) {
            holder.mRlBofangqian.setVisibility(View.GONE);
            holder.mRlBofanghou.setVisibility(View.VISIBLE);

        } else {
            holder.mRlBofangqian.setVisibility(View.VISIBLE);
            holder.mRlBofanghou.setVisibility(View.GONE);

        }
        if (pageBean.getType() == 1) {
            // Set.add returns false when the path is already there. This way a cell that is
            // redrawn while its upload is still running does not start a second one.
            if (uploading.add(pageBean.getVoice_Url())) {
                saveVoiceLuyin(pageBean, position, holder);
            }
            holder.tv_shangchuan.setVisibility(View.VISIBLE);
            holder.ll_fenlei.setVisibility(View.GONE);
        } else {
            holder.tv_shangchuan.setVisibility(View.GONE);
            holder.ll_fenlei.setVisibility(View.VISIBLE);
        }
        holder.mTvEndTime.setText(formatTime(pageBean.getVoicetime() * 1000));
        final ViewHolder finalHolder = holder;
        // The listener is set again on each bind, so finalHolder always points to the views this
        // cell shows now. changeIndex redraws the list before the listener gets this cell's time
        // label, seek bar and play button.
        holder.mRlBofangqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeIndex(position);
                if (listener != null) {
                    listener.didSelectedCell(position, finalHolder.mTvStartTime, true, finalHolder.mSkProgress, finalHolder.mIvBofang);
                }
            }
        });
        holder.mTvTwoTitle.setText(TextUtil.isNotBlank(pageBean.getCustomer_Name()) ? pageBean.getCustomer_Name() : "无关联客户");
        holder.mTvZhuti.setText("主题：" + pageBean.getTheme());
        holder.tv_time2.setText("日期：" + pageBean.getCreatetime());
        holder.mIvBofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imgView = (ImageView) view;
                // The icon and the listener both follow the new value of the shared flag: true
                // shows the play icon and asks the listener to pause.
                isPaused = !isPaused;
                if (isPaused) {
                    imgView.setImageResource(R.mipmap.bofang);
                } else {
                    imgView.setImageResource(R.mipmap.zanting);
                }
                if (listener != null) {
                    listener.musicPlayer(isPaused);
                }
            }
        });
        holder.mTvChakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.didSlectChaKanWenZi(position);
                }
            }
        });
        holder.tv_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.didSlectChaKanXq(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Redraws every cell, so the previously selected row closes its panel and the new one opens.
     */
    private void changeIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Hours are folded into the minutes, so the result is always minutes:seconds. For example,
     * 3725000 ms gives hour 1, minute 2 + 60 = 62, second 5, which prints as "62:05".
     */
    private String formatTime(int time) {
        int hour = time / (1000 * 60 * 60);
        int minute = ((time % (1000 * 60 * 60)) / (1000 * 60)) + (60 * hour);
        int second = ((time % (1000 * 60)) / 1000);
        Formatter formatter = new Formatter();
        return formatter.format("%02d:%02d", minute, second).toString();
    }

    /*录音上传*/
    private void saveVoiceLuyin(final U_VoiceEditVM.DataBean.PageBean pageBean, final int position, final ViewHolder holder) {
        final Map<String, String> params = new HashMap<>();
        // customer_Id is only sent when it is present. onSuccess checks that it was absent before
        // it takes the id the server returns.
        if (TextUtil.isNotBlank(pageBean.getCustomer_Id())) {
            params.put("customer_Id", pageBean.getCustomer_Id());
        }
        params.put("location", pageBean.getLocation());
        params.put("customer_Name", pageBean.getCustomer_Name());
        params.put("customer_Cellphone", pageBean.getCustomer_Cellphone());
        params.put("company_Name", pageBean.getCompany_Name());
        params.put("theme", pageBean.getTheme());
        params.put("remark", pageBean.getRemark());
        params.put("start_Time", pageBean.getStart_Time());
        params.put("end_Time", pageBean.getEnd_Time());
        params.put("voicetime", pageBean.getVoicetime() + "");
        params.put("sales_Progress", pageBean.getSales_Progress());
        params.put("mark", pageBean.getMark());
        params.put("id", pageBean.getId() + "");

        Map<String, File> files = new HashMap<>();
        File file = new File(pageBean.getVoice_Url());
        // A missing or empty file has length 0, so no voiceFile part is added and the request goes
        // out with only the text fields.
        if (null != file && file.length() > 0) {
            files.put("voiceFile", file);
        }

        final VoiceLuyinModelDao voiceLuyinModelDao = App.daoSession.getVoiceLuyinModelDao();
        // The local path is kept here because onSuccess replaces the row's voice URL. onFinish
        // must remove the same key that getView added.
        final String path = pageBean.getVoice_Url();
        String url = "https://voice.example/cellphone/voice/v1/savevoice";
        IRequest.post(context, url, params, files).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                U_VoiceSaveVM vm = GsonUtils.object(response.get(), U_VoiceSaveVM.class);
                // Only code "10000" counts as success. For any other code the row stays type 1, so
                // onFinish frees its path for another try.
                if (vm.getCode().equals("10000")) {
                    // The local record is found by its file path, and the record and the file are
                    // both removed once the server holds the recording.
                    VoiceLuyinModel voiceLuyinModel = voiceLuyinModelDao.queryBuilder().where(VoiceLuyinModelDao.Properties.File_path.eq(pageBean.getVoice_Url())).unique();
                    if (voiceLuyinModel != null)
                        voiceLuyinModelDao.delete(voiceLuyinModel);
                    UtilsFile.delete(pageBean.getVoice_Url());

                    // The cached customer is matched by the phone number the server returns. Its
                    // progress is parsed as an int, and its id and company are only taken when
                    // they add new data.
                    CustomerModel customerModel = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.CellPhone.eq(vm.getData().getCustomer_Cellphone())).unique();
                    if (null != customerModel) {
                        if (vm.getData().getSales_Progress() != null)
                            customerModel.setProgress(Integer.parseInt(vm.getData().getSales_Progress()));
                        if (TextUtils.isEmpty(params.get("customer_Id")) && !TextUtils.isEmpty(vm.getData().getCustomer_Id()))
                            customerModel.setId(vm.getData().getCustomer_Id());
                        if (TextUtil.isNotBlank(vm.getData().getCompany_Name()))
                            customerModel.setCompany(vm.getData().getCompany_Name());
                        UtilsCustomer.cacheCustomerInfo(customerModel);
                    }
                    // Switching to type 0 and to the server URL keeps a later bind from uploading
                    // this row again and shows the classification area instead of the upload
                    // label.
                    pageBean.setType(0);
                    pageBean.setVoice_Url(vm.getData().getVoice_Url());
                    datas.set(position, pageBean);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(int what) {
                // A failed upload is sent again the next time its row is shown. An uploaded file
                // stays in the set, so a row still read before its upload ended is not sent again.
                if (pageBean.getType() == 1) {
                    uploading.remove(path);
                }
            }
        });
    }

    /**
     * Only changes visibility for type 0 rows and leaves cells of any other type as they are.
     */
    private void setData(int position, ViewHolder holder) {
        if (datas.get(position).getType() == 0) {
            holder.tv_shangchuan.setVisibility(View.GONE);
            holder.ll_fenlei.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Holds each cell's view lookups so recycled cells skip findViewById.
     */
    static class ViewHolder {
        TextView mTvTitle, mTvTime, mTvTwoTitle, mTvJuli,
                mTvStartTime, mTvEndTime;
        ImageView mIvBofang;
        SeekBar mSkProgress;
        RelativeLayout mRlBofang, mRlBofangqian, mRlBofanghou;
        TextView mTvZhuti, mTvChakan, tv_time2;
        TextView tv_xq, tv_kehu, tv_zcurrtion,tv_shangchuan;
        LinearLayout ll_fenlei;
        ViewHolder(View v) {
            mTvTitle = v.findViewById(R.id.tv_title);
            mTvTime = v.findViewById(R.id.tv_time);
            mRlBofangqian = v.findViewById(R.id.rl_bofangqian);
            mTvTwoTitle = v.findViewById(R.id.tv_title_);
            mTvJuli = v.findViewById(R.id.tv_juli);
            mIvBofang = v.findViewById(R.id.iv_bofang);
            mTvStartTime = v.findViewById(R.id.tv_startTime);
            mSkProgress = v.findViewById(R.id.sk_progress);
            mTvEndTime = v.findViewById(R.id.tv_endTime);
            mRlBofang = v.findViewById(R.id.rl_bofang);
            mTvZhuti = v.findViewById(R.id.tv_zhuti);
            mTvChakan = v.findViewById(R.id.tv_chakan);
            mRlBofanghou = v.findViewById(R.id.rl_bofanghou);
            tv_time2 = v.findViewById(R.id.tv_time2);
            tv_xq = v.findViewById(R.id.tv_xq);
            tv_kehu = v.findViewById(R.id.tv_kehu);
            tv_zcurrtion = v.findViewById(R.id.tv_zcurrtion);
            tv_shangchuan = v.findViewById(R.id.tv_shangchuan);
            ll_fenlei = v.findViewById(R.id.ll_fenlei);
        }
    }

    /**
     * Implemented by the list's owner, which handles playback and navigation. The adapter only
     * forwards positions, the selected cell's views and the pause state.
     */
    public interface VoicePlayerListener {
        void didSelectedCell(int index, TextView timeView, boolean isSelectedOrCancelled, SeekBar progressBar, ImageView playButton);

        void musicPlayer(boolean isPaused);

        void didSlectChaKanXq(int position);

        void didSlectChaKanWenZi(int position);

    }
}
