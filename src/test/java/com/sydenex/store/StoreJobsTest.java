/*
 * Robolectric tests of the app store, app detail, comment and message screens. Each test builds an
 * activity against StoreRoutes data it seeded, waits for the screen's list to load, taps rows
 * through the base helpers, then checks both the views and the records StoreRoutes holds
 * afterwards. The tests that check posted events register the test instance on EventBus, and on
 * collects every event in order so assertions can read events.get(0). data reads any screen's rv
 * list, and withApp builds the appInfo intent that the app screens start from.
 */
package com.sydenex.store;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.Waits;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.manager.Router;
import com.sydenex.store.activity.AppCommentsActivity;
import com.sydenex.store.activity.AppDetailActivity;
import com.sydenex.store.activity.AppStoreActivity;
import com.sydenex.store.activity.MessageCategoryActivity;
import com.sydenex.store.activity.MessageCategoryNewActivity;
import com.sydenex.store.activity.MessageCenterActivity;
import com.sydenex.store.activity.MessageCenterNewActivity;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.common.MessageEvent;
import com.sydenex.store.widget.CommentPopWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest extends StoreTestBase {
    /**
     * JUnit makes a new test instance per method, so this list starts empty in every test. It
     * fills only while the instance is registered.
     */
    final List<Object> events = new ArrayList<>();

    /**
     * Taking Object records every event posted while the instance is registered, in the order they
     * are posted.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    /**
     * Assumes the screen's list has the id rv and a BaseQuickAdapter. The generic T lets callers
     * choose the item type without a cast at the call site.
     */
    static <T> List<T> data(BaseActivity a) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData();
    }

    /**
     * putExtra needs AppMenuBean to be Serializable or Parcelable. Only the id and the name are
     * set here.
     */
    static Intent withApp(long id, String name) {
        AppMenuBean app = new AppMenuBean();
        app.setId(id);
        app.setName(name);
        return new Intent().putExtra("appInfo", app);
    }

    @Test
    public void storeSearchesAndAddsAnAppToTheHome() {
        EventBus.getDefault().register(this);
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        // The full catalog holds 14 apps. Searching for the keyword narrows it to 1.
        Waits.until(() -> data(store).size() == 14);
        EditText key = store.findViewById(R.id.et_key);
        key.setText("考勤");
        // Only the down half of Enter is sent, and the search is expected to run on it.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Waits.until(() -> data(store).size() == 1);
        click(row(store.findViewById(R.id.rv), 0, R.id.tv_add));
        // addCheck turns to 1 once the server has accepted the add. This test waits on that value
        // instead of on the label.
        Waits.until(() -> ((AppMenuBean) data(store).get(0)).getAddCheck() == 1);
        assertEquals(Arrays.asList(1L), StoreRoutes.added.get("E001"));
        assertEquals("已添加", ((TextView) row(store.findViewById(R.id.rv), 0, R.id.tv_add)).getText().toString());
        // The add must also post AddAppResult for app 1, as the first event this test sees.
        assertEquals(1L, ((MessageEvent.AddAppResult) events.get(0)).appMenu.getId());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void detailShowsTheServerAppAndAddsIt() {
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, withApp(6, "费用报销")).setup().get();
        TextView add = detail.findViewById(R.id.tv_add_app);
        // The wait is on the name view, so the screen has finished loading before the add button
        // is tapped.
        Waits.until(() -> "费用报销".equals(((TextView) detail.findViewById(R.id.tv_app_name)).getText().toString()));
        click(add);
        Waits.until(() -> "已添加".equals(add.getText().toString()));
        assertEquals(Arrays.asList(6L), StoreRoutes.added.get("E001"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingAnAppShowsInItsComments() {
        AppCommentsActivity list = Robolectric.buildActivity(AppCommentsActivity.class, withApp(6, "费用报销")).setup().get();
        // The popup is built and shown directly for app 6, on top of the comments screen.
        CommentPopWindow pop = new CommentPopWindow(list, 6);
        pop.showAtLocation(list.getWindow().getDecorView(), 0, 0, 0);
        click(pop.getContentView().findViewById(R.id.tv_confirm));
        // Confirming before any star is chosen must be refused with a toast.
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
        click(pop.getContentView().findViewById(R.id.iv_start_4));
        // Tapping star 4 selects it but not star 5, and the score saved below is 4.
        assertTrue(pop.getContentView().findViewById(R.id.iv_start_4).isSelected());
        assertFalse(pop.getContentView().findViewById(R.id.iv_start_5).isSelected());
        ((EditText) pop.getContentView().findViewById(R.id.et_comment)).setText("好用");
        // Two characters typed give 2 of the 200 allowed.
        assertEquals("2/200", ((TextView) pop.getContentView().findViewById(R.id.tv_letter_count)).getText().toString());
        click(pop.getContentView().findViewById(R.id.tv_confirm));
        Waits.until(() -> !pop.isShowing());
        assertEquals(4, StoreRoutes.comments.get(0).get("appScore").getAsInt());

        // A fresh screen reloads from the server, so the new comment shows up with the user's
        // empCode as its name.
        AppCommentsActivity again = Robolectric.buildActivity(AppCommentsActivity.class, withApp(6, "费用报销")).setup().get();
        RecyclerView rv = again.findViewById(R.id.rv);
        Waits.until(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("好用", ((TextView) row(rv, 0, R.id.tv_content)).getText().toString());
        assertEquals("E001", ((TextView) row(rv, 0, R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void oldCategoriesOpenAListAndDeleteOnLongPress() {
        // Two messages in different categories give two category rows.
        StoreRoutes.message("E001", 2, 0, 8, "审批", "请审批");
        StoreRoutes.message("E001", 3, 1, 9, "通知", "全员通知");
        MessageCategoryActivity cats = Robolectric.buildActivity(MessageCategoryActivity.class).setup().get();
        Waits.until(() -> data(cats).size() == 2);
        RecyclerView rv = cats.findViewById(R.id.rv);
        click(row(rv, 0, R.id.rl_root));
        Intent open = waitNext(cats);
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the category seeded second (type 3), so the list order differs from the seeding
        // order.
        assertEquals(3, open.getIntExtra("type", 0));
        assertEquals(1, open.getIntExtra("isAll", 0));
        row(rv, 1, R.id.rl_root).performLongClick();
        clickInPopup(R.id.tv_confirm);
        Waits.until(() -> data(cats).size() == 1);
        // Deleting row 1's category removes its message from the server as well, leaving 1.
        assertEquals(1, StoreRoutes.messages.size());
    }

    @Test
    public void oldListOpensAMessageAndBatchReads() {
        // Routing the read screen to Host makes the started intent checkable without opening a web
        // page.
        Router.register("BridgeMustReadWebViewActivity", StoreTestBase.Host.class);
        JsonObject a = StoreRoutes.message("E001", 2, 0, 1, "周报", "本周周报");
        a.addProperty("url", "http://127.0.0.1/msg/1");
        StoreRoutes.message("E001", 2, 0, 1, "月报", "本月月报");
        MessageCenterActivity list = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra("type", 2).putExtra("isAll", 0)).setup().get();
        Waits.until(() -> data(list).size() == 2);
        RecyclerView rv = list.findViewById(R.id.rv);
        // Row 1 is message a, the only one given a url.
        click(row(rv, 1, R.id.rl_root));
        assertEquals("http://127.0.0.1/msg/1", waitNext(list).getStringExtra("url"));
        click(list.findViewById(R.id.tv_right));
        click(list.findViewById(R.id.rb_2));
        click(list.findViewById(R.id.tv_batch_read));
        // the opened one was read on the screen only; the batch sends the other
        Waits.until(() -> StoreRoutes.messages.get(0).get("isRead").getAsInt() == 1);
        assertEquals(0, a.get("isRead").getAsInt());
    }

    @Test
    public void newTypesOpenTheirListAndDeleteOnLongPress() {
        StoreRoutes.messageTypes.add(type("HR", "人事消息"));
        StoreRoutes.messageTypes.add(type("IT", "IT消息"));
        // The newer screens key their logs by Y001, the ymEmpCode that setUp signs in, not by
        // E001.
        StoreRoutes.messageLog("Y001", "HR", "入职", "欢迎入职");
        StoreRoutes.messageLog("Y001", "IT", "停机", "系统维护");
        MessageCategoryNewActivity types = Robolectric.buildActivity(MessageCategoryNewActivity.class).setup().get();
        Waits.until(() -> data(types).size() == 2);
        RecyclerView rv = types.findViewById(R.id.rv);
        // Row 0's description shows the content of its type's log.
        assertEquals("欢迎入职", ((TextView) row(rv, 0, R.id.tv_desc)).getText().toString());
        click(row(rv, 1, R.id.rl_root));
        assertEquals("IT", waitNext(types).getStringExtra("messageCode"));
        row(rv, 0, R.id.rl_root).performLongClick();
        clickInPopup(R.id.tv_confirm);
        Waits.until(() -> StoreRoutes.messageLogs.size() == 1);
        // Deleting HR through the long press leaves only the IT log on the server.
        assertEquals("IT", StoreRoutes.messageLogs.get(0).get("messageCd").getAsString());
    }

    /**
     * Builds a message type record with the code and name fields that the type list is given.
     */
    static JsonObject type(String code, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("code", code);
        t.addProperty("name", name);
        return t;
    }

    @Test
    public void newListJumpsAndMarksRead() {
        EventBus.getDefault().register(this);
        JsonObject log = StoreRoutes.messageLog("Y001", "HR", "入职", "欢迎入职");
        // The h5Url in the log's propertiesMap becomes the detail of the jump event.
        log.getAsJsonObject("propertiesMap").addProperty("h5Url", "http://127.0.0.1/h5/hr");
        MessageCenterNewActivity list = Robolectric.buildActivity(MessageCenterNewActivity.class,
                new Intent().putExtra("messageCode", "HR")).setup().get();
        Waits.until(() -> data(list).size() == 1);
        click(row(list.findViewById(R.id.rv), 0, R.id.rl_root));
        BaseMessageEvent.JumpEvent jump = (BaseMessageEvent.JumpEvent) events.get(0);
        assertEquals(202, jump.type);
        assertEquals("http://127.0.0.1/h5/hr", jump.getDetail());
        // log is the same object the routes hold, so the mark made on the server shows up here.
        Waits.until(() -> log.get("read").getAsBoolean());
        EventBus.getDefault().unregister(this);
    }
}
