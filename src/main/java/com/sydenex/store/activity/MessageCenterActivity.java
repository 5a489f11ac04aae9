/*
 * Shows a paged list of messages for the type and isAll values passed in the intent, and lets the
 * user open, mark read or delete them. Every list load, batch read and batch delete goes through
 * MessageCenterPresenter, which answers through showMessages, showError, onBatchReadResult and
 * onBatchDeleteResult. Tapping a row outside edit mode branches on its push type: it either posts
 * a BaseMessageEvent.JumpEvent on EventBus or starts a web view activity, then marks the row read.
 * In edit mode the same tap toggles a check box instead. The static inEditMode and allChecked
 * flags, together with checkedCount and totalCount, hold the selection state shared by all of
 * these handlers.
 */
package com.sydenex.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.gson.Gson;
import com.sydenex.base.BaseListActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.PushMessage;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.store.R;
import com.sydenex.store.adapter.MessageCenterAdapter;
import com.sydenex.store.bean.MessageInfo;
import com.sydenex.store.common.MessageEvent;
import com.sydenex.store.presenter.MessageCenterPresenter;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.MessageCenterView;
import com.sydenex.store.widget.DeleteMessagePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseListActivity<MessageInfo> implements MessageCenterView {
    /**
     * Both flags are public statics, so they outlive any one instance; onDestroy and
     * resetAndRefresh clear them so a newly opened screen starts outside edit mode.
     */
    public static boolean inEditMode = false;
    public static boolean allChecked = false;
    private RadioButton selectAllButton;
    private RelativeLayout editLayout;
    /**
     * Built at field initialisation with this activity as its view, so it exists before onCreate
     * runs.
     */
    private final MessageCenterPresenter presenter = new MessageCenterPresenter(this);
    private final MessageCenterAdapter messageAdapter = new MessageCenterAdapter();
    private final SimpleLoadMoreView loadMoreView = new SimpleLoadMoreView();

    /**
     * messageType and isAllFlag come from the intent extras and are passed unchanged to every
     * presenter call.
     */
    private int messageType;
    private int isAllFlag;
    /**
     * totalCount is the number of rows loaded when loadData last ran; checkedCount goes up or down
     * per tap and is compared with it to decide allChecked.
     */
    private int totalCount;
    private int checkedCount;

    private TextView batchReadView;
    private TextView deleteView;

    /**
     * Leaves edit mode, re-enables pull-to-refresh and load-more, shrinks editLayout back to the
     * size of 1 used when edit mode closes, and reloads from page 1.
     */
    private void resetAndRefresh() {
        refreshLayout.setEnablePullToRefresh(true);
        getAdapter().setEnableLoadMore(true);
        inEditMode = false;
        allChecked = false;
        ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(editLayout, 1, editLayout.getWidth());
        animation.setDuration(100);
        editLayout.clearAnimation();
        editLayout.startAnimation(animation);
        // needRefresh and pageIndex are passed on to decorator.refreshData in showMessages; while
        // needRefresh is true, the edit toggle and onLoadMoreRequested both do nothing.
        needRefresh = true;
        pageIndex = 1;
        showProgress();
        presenter.loadMessageList(messageType, isAllFlag, pageIndex);
        rightTextView.setText("编辑");
    }

    /**
     * One listener serves the right title button, the select-all row and its radio button, the
     * batch-read text and the delete text, told apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The edit toggle is ignored while a refresh is pending, so the list cannot enter edit
            // mode over data that is about to be replaced.
            if (view.getId() == R.id.tv_right && !needRefresh) {
                inEditMode = !inEditMode;
                rightTextView.setText(!inEditMode ? "编辑" : "完成");
                refreshLayout.setEnablePullToRefresh(!inEditMode);
                // The count is zeroed whether edit mode is being entered or left, because either
                // way no row stays checked.
                checkedCount = 0;
                // On leaving edit mode every row's check is cleared and both action texts go gray,
                // so nothing is left selected for next time.
                if (!inEditMode) {
                    for (MessageInfo info : getAdapter().getData()) {
                        info.setChecked(false);
                    }
                    selectAllButton.setChecked(false);
                    batchReadView.setTextColor(getResources().getColor(R.color.gray));
                    deleteView.setTextColor(getResources().getColor(R.color.gray));
                }
                allChecked = false;
                // Load-more is switched off in edit mode so the list cannot grow while a selection
                // is being made.
                getAdapter().setEnableLoadMore(!inEditMode);
                getAdapter().notifyDataSetChanged();
                // Opening edit mode animates editLayout to 45dp over 300ms; closing it animates
                // back to a size of 1.
                ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(editLayout, inEditMode ? CommonUtils.dpToPx(MessageCenterActivity.this, 45.0f) : 1, editLayout.getWidth());
                animation.setDuration(300);
                editLayout.clearAnimation();
                editLayout.startAnimation(animation);
            } else if (view.getId() == R.id.rl_3 || view.getId() == R.id.rb_2) {
                allChecked = !allChecked;
                boolean check = false;
                List<MessageInfo> data = getAdapter().getData();
                for (MessageInfo info : data) {
                    info.setChecked(allChecked);
                    // check ends up true if any row is unread, and every row is being set to the
                    // same state. Example: three rows, one unread, select all gives a red delete
                    // text and a highlighted batch-read text; with no unread rows the batch-read
                    // text stays gray.
                    if (info.getIsRead() == 0) {
                        check = true;
                    }
                }
                if (allChecked) {
                    deleteView.setTextColor(getResources().getColor(data.size() > 0 ? R.color.red : R.color.gray));
                    batchReadView.setTextColor(getResources().getColor(check ? R.color.button_start_normal : R.color.gray));
                } else {
                    deleteView.setTextColor(getResources().getColor(R.color.gray));
                    batchReadView.setTextColor(getResources().getColor(R.color.gray));
                }
                // Setting checkedCount to totalCount keeps per-row taps in onItemChildClick
                // consistent with the select-all state.
                checkedCount = allChecked ? totalCount : 0;
                getAdapter().notifyDataSetChanged();
                selectAllButton.setChecked(allChecked);
            } else if (view.getId() == R.id.tv_batch_read) {
                //批量已读
                ArrayList<Long> ids = new ArrayList<>();
                // Only rows that are both checked and unread are sent. If none qualify, nothing
                // happens and no progress is shown; edit mode is left later by resetAndRefresh
                // once onBatchReadResult reports success.
                for (MessageInfo data : getAdapter().getData()) {
                    if (data.isChecked() && data.getIsRead() == 0) {
                        ids.add(data.getId());
                    }
                }
                if (ids.size() > 0) {
                    showProgress();
                    presenter.batchReadMessages(messageType, isAllFlag, ids);
                    selectAllButton.setChecked(false);
                    allChecked = false;
                }
            } else if (view.getId() == R.id.tv_del) {
                //批量删除
                ArrayList<Long> ids = new ArrayList<>();
                // Every checked row is sent, read or not; with an empty selection no request is
                // made.
                for (MessageInfo data : getAdapter().getData()) {
                    if (data.isChecked()) {
                        ids.add(data.getId());
                    }
                }
                if (ids.size() > 0) {
                    showProgress();
                    presenter.batchDeleteMessages(messageType, isAllFlag, ids);
                    selectAllButton.setChecked(false);
                    allChecked = false;
                }
            }
        }
    };

    @Override
    public BaseQuickAdapter<MessageInfo, BaseViewHolder> createAdapter() {
        return messageAdapter;
    }

    @Override
    public void loadData() {
        // Records the current row count as totalCount; select-all and per-row taps both compare
        // against this value.
        totalCount = getAdapter().getData().size();
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registers this activity for long presses on item children, which open the single-delete
        // popup in onItemChildLongClick.
        getAdapter().setOnItemChildLongClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to 0 when absent.
        messageType = getIntent().getIntExtra("type", 0);
        isAllFlag = getIntent().getIntExtra("isAll", 0);
        // Registered here and unregistered in onDestroy; onReceiveMessage is the subscriber
        // method.
        EventBus.getDefault().register(this);
        // rightTextView is set up by the base class and is used here only after super.onCreate has
        // run.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("编辑");
        rightTextView.setOnClickListener(clickListener);
        editLayout = findViewById(R.id.rl_edit);
        selectAllButton = findViewById(R.id.rb_2);
        selectAllButton.setOnClickListener(clickListener);
        findViewById(R.id.rl_3).setOnClickListener(clickListener);
        batchReadView = findViewById(R.id.tv_batch_read);
        batchReadView.setOnClickListener(clickListener);
        deleteView = findViewById(R.id.tv_del);
        deleteView.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the static flags here stops a later instance from starting in edit mode or with
        // everything checked.
        inEditMode = false;
        allChecked = false;
    }

    @Override
    protected int getEmptyLayoutId() {
        return 10;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode a tap only toggles that row's check and recolours the action texts; nothing
        // is opened.
        if (inEditMode) {
            // allChecked is cleared first and set again only when checkedCount reaches totalCount.
            // Example: with totalCount 4 and 3 rows checked, checking the fourth makes
            // checkedCount 4, so allChecked and the radio button become true.
            allChecked = false;
            MessageInfo info = getAdapter().getData().get(position);
            info.setChecked(!info.isChecked());
            getAdapter().notifyItemChanged(position);
            if (!info.isChecked()) {
                checkedCount--;
            } else {
                checkedCount++;
            }
            if (totalCount == checkedCount) {
                allChecked = true;
            }
            selectAllButton.setChecked(allChecked);
            // Button colours are worked out again from all rows rather than from the counter:
            // delete turns red if any row is checked, and batch-read is highlighted if any checked
            // row is unread.
            List<MessageInfo> data = getAdapter().getData();
            boolean hasChecked = false;
            boolean check = false;
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    MessageInfo info1 = data.get(i);
                    if (info1.isChecked()) {
                        hasChecked = true;
                        if (info1.getIsRead() == 0) {
                            check = true;
                        }
                    }
                }
            }
            deleteView.setTextColor(getResources().getColor(hasChecked ? R.color.red : R.color.gray));
            batchReadView.setTextColor(getResources().getColor(check ? R.color.button_start_normal : R.color.gray));
        } else {
            // Outside edit mode the tap opens the message according to its push type.
            MessageInfo messageInfo = getAdapter().getData().get(position);
            Log.logError("dev", "点击messageInfo: " + new Gson().toJson(messageInfo));
            if (messageInfo != null) {
                PushMessage.Data contentDetail = messageInfo.getContentDetail();
                String msgId = messageInfo.getMsgId();
                // Every branch except default marks the row read through markRead after acting.
                // The default branch, and case 8 when jumpFlag is "1", also mark the row read
                // locally at once.
                switch (messageInfo.getPushType()) {
                    case 5:
                        if (contentDetail != null) {
                            String companyId = contentDetail.getAppId();
                            // If appId is null or not a number, parsing throws; the exception is
                            // caught, no event is posted, and markRead still runs.
                            try {
                                BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(5, Long.parseLong(companyId));
                                event.baseOrgCode = contentDetail.baseOrgCode;
                                event.createTime = contentDetail.createTime;
                                event.extra = contentDetail.billFlag;
                                EventBus.getDefault().post(event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;

                    case 6:
                        if (contentDetail != null) {
                            BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(6, contentDetail.getLicenceId());
                            EventBus.getDefault().post(event);
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;

                    case 7:
                        if (contentDetail != null) {
                            String companyId = contentDetail.getNoticeId();
                            try {
                                // noticeId is parsed the same way, and a parse failure likewise
                                // skips only the event.
                                BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(7, 0L, Long.parseLong(companyId));
                                EventBus.getDefault().post(event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;

                    case 9:
                        try {
                            // The event carries only the message's url, which may be null.
                            BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(9);
                            event.url = messageInfo.getUrl();
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                    case 10:
                        try {
                            BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(10);
                            PushMessage.Data data = messageInfo.getContentDetail();
                            if (data != null) {
                                // The schedule id is attached as the event's label only when
                                // contentDetail is present; the event is posted either way.
                                event.setLabel(data.getScheduleId());
                            }
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                    case 11:
                        try {
                            BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(11);
                            PushMessage.Data data = messageInfo.getContentDetail();
                            if (data != null) {
                                event.setName(data.getIncId());
                            }
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                    case 12:
                        try {
                            // Besides incId, this event carries the auditing flag from
                            // contentDetail and the msgId, url and title of the message.
                            BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(12);
                            PushMessage.Data data = messageInfo.getContentDetail();
                            if (data != null) {
                                event.setName(data.getIncId());
                                event.setEnabled(data.isBoardroomAuditing());
                            }
                            event.msgId = messageInfo.getMsgId();
                            event.url = messageInfo.getUrl();
                            event.extra = messageInfo.getTitle();
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                    // Any push type not listed opens the must-read web page with the message's url
                    // and title. An unread row is marked read only on this device, with result
                    // code 1, and no markRead request is sent.
                    default:
                        String url = getAdapter().getData().get(position).getUrl();
                        String title = getAdapter().getData().get(position).getTitle();
                        String noticeId = messageInfo.getNoticeId();
                        Intent intent = new Intent(getAppCompatActivity(), Router.getRouterClass("BridgeMustReadWebViewActivity"));
                        intent.putExtra("url", url);
                        intent.putExtra("isShowBar", true);
                        intent.putExtra("title", "消息详情");
                        intent.putExtra("noticeId", noticeId);
                        intent.putExtra("api_title", title);
                        intent.putExtra("must_read", true);
                        startActivity(intent);
                        if (getAdapter().getData().get(position).getIsRead() == 0) {
                            setResult(1);
                            getAdapter().getData().get(position).setIsRead(1);
                            getAdapter().notifyItemChanged(position);
                        }
                        // A refresh message is posted only when the message has a notice id.
                        if (!TextUtils.isEmpty(noticeId)) {
                            EventBus.getDefault().post(new BaseMessageEvent.MustReadRefreshMessage());
                        }
                        break;
                    // Although it is written after default, a switch still jumps straight to case
                    // 8.
                    case 8:
                        if (contentDetail != null) {
                            // When jumpFlag is "1", the detail activity opens with id, msgId and
                            // url. Otherwise appId is parsed as a float and cast, so "12.0" gives
                            // 12; a parse failure is caught.
                            if ("1".equals(contentDetail.jumpFlag)) {
                                Intent intent1 = new Intent(MessageCenterActivity.this, Router.getRouterClass("MessageDetailActivity"));
                                intent1.putExtra("id", getAdapter().getData().get(position).getId());
                                intent1.putExtra("msgId", getAdapter().getData().get(position).getMsgId());
                                intent1.putExtra("url", getAdapter().getData().get(position).getUrl());
                                startActivity(intent1);
                                if (getAdapter().getData().get(position).getIsRead() == 0) {
                                    setResult(1);
                                    getAdapter().getData().get(position).setIsRead(1);
                                    getAdapter().notifyItemChanged(position);
                                }
                            } else {
                                String companyId = contentDetail.getAppId();
                                try {
                                    BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(8, (long) Float.parseFloat(companyId));
                                    EventBus.getDefault().post(event);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                    case 16:
                        // sortMonth stays null when contentDetail is absent, and openAttendance
                        // then opens the page with no query.
                        String sortMonth = null;
                        if (contentDetail != null) {
                            sortMonth = contentDetail.getSortMonth();
                        }
                        openAttendance(sortMonth);
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                    case 3:
                        try {
                            // Like case 12, but without the auditing flag, and msgId comes from
                            // the value read before the switch.
                            BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(3);
                            PushMessage.Data data = messageInfo.getContentDetail();
                            if (data != null) {
                                event.setName(data.getIncId());
                            }
                            event.url = messageInfo.getUrl();
                            event.extra = messageInfo.getTitle();
                            event.msgId = msgId;
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        markRead(messageInfo.getMsgId(), messageInfo.getNoticeId(), position);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // Long presses are ignored in edit mode and reported as not consumed.
        if (inEditMode) {
            return false;
        }
        final MessageInfo target = getAdapter().getData().get(position);
        // deleteMessage runs when the popup is confirmed; it deletes only the row captured in
        // target, through the same batch call the delete button uses.
        new DeleteMessagePopupWindow(this, "是否删除该消息", "删除") {
            @Override
            public void deleteMessage() {
                showProgress();
                ArrayList<Long> ids = new ArrayList<>();
                // The item is captured when the popup opens, so the id is that of the long-pressed
                // message.
                ids.add(target.getId());
                presenter.batchDeleteMessages(messageType, isAllFlag, ids);
            }
        }.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.6f);
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // More rows are requested only when no refresh is pending and the load-more view has not
        // reached its end state; the call is delayed 200ms on rootLayout.
        if (!needRefresh && loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_END) {
            rootLayout.postDelayed(() -> presenter.loadMessageList(messageType, isAllFlag, pageIndex), 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent.RefreshMessageCenter refreshMessageCenter) {
        // An external refresh event resets to page 1 and asks refreshLayout to start a refresh.
        needRefresh = true;
        pageIndex = 1;
        refreshLayout.autoRefresh();
    }

    @Override
    public void onBatchDeleteResult(boolean needRefresh) {
        // Loading is dismissed now and again 500ms later.
        dismissLoading();
        refreshLayout.postDelayed(this::dismissLoading, 500);
        // The parameter hides the field of the same name and carries the presenter's success flag.
        // When it is true, the caller gets result 1, edit mode is reset and page 1 reloads; when
        // it is false, the selection and edit mode stay as they were.
        if (needRefresh) {
            setResult(1);
            resetAndRefresh();
            deleteView.setTextColor(getResources().getColor(R.color.gray));
            batchReadView.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads with whatever pageIndex is current after the base class's onRefresh.
        presenter.loadMessageList(messageType, isAllFlag, pageIndex);
    }

    @Override
    public void onBatchReadResult(boolean needRefresh) {
        // This works like onBatchDeleteResult but without the immediate dismissLoading call.
        refreshLayout.postDelayed(this::dismissLoading, 500);
        if (needRefresh) {
            setResult(1);
            resetAndRefresh();
            deleteView.setTextColor(getResources().getColor(R.color.gray));
            batchReadView.setTextColor(getResources().getColor(R.color.gray));
        }

    }

    /**
     * Only rows whose request succeeds are updated. The row at poi is captured when the request is
     * made and found again in messageAdapter's data when the response arrives; it is skipped if gone.
     * Errors are ignored, so a failed request leaves the row shown as unread.
     */
    public void markRead(String msgId, String msgNoticeId, int poi) {
        // The request body combines the current user's empCode and orgId with the message's msgId
        // and noticeId.
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("msgId", msgId);
        build.put("noticeId", msgNoticeId);
        build.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        CommonRequestBody body = build.build();
        // poi must be a valid index into messageAdapter's data at call time, otherwise get throws
        // before any request is made.
        final MessageInfo item = messageAdapter.getData().get(poi);
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.cast(Api.class).readMessage(body),
                messageBooleanInfo -> {
                    if (messageBooleanInfo.isSuccess()) {
                        int index = messageAdapter.getData().indexOf(item);
                        if (index >= 0) {
                            item.setIsRead(1);
                            messageAdapter.notifyItemChanged(index);
                        }
                    }
                }, e -> {
                });
    }

    /**
     * Opens the attendance web page at Urls.ehrIndexUrl, appending "?sortMonth=" plus the value
     * only when sortMonth is non-empty; any exception while building or starting the intent is
     * caught and printed.
     */
    private void openAttendance(String sortMonth) {
        try {
            Intent intent = new Intent(this, Router.getRouterClass("BridgeWebViewActivity"));
            String url = Urls.ehrIndexUrl;
            if (!TextUtils.isEmpty(sortMonth)) {
                url += "?sortMonth=" + sortMonth;
            }
            Log.logError("dev", "我的考勤跳转: " + url);
            intent.putExtra("url", url);
            intent.putExtra("isShowBar", false);
            intent.putExtra("title", "我的考勤");
            intent.putExtra("appId", 1352L);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessages(List<MessageInfo> list) {
        dismissLoading();
        // Passes needRefresh and pageIndex along with the rows so the decorator can tell a
        // first-page reload from a further page.
        decorator.refreshData(list, needRefresh, pageIndex);
    }

    @Override
    public void showError(String error) {
        // The error text is not shown; only the loading indicator and the refresh animation are
        // stopped.
        dismissLoading();
        refreshLayout.refreshComplete();
    }

    @Override
    public boolean shouldShowRootLayout() {
        return false;
    }

    @Override
    public String getListTitle() {
        return "消息列表";
    }
}
