/*
 * Robolectric tests of the video module: the video home with its long and small feeds, the detail
 * screen, the player and its comment sheet, my videos, shooting and publishing, search, the type
 * picker and the vertical pager. Each test seeds VideoRoutes where needed, opens a screen with
 * VideoTestBase's open and intent helpers, and waits with until for rows to arrive. It then taps
 * cells and checks the next started screen, the views and the records that VideoRoutes holds.
 * fragment finds a screen's child fragment by class. detail and player open the detail and
 * full-screen player screens in the state the tests need.
 */
package com.sydenex.video;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyranor.cameralibrary.engine.PreviewEngine;
import com.cyranor.video.activity.VideoEditActivity;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.video.activity.MyVideoActivity;
import com.sydenex.video.activity.PublishVideoActivity;
import com.sydenex.video.activity.SearchVideoActivity;
import com.sydenex.video.activity.VideoActivity;
import com.sydenex.video.activity.VideoDetailActivity;
import com.sydenex.video.activity.VideoScrollListActivity2;
import com.sydenex.video.activity.VideoTypeActivity;
import com.sydenex.video.activity.VideoTypeListActivity;
import com.sydenex.video.adapter.VerticalViewPagerAdapter;
import com.sydenex.video.adapter.VideoPlayListAdapter;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.bean.VideoTypeInfo;
import com.sydenex.video.common.VerticalViewPager;
import com.sydenex.video.fragment.CommentFragment;
import com.sydenex.video.fragment.SmallVideoListFragment;
import com.sydenex.video.fragment.VideoFragment;
import com.sydenex.video.fragment.VideoListFragment;
import com.sydenex.video.service.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import stub.VideoRoutes;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends VideoTestBase {
    /**
     * Returns the first attached fragment that is an instance of c. If none is attached it throws
     * an AssertionError naming the class, so a missing tab fails with a readable message.
     */
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c.getSimpleName());
    }

    @Test
    public void homeSearchesSwitchesTabsAndShowsShootForGrantedUsers() {
        // Granting E300 smallVideo is what the test expects to show the shoot button on the second
        // tab.
        VideoRoutes.grants.put("E300", Collections.singletonList("smallVideo"));
        VideoActivity a = open(VideoActivity.class, intent(VideoActivity.class));
        View rv = fragment(a, VideoListFragment.class).getView().findViewById(R.id.rv);
        until(() -> rows(rv).size() == 3);
        EditText key = a.findViewById(R.id.et_key);
        key.setText("入职");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Of the 3 seeded long videos, searching for the keyword leaves 1.
        until(() -> rows(rv).size() == 1);
        assertEquals("新员工入职指引", ((VideoInfo) rows(rv).get(0)).getVideoName());
        a.findViewById(R.id.rl_title_2).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_fire).getVisibility());
        a.findViewById(R.id.rl_4).performClick();
        // next gives the class name of the activity that a started, which is compared here with
        // MyVideoActivity.
        assertEquals(MyVideoActivity.class.getName(), next(a));
    }

    @Test
    public void longListLikesCollectsAndOpensDetail() {
        VideoActivity a = open(VideoActivity.class, intent(VideoActivity.class));
        View rv = fragment(a, VideoListFragment.class).getView().findViewById(R.id.rv);
        until(() -> rows(rv).size() == 3);
        long id = ((VideoInfo) rows(rv).get(0)).getId();
        // Like and then collect on row 0, each awaited until VideoRoutes records it for this
        // video's id.
        cell(rv, 0, R.id.rl_like).performClick();
        until(() -> marked("v", id));
        settle(510);
        cell(rv, 0, R.id.rl_collect).performClick();
        until(() -> marked("f", id));
        settle(510);
        cell(rv, 0, R.id.rl_root).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getLongExtra("id", 0));
        // The detail intent carries the row's new like state as likeFlag.
        assertTrue(i.getBooleanExtra("likeFlag", false));
    }

    /** The detail screen once its first comment page is in: a new comment's reload is skipped while one runs. */
    static VideoDetailActivity detail(long id) {
        VideoDetailActivity a = open(VideoDetailActivity.class, intent(VideoDetailActivity.class).putExtra("id", id)
                .putExtra("videoName", "安全生产第一课").putExtra("videoUrl", "http://127.0.0.1/v/100.mp4"));
        // Idling runs the first comment page load that the screen starts on open.
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> !(Boolean) field(a, "isLoading"));
        return a;
    }

    @Test
    public void detailLikeAndCollectAreSavedAndReturned() {
        long id = VideoRoutes.videos.get(0).get("id").getAsLong();
        VideoDetailActivity a = detail(id);
        a.findViewById(R.id.iv_like).performClick();
        // One tap takes the like count to "1".
        until(() -> "1".contentEquals(((TextView) a.findViewById(R.id.tv_like_count)).getText()));
        assertTrue(marked("v", id));
        a.findViewById(R.id.iv_collect).performClick();
        until(() -> a.findViewById(R.id.iv_collect).isSelected());
        assertTrue(marked("f", id));
        // The result intent is already set while the screen is open, so a caller sees both flags
        // however the screen closes.
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("likeFlag", false) && result.getBooleanExtra("collectFlag", false));
    }

    @Test
    public void commentOnDetailIsListed() {
        long id = VideoRoutes.videos.get(1).get("id").getAsLong();
        VideoDetailActivity a = detail(id);
        a.findViewById(R.id.tv_reply).performClick();
        // The popup's own tv_reply is an EditText, separate from the screen's tv_reply that was
        // just tapped. The popup is read by reflection.
        View pop = ((android.widget.PopupWindow) field(a, "commentInputPopup")).getContentView();
        ((EditText) pop.findViewById(R.id.tv_reply)).setText("讲得很清楚");
        pop.findViewById(R.id.tv_send).performClick();
        View rv = a.findViewById(R.id.rv_comment);
        until(() -> rows(rv).size() == 1);
        assertEquals("讲得很清楚", ((TextView) cell(rv, 0, R.id.tv_comment)).getText().toString());
        // One comment makes the count label read 1.
        assertEquals("评论(1)", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void smallFeedOpensThePlayer() {
        // The seeded small video belongs to another employee, and it is the only row in the small
        // feed.
        VideoRoutes.addSmall("食堂新菜", "E301", "赵六");
        VideoActivity a = open(VideoActivity.class, intent(VideoActivity.class));
        View rv = fragment(a, SmallVideoListFragment.class).getView().findViewById(R.id.rv);
        until(() -> rows(rv).size() == 1);
        assertEquals("食堂新菜", ((TextView) cell(rv, 0, R.id.tv_name)).getText().toString());
        cell(rv, 0, R.id.iv_thumb).performClick();
        assertEquals(VideoScrollListActivity2.class.getName(), next(a));
    }

    /**
     * Converts a VideoRoutes record to VideoInfo with Gson and passes it as a one-item ArrayList
     * in the videoInfo extra.
     */
    static VideoScrollListActivity2 player(JsonObject v) {
        ArrayList<VideoInfo> list = new ArrayList<>(Collections.singletonList(new Gson().fromJson(v, VideoInfo.class)));
        return open(VideoScrollListActivity2.class, intent(VideoScrollListActivity2.class).putExtra("videoInfo", list));
    }

    @Test
    public void playerPlaysCountsTheViewLikesAndOpensComments() {
        JsonObject v = VideoRoutes.addSmall("食堂新菜", "E301", "赵六");
        // The comment is added through the app's own Api service. blockingFirst waits for the
        // reply, so the comment exists before the player opens.
        ServiceHolder.getService(Api.class).addVideoComment(RequestBuild.create().put("videoId", v.get("id").getAsLong())
                .put("source", 2).put("empCode", "E301").put("originalContent", "看着不错").build()).blockingFirst();
        VideoScrollListActivity2 a = player(v);
        View rv = a.findViewById(R.id.rv);
        // browseNumber reaching 1 shows that opening the player counted one view.
        until(() -> rows(rv).size() == 1 && v.get("browseNumber").getAsInt() == 1);
        VideoPlayListAdapter.MySurfaceTextureListener p = (VideoPlayListAdapter.MySurfaceTextureListener) ((TextureView) cell(rv, 0, R.id.texture_view)).getSurfaceTextureListener();
        // A duration scale of 0 makes animators finish at once.
        ValueAnimator.setDurationScale(0);
        // The test calls the listener itself to hand it a 1080x1920 surface, which starts
        // playback.
        p.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        IjkMediaPlayer mp = field(p, "mediaPlayer");
        until(mp::isPlaying);
        cell(rv, 0, R.id.rl_root).performClick();
        // Tapping the row must pause playback, set paused and show the play icon.
        assertTrue(!mp.isPlaying() && p.paused && cell(rv, 0, R.id.iv_play).getVisibility() == View.VISIBLE);
        settle(500);
        cell(rv, 0, R.id.rl_like).performClick();
        until(() -> "1".contentEquals(((TextView) cell(rv, 0, R.id.tv_1)).getText()));
        assertTrue(marked("s", v.get("id")));
        settle(500);
        // rl_2 opens the comment sheet. The short settle lets the fragment attach before fragment
        // looks for it.
        cell(rv, 0, R.id.rl_2).performClick();
        settle(50);
        CommentFragment sheet = fragment(a, CommentFragment.class);
        until(() -> rows(sheet.getView().findViewById(R.id.rv_comment)).size() == 1);
        // The sheet lists the comment added through the Api before the player opened.
        assertEquals("1条评论", ((TextView) sheet.getView().findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void commentSheetSendsAComment() {
        JsonObject v = VideoRoutes.addSmall("食堂新菜", "E301", "赵六");
        VideoScrollListActivity2 a = player(v);
        View rv = a.findViewById(R.id.rv);
        until(() -> rows(rv).size() == 1);
        cell(rv, 0, R.id.rl_2).performClick();
        settle(50);
        CommentFragment sheet = fragment(a, CommentFragment.class);
        sheet.getView().findViewById(R.id.tv_reply).performClick();
        // The sheet keeps its own input popup, which is read by reflection as the detail screen's
        // popup was.
        View pop = ((android.widget.PopupWindow) field(sheet, "inputPopup")).getContentView();
        ((EditText) pop.findViewById(R.id.tv_reply)).setText("好吃");
        pop.findViewById(R.id.tv_send).performClick();
        View list = sheet.getView().findViewById(R.id.rv_comment);
        until(() -> rows(list).size() == 1);
        assertEquals("1条评论", ((TextView) sheet.getView().findViewById(R.id.tv_comment_count)).getText().toString());
        // A comment sent from the sheet is stored with source 2, the same value the direct call
        // above used.
        assertEquals(2, VideoRoutes.comments.get(0).get("source").getAsInt());
    }

    @Test
    public void myVideosListsOnlyMineAndDeletes() {
        VideoRoutes.addSmall("别人的", "E301", "赵六");
        JsonObject mine = VideoRoutes.addSmall("我的", "E300", "王五");
        MyVideoActivity a = open(MyVideoActivity.class, intent(MyVideoActivity.class));
        View rv = a.findViewById(R.id.rv);
        // Of the two seeded small videos only E300's is listed.
        until(() -> rows(rv).size() == 1);
        cell(rv, 0, R.id.rl_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> a.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertTrue(VideoRoutes.smallVideos.stream().noneMatch(v -> v.get("createEmp").getAsString().equals("E300")));
    }

    @Test
    public void shootEditAndPublish() throws Exception {
        VideoRoutes.grants.put("E300", Collections.singletonList("smallVideo"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File clip = File.createTempFile("clip", ".mp4");
        // A small temp file is the clip that the capture hands on.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        // setTestCapture makes shooting produce this file. It is cleared right after, so later
        // tests shoot normally.
        PreviewEngine.setTestCapture(clip.getPath());
        VideoActivity a = open(VideoActivity.class, intent(VideoActivity.class));
        a.findViewById(R.id.rl_title_2).performClick();
        until(() -> a.findViewById(R.id.rl_fire).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.rl_fire).performClick();
        settle(50);
        PreviewEngine.setTestCapture(null);
        // Robolectric keeps one queue of started intents, so the publish screen that the edit
        // screen starts is also read through a's shadow on the next line.
        Robolectric.buildActivity(VideoEditActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        PublishVideoActivity p = open(PublishVideoActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) p.findViewById(R.id.et_content)).setText("午休打卡");
        p.findViewById(R.id.tv_publish).performClick();
        until(p::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject v = VideoRoutes.smallVideos.get(0);
        assertEquals("午休打卡|E300", v.get("videoName").getAsString() + "|" + v.get("createEmp").getAsString());
        // Both URLs end with the clip's file name, and the cover adds ".cover.jpg" to it.
        assertTrue(v.get("videoUrl").getAsString().endsWith(clip.getName()) && v.get("imgUrl").getAsString().endsWith(clip.getName() + ".cover.jpg"));
    }

    @Test
    public void searchListsMatchesAndKeepsHistory() {
        SearchVideoActivity a = open(SearchVideoActivity.class, intent(SearchVideoActivity.class));
        EditText key = a.findViewById(R.id.et_key);
        key.setText("门店");
        // Here the search runs on the up half of Enter, unlike the home screen's search box.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle(150);
        View rv = fragment(a, VideoListFragment.class).getView().findViewById(R.id.rv);
        until(() -> rows(rv).size() == 1);
        assertEquals("门店服务规范", ((VideoInfo) rows(rv).get(0)).getVideoName());
        // A fresh search screen lists the earlier keyword first in its history.
        SearchVideoActivity again = open(SearchVideoActivity.class, intent(SearchVideoActivity.class));
        android.view.ViewGroup history = again.findViewById(R.id.wrap_layout_history);
        assertEquals("门店", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void typePickOpensThatTypesList() {
        // Gson's fromJson reads leniently, so unquoted names and single quotes parse.
        VideoTypeInfo type = new Gson().fromJson("{id:2,typeName:'服务规范',flag:1}", VideoTypeInfo.class);
        ArrayList<VideoTypeInfo> types = new ArrayList<>(Collections.singletonList(type));
        VideoTypeActivity a = open(VideoTypeActivity.class, intent(VideoTypeActivity.class).putExtra("videoTypeInfoList", types));
        android.widget.GridView grid = a.findViewById(R.id.grid_view);
        // Position 2 is clicked though only one type is passed, and the test expects that position
        // to open this type's list.
        grid.performItemClick(null, 2, 2);
        Intent i = shadowOf(a).getNextStartedActivity();
        VideoTypeListActivity list = open(VideoTypeListActivity.class, i);
        assertEquals("服务规范", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View rv = fragment(list, VideoListFragment.class).getView().findViewById(R.id.rv);
        until(() -> rows(rv).size() == 1);
        assertEquals("门店服务规范", ((VideoInfo) rows(rv).get(0)).getVideoName());
    }

    @Test
    public void verticalPagerShowsAVideoPerPage() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerticalViewPager pager = new VerticalViewPager(a);
        // A fragment pager adapter adds its pages into the pager by its view id, so the pager
        // needs an id before setAdapter.
        pager.setId(View.generateViewId());
        a.setContentView(pager);
        VerticalViewPagerAdapter adapter = new VerticalViewPagerAdapter(a.getSupportFragmentManager());
        List<VideoInfo> list = new ArrayList<>();
        for (JsonObject o : VideoRoutes.videos) list.add(new Gson().fromJson(o, VideoInfo.class));
        adapter.setVideoList(list);
        pager.setAdapter(adapter);
        settle(50);
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        // ViewPager keeps one page on each side by default, so after settling at least the current
        // and the next page exist, and the first is visible.
        assertTrue(pages.size() >= 2);
        assertTrue(pages.get(0) instanceof VideoFragment && pages.get(0).getUserVisibleHint());
    }
}
