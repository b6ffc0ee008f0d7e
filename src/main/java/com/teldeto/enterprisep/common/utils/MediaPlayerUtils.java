/*
 * Plays one recording at a time through a single MediaPlayer held by the singleton, with an
 * optional AnimationDrawable as the playing indicator. Preparation is asynchronous, and playback
 * starts in onPrepared. Completion, an error or a failure during setup all end in stop, which
 * clears mPlaying, releases the player and returns the animation to its first frame.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 录音播放, 全局只有一个播放器; 播放期间运行传入的动画, 停止或播完时停止动画
 */
public class MediaPlayerUtils {

    private static MediaPlayerUtils mInstance;
    private MediaPlayer mPlayer;
    private AnimationDrawable mAnimation;
    /** 从 play 开始(含准备阶段)到 stop/播完/出错为 true */
    private boolean mPlaying;

    private MediaPlayerUtils() {
    }

    public static synchronized MediaPlayerUtils getInstance() {
        if (mInstance == null) {
            mInstance = new MediaPlayerUtils();
        }
        return mInstance;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play(Context context, String url, AnimationDrawable animation) {
        // Stopping first releases any previous player and resets its animation before the new clip
        // takes over.
        stop();
        mAnimation = animation;
        if (mAnimation != null) {
            mAnimation.start();
        }
        mPlayer = new MediaPlayer();
        // Set before preparation, so isPlaying is already true while the clip is still loading.
        mPlaying = true;
        try {
            mPlayer.setDataSource(context, Uri.parse(url));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    L.e("MediaPlayerUtils error : " + what + ", " + extra);
                    stop();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            L.e("MediaPlayerUtils : " + e.getMessage());
            MSToast.show(context, "录音播放失败");
            stop();
        }
    }

    public void stop() {
        mPlaying = false;
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that has not finished preparing;
                // release is still reached.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 尚未准备完成
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mAnimation != null) {
            mAnimation.stop();
            // Frame 0 puts the indicator back to its resting image.
            mAnimation.selectDrawable(0);
            mAnimation = null;
        }
    }
}
