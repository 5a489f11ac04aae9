/*
 * Tests two video players under Robolectric. The full-screen activity plays on launch and closes
 * itself once playback reports its end. The list player on mobile data holds playback behind a
 * dialog showing the video's size until the user chooses to go on, and going on clears
 * NetStateManager.showDialog.
 */
package com.sydenex.player;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.net.*;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.player.activity.SimplePlayerActivity;
import com.sydenex.player.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void fullScreenPlayerPlaysAndClosesAtTheEnd() {
        SimplePlayerActivity a = Robolectric.buildActivity(SimplePlayerActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/v.mp4").putExtra("title", "培训视频")).setup().get();
        SimpleVideoPlayer player = a.findViewById(R.id.video_player);
        assertTrue(player.isInPlayingState());
        // The manager's completion listener is called directly, standing in for the player engine
        // at the end of the video.
        GSYVideoManager.instance().listener().onAutoCompletion();
        assertFalse(player.isInPlayingState());
        // Idling 250 ms runs delayed work that completion posted, here the activity's close.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mobileDataAsksBeforePlaying() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network is made the active one, so the player sees mobile data rather
        // than Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // With showDialog true the player asks before playing. The test then checks that going on
        // clears the flag.
        NetStateManager.showDialog = true;
        WifiNotifyVideoPlayer p = new WifiNotifyVideoPlayer(Robolectric.buildActivity(Activity.class).setup().get());
        p.setUp("http://127.0.0.1/list.mp4", false, null, new HashMap<>(), "列表视频");
        p.setVideoSize("12");
        p.clickStartIcon();
        assertFalse(p.isInPlayingState());
        TextView go = ShadowDialog.getLatestDialog().findViewById(R.id.tv_3);
        // The size set as "12" shows as 12M on the continue button.
        assertEquals("继续观看(12M)", go.getText().toString());
        go.performClick();
        assertTrue(p.isInPlayingState());
        assertFalse(NetStateManager.showDialog);
    }
}
