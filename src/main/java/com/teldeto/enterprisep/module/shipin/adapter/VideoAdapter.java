/*
 * Shows remote video streams in list cells, one per ILiveRootView except the first. setVideos
 * supplies user ids and the Integer values passed to render, indexed like rootViews, and triggers
 * a refresh. For each cell that has a user, getView moves that root view into a newly inflated
 * cell and renders the user's stream. It then posts the id to look up a real name, which fills the
 * cell's label once the reply arrives.
 */
package com.teldeto.enterprisep.module.shipin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ilivesdk.view.ILiveRootView;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.shipin.bean.VideoDataVM;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context mContxt;
    /**
     * Cell i uses rootViews[i + 1]; index 0 is never rendered by this adapter.
     */
    private ILiveRootView[] rootViews;
    private String[] users;
    /**
     * Parallel to users; only the length of users is checked, so this array must be at least as
     * long.
     */
    private Integer[] videos;
    public VideoAdapter(Context context, ILiveRootView[] rootViews) {
        this.mContxt = context;
        this.rootViews = rootViews;
    }

    public void setVideos(String[] users,Integer[] videos) {
        this.users = users;
        this.videos = videos;
        notifyDataSetChanged();
    }
    // cells use the root views from index 1 on
    @Override
    public int getCount() {
        // Four root views give three cells; a null array gives none.
        return rootViews != null ? rootViews.length - 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is not reused; a fresh cell is inflated on every call, and the root
        // view is moved into it.
        View view_parent = View.inflate(mContxt, R.layout.metting_video_cell, null);
        ViewHolder holder = new ViewHolder(view_parent);
        // Match-parent params let the video view fill the cell's container.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ILiveRootView cellRootView = rootViews[i + 1];
        cellRootView.setLayoutParams(param);
        cellRootView.setLocalFullScreen(true);
        cellRootView.setDropFrame(1);
        cellRootView.getVideoView().setDropFrame(1);
        cellRootView.setFrontCamera(true);
        cellRootView.setAutoOrientation(false);
        cellRootView.getVideoView().setMirror(true);
        // Cells beyond the end of users are returned empty, with no video and no label.
        if (users != null && users.length > i + 1) {
            cellRootView.render(users[i + 1], videos[i + 1]);
            // A view can have only one parent and addView throws if it already has one, so the
            // root view is first detached from its previous container.
            ViewGroup smallParent = (ViewGroup) cellRootView.getParent();
            if (smallParent != null) {
                smallParent.removeView(cellRootView);
            }
            holder.ll_parent.addView(cellRootView);
            // The label is detached from its place in the layout and appended to rl_parent, so it
            // becomes that layout's last child.
            TextView textView = (TextView) view_parent.findViewById(R.id.tv_name);
            ViewGroup parent = (ViewGroup) textView.getParent();
            if (parent != null) {
                parent.removeView(textView);
            }
            holder.rl_parent.addView(textView);
            List<String> ids = new ArrayList<>();
            ids.add(users[i + 1]);
            getUserName(ids, textView);
        }
        return view_parent;
    }

    class ViewHolder {


        RelativeLayout rl_parent;
        LinearLayout ll_parent;
        ImageView mIvShipin;
        TextView mTvName;


        ViewHolder(View view) {
        	rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        	ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        	mIvShipin = (ImageView) view.findViewById(R.id.iv_shipin);
        	mTvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Sends the id list as the request body and parses the reply into VideoDataVM with GsonUtils;
     * the label changes only in the callback, after getView has already returned.
     */
    void getUserName(List<String> ids, final TextView textView) {
        IRequest.post(mContxt, "https://conference.example/app/conference/getuserbyuid", ids).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                VideoDataVM res = GsonUtils.object(response.get(), VideoDataVM.class);
                // Only code "10000" with a user fills the label, using the real name of the first
                // returned user; any other answer hides it.
                if (res.getCode().equals("10000") && res.getData() != null && !res.getData().isEmpty()) {
                    String name = res.getData().get(0).getRealName();
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(name);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        });
    }
}
