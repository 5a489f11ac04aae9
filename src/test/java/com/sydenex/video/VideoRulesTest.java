/*
 * Robolectric rules for the video screens. Each test opens one activity through the base-class
 * helpers and checks a toast, a view state, the stub server's request log or the stub routes'
 * data. Two small EventBus subscribers record the last upload id and the last tab index posted.
 * The tests register them before the action and unregister them after waiting. The last test
 * drives a comment list view directly, with no activity, to check how fetched replies merge with
 * locally appended ones.
 */
package com.sydenex.video;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.video.activity.PublishVideoActivity;
import com.sydenex.video.activity.SearchVideoActivity;
import com.sydenex.video.activity.VideoActivity;
import com.sydenex.video.activity.VideoDetailActivity;
import com.sydenex.video.activity.VideoScrollListActivity2;
import com.sydenex.video.activity.VideoTypeActivity;
import com.sydenex.video.bean.VideoInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stub.StubServer;
import stub.VideoRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest extends VideoTestBase {
    /**
     * Writes a four-byte temp clip and sets the static edit-complete message to its path before
     * opening. The message is then already in place when the publish screen is created. h5 is
     * passed through as the isH5 extra.
     */
    private PublishVideoActivity publish(boolean h5) throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        PublishVideoActivity.editCompleteMessage = new BaseMessageEvent.VideoEditCompleteMessage(clip.getPath());
        return open(PublishVideoActivity.class, intent(PublishVideoActivity.class).putExtra("path", clip.getPath()).putExtra("isH5", h5));
    }

    @Test
    public void publishWithoutDescriptionIsRefused() throws Exception {
        PublishVideoActivity a = publish(false);
        settle(200);
        // The log size is taken after settling, so the assertion below proves the refused tap sent
        // no request.
        int before = StubServer.log.size();
        a.findViewById(R.id.tv_publish).performClick();
        settle(200);
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.log.size());
    }

    /**
     * Records the content of the last upload message. id stays null until one arrives, and the h5
     * test waits on exactly that.
     */
    public static class Uploaded {
        String id;

        @Subscribe
        public void on(BaseMessageEvent.UploadMessage m) {
            id = m.getContent();
        }
    }

    @Test
    public void h5UploadGoesToGalaxyAndHandsBackTheId() throws Exception {
        Uploaded got = new Uploaded();
        // Registered before publishing so the upload message cannot be posted before a subscriber
        // exists.
        EventBus.getDefault().register(got);
        PublishVideoActivity a = publish(true);
        ((EditText) a.findViewById(R.id.et_content)).setText("会议视频");
        a.findViewById(R.id.tv_publish).performClick();
        until(() -> got.id != null);
        EventBus.getDefault().unregister(got);
        // The handed-back id must be the first small video's id in the stub data. The last logged
        // request must be the upload path, so the upload is the final call made.
        assertEquals(VideoRoutes.smallVideos.get(0).get("id").getAsString(), got.id);
        assertTrue(StubServer.log.get(StubServer.log.size() - 1).path.endsWith("distributionMeeting/uploadVideo"));
    }

    @Test
    public void shootStaysHiddenWithoutAGrant() {
        VideoActivity a = open(VideoActivity.class, intent(VideoActivity.class));
        settle(300);
        a.findViewById(R.id.rl_title_2).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_fire).getVisibility());
    }

    @Test
    public void secondLikeOnDetailTakesTheLikeBack() {
        // Adds the mark v:<id>:E300 for the third stub video and opens it with likeFlag true. The
        // tap below is therefore a second like, which must clear the selection and remove the
        // mark.
        long id = VideoRoutes.videos.get(2).get("id").getAsLong();
        VideoRoutes.marks.add("v:" + id + ":E300");
        VideoDetailActivity a = open(VideoDetailActivity.class, intent(VideoDetailActivity.class).putExtra("id", id).putExtra("likeFlag", true));
        a.findViewById(R.id.iv_like).performClick();
        until(() -> !a.findViewById(R.id.iv_like).isSelected());
        assertFalse(marked("v", id));
    }

    @Test
    public void emptyCommentIsNotSent() {
        VideoDetailActivity a = open(VideoDetailActivity.class, intent(VideoDetailActivity.class).putExtra("id", 100L));
        // Opens the comment popup. The popup is then read from its private field by reflection,
        // and its send button is tapped with nothing typed.
        a.findViewById(R.id.tv_reply).performClick();
        ((android.widget.PopupWindow) field(a, "commentInputPopup")).getContentView().findViewById(R.id.tv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(VideoRoutes.comments.isEmpty());
    }

    @Test
    public void emptySearchAsksForAKey() {
        SearchVideoActivity a = open(SearchVideoActivity.class, intent(SearchVideoActivity.class));
        // An Enter key-up on the empty key field submits a blank search.
        a.findViewById(R.id.et_key).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownSmallVideoClosesThePlayer() {
        // With small video id 999 the player is expected to finish itself, and the test waits for
        // that.
        VideoScrollListActivity2 a = open(VideoScrollListActivity2.class, intent(VideoScrollListActivity2.class).putExtra("smallVideoId", 999L));
        until(a::isFinishing);
    }

    @Test
    public void unapprovedSmallVideoIsNotShared() {
        JsonObject v = VideoRoutes.addSmall("待审核", "E300", "王五");
        // approveFlag 0 is set on the JSON before Gson turns it into a VideoInfo. The list handed
        // in therefore carries an unapproved video, whose share cell (rl_3) must refuse.
        v.addProperty("approveFlag", 0);
        ArrayList<VideoInfo> list = new ArrayList<>(Collections.singletonList(new Gson().fromJson(v, VideoInfo.class)));
        VideoScrollListActivity2 a = open(VideoScrollListActivity2.class, intent(VideoScrollListActivity2.class).putExtra("videoInfo", list));
        cell(a.findViewById(R.id.rv), 0, R.id.rl_3).performClick();
        assertEquals("视频未审核，不支持分享", ShadowToast.getTextOfLatestToast());
    }

    public static class Tabs {
        /**
         * -1 means no tab message has arrived yet.
         */
        int tab = -1;

        @Subscribe
        public void on(BaseMessageEvent.SwitchVideoTabMessage m) {
            tab = m.tabIndex;
        }
    }

    @Test
    public void fixedTypeEntrySwitchesTheHomeTab() {
        Tabs tabs = new Tabs();
        EventBus.getDefault().register(tabs);
        // An empty type list is passed in, and position 1 is clicked; it must post tab index 1 and
        // close the screen. Both @Subscribe methods use EventBus's default posting thread mode, so
        // the event is delivered during the click and no wait is needed before the assertion.
        VideoTypeActivity a = open(VideoTypeActivity.class, intent(VideoTypeActivity.class).putExtra("videoTypeInfoList", new ArrayList<>()));
        ((android.widget.GridView) a.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        EventBus.getDefault().unregister(tabs);
        assertEquals(1, tabs.tab);
        assertTrue(a.isFinishing());
    }

    /**
     * Builds a reply with the given id and content made from a fixed prefix followed by that id.
     */
    static com.sydenex.video.bean.CommentInfo reply(long id) {
        com.sydenex.video.bean.CommentInfo c = new com.sydenex.video.bean.CommentInfo();
        c.setId(id);
        c.setEncryptionContent("回复" + id);
        return c;
    }

    // Fetched copies of two replies sent here, arriving in the other order, take their places once.
    @Test
    public void fetchedRepliesReplaceTheLocalOnesInAnyOrder() {
        com.sydenex.video.common.CommentListView clv = new com.sydenex.video.common.CommentListView(RuntimeEnvironment.getApplication());
        com.sydenex.video.bean.CommentInfo parent = reply(1);
        parent.setList(new ArrayList<>(java.util.Arrays.asList(reply(2), reply(3))));
        // parent starts with replies 2 and 3, and rebuildViews is called on them before any local
        // append.
        clv.setData(parent);
        clv.rebuildViews();
        clv.appendReply(reply(10));
        clv.appendReply(reply(11));
        // The fetched list brings 11 before 10. The expected "2 3 11 10" shows the two tail
        // entries take the fetched order, and the four children show no reply was doubled.
        clv.appendComments(java.util.Arrays.asList(reply(11), reply(10)));
        StringBuilder ids = new StringBuilder();
        for (com.sydenex.video.bean.CommentInfo c : parent.getList()) ids.append(c.getId()).append(' ');
        assertEquals("2 3 11 10 ", ids.toString());
        assertEquals(4, clv.getChildCount());
        // A second round with reply 12 checks the merge still works after the first. Five entries
        // with 12 last means it was added once.
        clv.appendReply(reply(12));
        clv.appendComments(java.util.Collections.singletonList(reply(12)));
        assertEquals(5, parent.getList().size());
        assertEquals(12, parent.getList().get(4).getId());
    }
}
