/*
 * Shows a voice clip's label and a delete icon. Tapping the label plays the file path stored in
 * the label's tag through one MediaPlayer. While the clip plays, a runnable re-posts itself every
 * 300 ms and sends messages to the handler, which swaps the label's left icon between two frames.
 * When playback ends, the icon is reset to the first frame. setValue must run first to create the
 * player and wire the clicks. The delete icon stops and releases the player, then calls
 * UpdateBtnListener, which expects setListener to have been called.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.MSToast;

import java.io.IOException;

public class VoicePlayView extends FrameLayout{
    private Context context;
    private TextView tv_voice;
    private ImageView iv_delete;
    /**
     * Alternates between 0 and 1 to pick the next animation icon, and is reset to 0 when playback
     * ends.
     */
    private int frame = 0;
    private UpdateBtnListener listener;
    private MediaPlayer mediaPlayer;
    public VoicePlayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.widget_voice_play, this);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
    }
    /**
     * Message 1 advances the animation by one frame, and message 2 restores the first icon.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Drawable drawable = null;
            switch (msg.what) {
                case 1:
                    if (frame == 0) {
                        drawable = ContextCompat.getDrawable(context, R.mipmap.ic_voice_one);
                        frame = 1;
                    } else if (frame == 1) {
                        drawable = ContextCompat.getDrawable(context, R.mipmap.ic_voice_two);
                        frame = 0;
                    }
                    break;
                case 2:
                    drawable = ContextCompat.getDrawable(context,R.mipmap.ic_voice_one);
                    frame = 0;
                    break;
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_voice.setCompoundDrawables(drawable,null,null,null);
        }
    };
    /**
     * Re-posts itself every 300 ms while playing. The first run after playback stops sends message
     * 2 and does not re-post.
     */
    private Runnable playVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = Message.obtain();
            if (mediaPlayer != null && mediaPlayer.isPlaying()){
                msg.what = 1;
                handler.sendMessage(msg);
                handler.postDelayed(this,300);
            }else {
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    };
    private void startVoice(View view) {
        try {
            // A tap while idle loads and plays the tagged path, and a tap while playing stops it.
            // The next run of the runnable then sees the player is not playing and resets the
            // icon.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset returns a reused player to its idle state so setDataSource can be called
                // again.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(view.getTag().toString());
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer.start();
                    handler.post(playVoiceRunnable);
                });

            } else {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {

        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (SecurityException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
    }
    /**
     * With release=false playback is only halted and the player is kept. With release=true it is
     * released and set to null.
     */
    public void stopVoice(boolean release){
        if (mediaPlayer!=null){
            if (mediaPlayer.isPlaying()){
                // Message 2 resets the icon, and removeCallbacks drops any pending animation step.
                mediaPlayer.stop();
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
                handler.removeCallbacks(playVoiceRunnable);
            }
            // Release happens whether or not the player was playing, and the null lets a later tap
            // create a new player.
            if (release){
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
    public void setValue(String localPath,String number,final boolean showDelete){
        // A fresh player is created on each call.
        mediaPlayer = new MediaPlayer();
        tv_voice.setText(number);
        // Both branches store the path in the tag. They differ only in the delete icon's
        // visibility and in the toast shown on tap.
        if (showDelete){
            iv_delete.setVisibility(VISIBLE);
            tv_voice.setTag(localPath);
        }else {
            iv_delete.setVisibility(GONE);
            tv_voice.setTag(localPath);
        }
        if (mediaPlayer != null){
            tv_voice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showDelete){
                        MSToast.show(context,"正在读取语音文件...");
                    }
                    startVoice(v);
                }
            });
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is released before the listener is told, so playback has stopped
                    // by the time the listener runs.
                    if (tv_voice.getTag() != null){
                        stopVoice(true);
                        listener.UpdateBtnListener();
                    }
                }
            });
        }else {
            MSToast.show(context,"音频文件读取失败");
        }
    }
    public void setListener(UpdateBtnListener listener){
        this.listener = listener;
    }
    public interface UpdateBtnListener{
        void UpdateBtnListener();
    }
}
