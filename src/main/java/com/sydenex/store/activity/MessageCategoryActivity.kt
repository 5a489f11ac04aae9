/*
 * Shows a paged list of message categories, loaded by MessageCenterPresenter, which reports back
 * through the MessageCenterView callbacks on this activity. Tapping a category opens
 * MessageCenterActivity for its type under request code 0x70. A result code of 1 from that screen,
 * or a RefreshMessageCenter bus event, resets the list to page 1 with needRefresh set and calls
 * the refresh layout's autoRefresh. A long press offers deletion, and the delete callback reloads
 * page 1 directly. On leaving, the activity reports 2 if any loaded category is unread and 1
 * otherwise.
 */
package com.sydenex.store.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.base.BaseListActivity
import com.sydenex.store.adapter.MessageCategoryAdapter
import com.sydenex.store.bean.MessageInfo
import com.sydenex.store.common.MessageEvent.RefreshMessageCenter
import com.sydenex.store.presenter.MessageCenterPresenter
import com.sydenex.store.view.MessageCenterView
import com.sydenex.store.widget.DeleteMessagePopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageCategoryActivity : BaseListActivity<MessageInfo>(), MessageCenterView {

    /**
     * The presenter is given this activity as its view, so load, delete and error outcomes arrive
     * as the callback overrides below.
     */
    private val presenter = MessageCenterPresenter(this)

    override fun createAdapter(): BaseQuickAdapter<MessageInfo, BaseViewHolder> = MessageCategoryAdapter()

    override fun getEmptyLayoutId() = 10

    override fun getListTitle() = "消息中心"

    override fun shouldShowRootLayout() = false

    override fun goBack() {
        // The read-state result is set before the base class handles leaving, so it is in place
        // for the caller.
        setResultByReadState()
        super.goBack()
    }

    override fun onBackPressed() {
        setResultByReadState()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; while registered, onReceiveMessage receives
        // RefreshMessageCenter events on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBatchDeleteResult(show: Boolean) {
        dismissLoading()
        // The show flag is not read; a finished delete always resets to page 1 and reloads, so
        // showMessages hands needRefresh true and page 1 to the decorator.
        pageIndex = 1
        needRefresh = true
        presenter.loadMessageCategories(pageIndex)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the adapter's data list directly.
        val item = getAdapter().data[position]
        val intent = Intent(this, MessageCenterActivity::class.java)
        intent.putExtra("type", item.type)
        intent.putExtra("isAll", item.isAll)
        // 0x70 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 0x70)
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val target = getAdapter().data[position]
        object : DeleteMessagePopupWindow(this, "是否删除该消息", "删除") {
            override fun deleteMessage() {
                showProgress()
                // The item is captured when the popup opens, so the long-pressed category is deleted.
                presenter.batchDeleteMessages(target.type,
                        target.isAll,
                        null)
            }
        }.showAtLocation(view, Gravity.CENTER, 0, 0)
        // The window is dimmed while the popup shows, and returning true consumes the long click.
        setWindowAlpha(0.6f)
        return true
    }

    override fun onLoadMoreRequested() {
        // No further page is requested while a reset to page 1 is pending.
        if (!needRefresh) {
            presenter.loadMessageCategories(pageIndex)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        presenter.loadMessageCategories(pageIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 triggers a reload; any other code, including 2, leaves the list as it
        // is.
        if (requestCode == 0x70 && resultCode == 1) {
            needRefresh = true
            pageIndex = 1
            refreshLayout.autoRefresh()
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(event: RefreshMessageCenter) {
        needRefresh = true
        pageIndex = 1
        refreshLayout.autoRefresh()
    }

    override fun showError(error: String?) {
        // Close the progress dialog and the refresh spinner.
        dismissLoading()
        refreshLayout.refreshComplete()
    }

    override fun onBatchReadResult(empty: Boolean) {
        // DO NOTHING
    }

    override fun showMessages(data: List<MessageInfo>?) {
        // The data is passed on together with the current needRefresh flag and pageIndex set by
        // the reset paths above; a null list is passed through unchanged.
        decorator.refreshData(data, needRefresh, pageIndex)
    }

    private fun setResultByReadState() {
        // Any item with isRead 0 yields 2: for example, isRead values [1, 0, 1] give 2, [1, 1]
        // give 1, and an empty list gives 1. The labelled return only moves on to the next item,
        // and once set, the flag stays true.
        var shouldSetResult = false
        val data = getAdapter().data
        if (!data.isEmpty()) {
            data.forEach {
                if (it.isRead == 0) {
                    shouldSetResult = true
                    return@forEach
                }
            }
        }
        setResult(if (shouldSetResult) 2 else 1)
    }
}
