/*
 * Shows a paged list of messages for the code passed in the launching intent, with an edit mode
 * for selecting rows to mark read or delete in bulk. The presenter loads pages and reports back
 * through showMessageLogs, onDeleteMessagesResult, onReadStatusResult and showError. Edit state is
 * split between static flags read by the adapter while binding rows and instance counters compared
 * to decide whether every row is selected. A RefreshMessageCenter event from EventBus starts a
 * first-page reload. The EventBus registration made in onCreate is undone in onDestroy, which also
 * clears the static flags.
 */
package com.sydenex.store.activity;

import android.os.Bundle;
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
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.store.R;
import com.sydenex.store.bean.MessageNewInfo;
import com.sydenex.store.common.MessageEvent;
import com.sydenex.store.presenter.MessageCenterNewPresenter;
import com.sydenex.store.view.MessageCenterNewView;
import com.sydenex.store.widget.DeleteMessagePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterNewActivity extends BaseListActivity<MessageNewInfo> implements MessageCenterNewView {
  // Shared with the adapter: multi-select mode and whether every item is selected
  public static boolean editMode, allChecked;
  private RelativeLayout editLayout;
  private RadioButton selectAllBox;
  /**
   * totalCount is set only in loadData from the adapter's size. checkedCount is moved by single
   * taps, reset to 0 when edit mode toggles, and set to totalCount or 0 by select-all; the two
   * matching is what marks the selection as complete.
   */
  private int totalCount, checkedCount;
  private TextView batchReadView, deleteView;
  /**
   * Read from the "messageCode" intent extra in onCreate and passed to every page request; it is
   * null if the extra is absent.
   */
  private String messageCode;

  private final MessageCenterNewPresenter presenter = new MessageCenterNewPresenter(this);

  /**
   * Leaves edit mode after a successful batch call: turns pull-to-refresh and load-more back on,
   * clears both static flags, and collapses the edit bar to 1, the same collapsed size the edit
   * toggle uses. It then asks for page 1 with needRefresh set and puts the button label back to
   * "编辑".
   */
  private void resetAndLoad() {
    refreshLayout.setEnablePullToRefresh(true);
    getAdapter().setEnableLoadMore(true);
    editMode = false;
    allChecked = false;
    ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(editLayout, 1, editLayout.getWidth());
    animation.setDuration(100);
    editLayout.clearAnimation();
    editLayout.startAnimation(animation);
    needRefresh = true;
    pageIndex = 1;
    showProgress();
    presenter.loadMessageLogPage(messageCode, pageIndex, getEmptyLayoutId());
    rightTextView.setText("编辑");
  }

  /**
   * Clicks on rl_root and rb reach onItemChildClick, and long presses on rl_root reach
   * onItemChildLongClick. Because convert reads the static editMode, toggling that mode needs
   * notifyDataSetChanged before the checkboxes appear or hide.
   */
  private final BaseQuickAdapter<MessageNewInfo, BaseViewHolder> messageAdapter = new BaseQuickAdapter<MessageNewInfo, BaseViewHolder>(R.layout.item_message_center2) {
    @Override
    protected void convert(BaseViewHolder helper, final MessageNewInfo message) {
      helper.addOnClickListener(R.id.rl_root);
      helper.addOnLongClickListener(R.id.rl_root);
      helper.addOnClickListener(R.id.rb);
      helper.setText(R.id.tv_title, message.getPropertiesMap().getTitle());
      helper.setText(R.id.tv_desc, message.getContent());

      // The pattern has no year, so messages from different years with the same month, day and
      // time show identical text.
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
      helper.setText(R.id.tv_date, sdf.format(message.getDateTime()));
      // The red dot marks unread rows; it hides as soon as isRead turns true and the row is
      // rebound.
      helper.getView(R.id.iv_red_point).setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
      helper.getView(R.id.rb).setVisibility(editMode ? View.VISIBLE : View.GONE);
      ((RadioButton) helper.getView(R.id.rb)).setChecked(message.isChecked());
    }
  };

  @Override
  public BaseQuickAdapter<MessageNewInfo, BaseViewHolder> createAdapter() {
    return messageAdapter;
  }

  @Override
  public LoadMoreView createLoadMoreView() {
    return loadMoreView;
  }

  @Override
  public void initViews() {
    super.initViews();
    // Long presses reach onItemChildLongClick only through this registration.
    getAdapter().setOnItemChildLongClickListener(this);
  }

  @Override
  public void showMessageLogs(List<MessageNewInfo> logs) {
    dismissLoading();
    // needRefresh and pageIndex, set by resetAndLoad or the refresh event, go to the decorator
    // together with the page.
    decorator.refreshData(logs, needRefresh, pageIndex);
  }

  @Override
  public void loadData() {
    // Only records how many rows are loaded; checkedCount is compared against this value, and no
    // data is requested here.
    totalCount = getAdapter().getData().size();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    messageCode = getIntent().getStringExtra("messageCode");
    // Paired with the unregister call in onDestroy.
    EventBus.getDefault().register(this);
    rightTextView.setVisibility(View.VISIBLE);
    rightTextView.setText("编辑");
    rightTextView.setOnClickListener(clickListener);
    editLayout = findViewById(R.id.rl_edit);
    selectAllBox = findViewById(R.id.rb_2);
    selectAllBox.setOnClickListener(clickListener);
    RelativeLayout checkAllLayout = findViewById(R.id.rl_3);
    checkAllLayout.setOnClickListener(clickListener);
    batchReadView = (TextView) findViewById(R.id.tv_batch_read);
    batchReadView.setOnClickListener(clickListener);
    deleteView = (TextView) findViewById(R.id.tv_del);
    deleteView.setOnClickListener(clickListener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // The flags are static and outlive this instance, so they are cleared here to keep a later
    // instance out of edit mode.
    editMode = false;
    allChecked = false;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // In edit mode a tap toggles the row's selection instead of opening it. Example: totalCount 3,
    // two rows checked, tapping the third makes checkedCount 3, so allChecked becomes true and the
    // select-all box is ticked. The loop then turns delete red if any row is checked, and turns
    // batch-read active if any checked row is unread.
    if (editMode) {
      allChecked = false;
      MessageNewInfo messageInfo = getAdapter().getData().get(position);
      messageInfo.setChecked(!messageInfo.isChecked());
      getAdapter().notifyItemChanged(position);
      if (!messageInfo.isChecked()) {
        checkedCount--;
      } else {
        checkedCount++;
      }
      if (totalCount == checkedCount) {
        allChecked = true;
      }
      selectAllBox.setChecked(allChecked);
      boolean canDel = false;
      boolean canRead = false;
      List<MessageNewInfo> data = getAdapter().getData();
      if (data.size() > 0) {
        for (int i = 0; i < data.size(); i++) {
          MessageNewInfo messageNewInfo = data.get(i);
          if (messageNewInfo.isChecked()) {
            canDel = true;
            if (!messageNewInfo.isRead()) {
              canRead = true;
            }
          }
        }
      }
      deleteView.setTextColor(getResources().getColor(canDel ? R.color.red : R.color.gray));
      batchReadView.setTextColor(getResources().getColor(canRead ? R.color.button_start_normal : R.color.gray));
      return;
    }

    // Outside edit mode the row's properties become a JumpEvent of type 202 that is posted on
    // EventBus; a row with no properties map posts nothing.
    MessageNewInfo messageInfo = getAdapter().getData().get(position);
    Log.logError("MessageCenter", "点击messageInfo: " + new Gson().toJson(messageInfo));
    if (messageInfo != null) {
      MessageNewInfo.PropertiesMapBean propertiesMap = messageInfo.getPropertiesMap();
      if (propertiesMap != null) {
        BaseMessageEvent.JumpEvent event = new BaseMessageEvent.JumpEvent(202);
        event.setLabel(propertiesMap.getAndroidAction());
        event.setDetail(propertiesMap.getH5Url());
        event.setInfo(propertiesMap.getData());
        event.setSubtitle(propertiesMap.getTitle());
        event.setIconUrl(propertiesMap.getShowBar());
        EventBus.getDefault().post(event);
      }
    }

    MessageNewInfo message = getAdapter().getData().get(position);
    // Only unread rows are changed: the row is marked read at once, result 1 tells the caller that
    // something changed, and the presenter stores the new status.
    if (!message.isRead()) {
      setResult(1);
      message.setRead(true);
      getAdapter().notifyItemChanged(position);
      presenter.updateReadStatus(message);
    }
  }

  @Override
  public boolean onItemChildLongClick(BaseQuickAdapter adapter, final View view, final int position) {
    // Returning false leaves the long press unhandled while rows are being selected.
    if (editMode) {
      return false;
    }
    final MessageNewInfo target = getAdapter().getData().get(position);
    // The confirmation popup deletes just this one message by sending a one-element id list;
    // setWindowAlpha dims the screen behind it to 0.6.
    DeleteMessagePopupWindow window = new DeleteMessagePopupWindow(this, "是否删除该消息", "删除") {
      @Override
      public void deleteMessage() {
        MessageCenterNewActivity.this.showProgress();
        ArrayList<Integer> param = new ArrayList<>();
        // The item is captured when the popup opens, so the id is that of the long-pressed message.
        param.add(target.getId());
        presenter.deleteMessages(param);
      }
    };
    window.showAtLocation(view, Gravity.CENTER, 0, 0);
    setWindowAlpha(0.6f);
    return true;
  }

  @Override
  public void onLoadMoreRequested() {
    // No page is requested while a first-page reload is pending or after the end status is
    // reached; otherwise the request is posted 200 ms later.
    if (needRefresh || loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END) {
      return;
    }
    rootLayout.postDelayed(() -> presenter.loadMessageLogPage(messageCode, pageIndex, getEmptyLayoutId()), 200);
  }

  /**
   * Delivered on the main thread, so the handler can touch views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveMessage(MessageEvent.RefreshMessageCenter message) {
    // Flags a first-page reload and starts it.
    needRefresh = true;
    pageIndex = 1;
    refreshLayout.autoRefresh();
  }

  @Override
  public void showError(String msg) {
    dismissLoading();
    // Stops the pull-refresh indicator when a load fails.
    refreshLayout.refreshComplete();
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    presenter.loadMessageLogPage(messageCode, pageIndex, getEmptyLayoutId());
  }

  @Override
  public void onDeleteMessagesResult(boolean isUpdate) {
    dismissLoading();
    // dismissLoading runs again 500 ms later on top of the immediate call. On success the row set
    // has changed, so result 1 is set, the list reloads from page 1, and both action buttons go
    // gray because nothing is selected.
    refreshLayout.postDelayed(MessageCenterNewActivity.this::dismissLoading, 500);
    if (isUpdate) {
      setResult(1);
      resetAndLoad();
      deleteView.setTextColor(getResources().getColor(R.color.gray));
      batchReadView.setTextColor(getResources().getColor(R.color.gray));
    }
  }

  @Override
  protected int getEmptyLayoutId() {
    return 10;
  }

  @Override
  public void onReadStatusResult(boolean isUpdate) {
    // Unlike the delete result, loading is dismissed only by the 500 ms delayed call.
    refreshLayout.postDelayed(MessageCenterNewActivity.this::dismissLoading, 500);
    if (isUpdate) {
      setResult(1);
      resetAndLoad();
      deleteView.setTextColor(getResources().getColor(R.color.gray));
      batchReadView.setTextColor(getResources().getColor(R.color.gray));
    }
  }

  @Override
  public String getListTitle() {
    return "消息列表";
  }

  @Override
  public boolean shouldShowRootLayout() {
    return false;
  }

  private final SimpleLoadMoreView loadMoreView = new SimpleLoadMoreView();
  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The edit toggle is ignored while needRefresh is true. While edit mode is on,
      // pull-to-refresh and load-more are off.
      if (v.getId() == R.id.tv_right && !needRefresh) {
        editMode = !editMode;
        rightTextView.setText(editMode ? "完成" : "编辑");
        refreshLayout.setEnablePullToRefresh(!editMode);
        checkedCount = 0;
        if (!editMode) {
          // Leaving edit mode clears every row's check and greys both action buttons.
          List<MessageNewInfo> dataList = getAdapter().getData();
          for (MessageNewInfo messageInfo : dataList) {
            messageInfo.setChecked(false);
          }
          selectAllBox.setChecked(false);
          batchReadView.setTextColor(getResources().getColor(R.color.gray));
          deleteView.setTextColor(getResources().getColor(R.color.gray));
        }
        allChecked = false;
        getAdapter().setEnableLoadMore(!editMode);
        getAdapter().notifyDataSetChanged();
        // Slide the bottom edit bar in or out
        ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(editLayout,
                editMode ? CommonUtils.dpToPx(MessageCenterNewActivity.this, 45.0F) : 1, editLayout.getWidth());
        animation.setDuration(300);
        editLayout.clearAnimation();
        editLayout.startAnimation(animation);
      } else if (v.getId() == R.id.rl_3 || v.getId() == R.id.rb_2) {
        // Select-all flips allChecked and applies it to every loaded row; hasRead is true when at
        // least one row is unread. Example: four rows, all read: delete turns red, batch-read
        // stays gray, and checkedCount becomes totalCount.
        allChecked = !allChecked;
        List<MessageNewInfo> data = getAdapter().getData();
        boolean hasRead = false;
        for (MessageNewInfo messageInfo : data) {
          messageInfo.setChecked(allChecked);
          if (!messageInfo.isRead()) hasRead = true;
        }
        if (allChecked) {
          deleteView.setTextColor(getResources().getColor(data.size() > 0 ? R.color.red : R.color.gray));
          batchReadView.setTextColor(getResources().getColor(hasRead ? R.color.button_start_normal : R.color.gray));
        } else {
          deleteView.setTextColor(getResources().getColor(R.color.gray));
          batchReadView.setTextColor(getResources().getColor(R.color.gray));
        }
        checkedCount = allChecked ? totalCount : 0;
        getAdapter().notifyDataSetChanged();
        selectAllBox.setChecked(allChecked);
      } else if (v.getId() == R.id.tv_batch_read) {
        // Sends the checked rows to be marked read. Nothing happens when none are checked, even
        // though the button can still be tapped.
        ArrayList<MessageNewInfo> param = new ArrayList<>();
        List<MessageNewInfo> dataList = getAdapter().getData();
        for (MessageNewInfo messageInfo : dataList) {
          if (messageInfo.isChecked()) {
            param.add(messageInfo);
          }
        }
        if (param.size() > 0) {
          showProgress();
          presenter.updateReadStatusList(param);
          selectAllBox.setChecked(false);
          allChecked = false;
        }
      } else if (v.getId() == R.id.tv_del) {
        // Collects the ids of checked rows; the result arrives in onDeleteMessagesResult.
        ArrayList<Integer> param = new ArrayList<>();
        List<MessageNewInfo> dataList = getAdapter().getData();
        for (MessageNewInfo messageInfo : dataList) {
          if (messageInfo.isChecked()) {
            param.add(messageInfo.getId());
          }
        }
        if (param.size() > 0) {
          showProgress();
          presenter.deleteMessages(param);
          selectAllBox.setChecked(false);
          allChecked = false;
        }
      }
    }
  };
}
