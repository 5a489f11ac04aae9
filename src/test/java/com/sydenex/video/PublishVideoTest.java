package com.sydenex.video;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.cyranor.cameralibrary.engine.PreviewEngine;
import com.cyranor.video.activity.VideoEditActivity;
import com.google.gson.JsonObject;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.manager.UserManager;
import com.sydenex.video.activity.PublishVideoActivity;
import com.sydenex.video.common.OpenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.StubServer;
import stub.VideoRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    private File clip;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserInfo user = new UserInfo();
        user.setEmpCode("E300");
        user.setEmpName("王五");
        UserManager.getInstance().setUserInfo(user);
        clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
    }

    private PublishVideoActivity open(boolean h5) {
        BaseMessageEvent.VideoEditCompleteMessage m = new BaseMessageEvent.VideoEditCompleteMessage(clip.getPath());
        m.coverPath = clip.getPath();
        PublishVideoActivity.editCompleteMessage = m;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class)
                .putExtra("path", clip.getPath()).putExtra("isH5", h5);
        return Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();
    }

    @Test
    public void shotVideoIsPublishedAndListedAsMine() {
        PublishVideoActivity activity = open(false);
        ((EditText) activity.findViewById(R.id.et_content)).setText("午休打卡");
        activity.findViewById(R.id.tv_publish).performClick();
        Waits.until(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject v = VideoRoutes.smallVideos.get(0);
        assertEquals("午休打卡", v.get("videoName").getAsString());
        assertEquals("E300", v.get("createEmp").getAsString());
        assertTrue(v.get("videoUrl").getAsString().endsWith(clip.getName()));
        StubServer.Request sent = StubServer.log.get(StubServer.log.size() - 1);
        assertTrue(sent.path.endsWith("userVideo/uploadVideo"));
    }

    @Test
    public void emptyDescriptionIsRefused() {
        int before = StubServer.log.size();
        PublishVideoActivity activity = open(false);
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.log.size());
    }

    public static class Uploaded {
        String id;

        @Subscribe
        public void on(BaseMessageEvent.UploadMessage m) {
            id = m.getContent();
        }
    }

    @Test
    public void h5UploadGoesToGalaxyAndHandsBackTheId() {
        Uploaded got = new Uploaded();
        EventBus.getDefault().register(got);
        PublishVideoActivity activity = open(true);
        ((EditText) activity.findViewById(R.id.et_content)).setText("会议视频");
        activity.findViewById(R.id.tv_publish).performClick();
        Waits.until(() -> got.id != null);
        EventBus.getDefault().unregister(got);
        assertEquals(VideoRoutes.smallVideos.get(0).get("id").getAsString(), got.id);
        assertTrue(StubServer.log.get(StubServer.log.size() - 1).path.endsWith("distributionMeeting/uploadVideo"));
    }

    @Test
    public void cameraCaptureGoesToTheEditor() {
        PreviewEngine.setTestCapture(clip.getPath());
        PublishVideoActivity host = open(false);
        OpenUtils.openPreviewForEdit(host);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        PreviewEngine.setTestCapture(null);
        assertEquals(VideoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip.getPath(), next.getStringExtra("videoPath"));
    }
}
