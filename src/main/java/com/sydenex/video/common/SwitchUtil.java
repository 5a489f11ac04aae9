/*
 * Static helpers for video players in RecyclerView rows: stopVideoPlayer hands off to the player's
 * clonePlayer, and pauseVisibleVideo pauses a playing row.
 */
package com.sydenex.video.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.player.widget.WifiNotifyVideoPlayer;
import com.sydenex.video.R;

/**
 * 列表视频的播放控制方法
 */
public class SwitchUtil {

    public static void init(){
    }

    public static void stopVideoPlayer(WifiNotifyVideoPlayer player){
        player.clonePlayer();
    }

    /**
     * Checks only the rows currently attached as children and stops at the first one whose
     * video_player is playing, so at most one player is paused.
     */
    public static void pauseVisibleVideo(RecyclerView recyclerView){
        int count = recyclerView.getChildCount();
        if (count>0){
            for (int i=0;i<count;i++){
                View view = recyclerView.getChildAt(i);
                WifiNotifyVideoPlayer player =(WifiNotifyVideoPlayer) view.findViewById(R.id.video_player);
                if (player!=null&&player.isInPlayingState()){
                    player.getCurrentPlayer().onVideoPause();
                    break;
                }
            }
        }
    }
}
