/*
 * Shows the list of message types loaded by MessageTypeNewPresenter, drawn by an inline adapter
 * that fills in the title, content, formatted time and icon for each row. Tapping a row opens
 * MessageCenterNewActivity with the type's code under request code 0x70. A result code of 1 from
 * that screen, or a RefreshMessageCenter bus event, resets to page 1 and calls autoRefresh. A long
 * press offers deletion by code, and the delete callback reloads the types. loadMessageTypes takes
 * no page argument, while pageIndex and needRefresh are still handed to decorator.refreshData.
 * Leaving always sets result 1.
 */
package com.sydenex.store.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.base.BaseListActivity
import com.sydenex.base.imageloader.ImageHelper
import com.sydenex.store.R
import com.sydenex.store.bean.MessageTypeNewInfo
import com.sydenex.store.common.MessageEvent.RefreshMessageCenter
import com.sydenex.store.presenter.MessageTypeNewPresenter
import com.sydenex.store.view.MessageTypeNewView
import com.sydenex.store.widget.DeleteMessagePopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Locale

class MessageCategoryNewActivity : BaseListActivity<MessageTypeNewInfo>(), MessageTypeNewView {

    private val presenter = MessageTypeNewPresenter(this)

    override fun createAdapter(): BaseQuickAdapter<MessageTypeNewInfo, BaseViewHolder> =
            object : BaseQuickAdapter<MessageTypeNewInfo, BaseViewHolder>(R.layout.item_message_center) {

                override fun convert(helper: BaseViewHolder?, item: MessageTypeNewInfo?) {
                    // Clicks and long clicks on the row root go to the onItemChildClick and
                    // onItemChildLongClick overrides below.
                    helper?.addOnClickListener(R.id.rl_root)
                    helper?.addOnLongClickListener(R.id.rl_root)

                    helper?.setText(R.id.tv_title, item?.name)
                    helper?.setText(R.id.tv_desc, item?.messageContent)
                    // A null item or datetime formats as the epoch in the device time zone; a time
                    // on 3 March at 14:05 shows as "03-03 14:05". A new formatter is created for
                    // each row.
                    val date = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(item?.datetime ?: 0L)
                    helper?.setText(R.id.tv_date, date)
                    // The icon URL is passed together with R.drawable.icon_news1 and the row's
                    // ImageView.
                    ImageHelper.getInstance().loadWithError(mContext, helper?.getView<ImageView>(R.id.iv_icon), item?.iconUrl, R.drawable.icon_news1)
                    // The red unread marker is hidden on every row of this list.
                    helper?.setVisible(R.id.iv_red_point, false)
                }
            }

    override fun getEmptyLayoutId() = Int.MAX_VALUE

    override fun getListTitle() = "消息中心"

    override fun shouldShowRootLayout() = false

    override fun goBack() {
        setResultRefreshed()
        super.goBack()
    }

    override fun onBackPressed() {
        setResultRefreshed()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The show flag is not read; any delete outcome resets to page 1 and reloads the types.
     */
    override fun onDeleteTypeResult(show: Boolean) {
        dismissLoading()
        pageIndex = 1
        needRefresh = true
        // The reload carries no page number, so pageIndex only reaches decorator.refreshData.
        presenter.loadMessageTypes()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = getAdapter().data[position]
        val intent = Intent(this, MessageCenterNewActivity::class.java)
        intent.putExtra("messageCode",  item.code)
        // Only the type's code is passed to the detail screen.
        startActivityForResult(intent, 0x70)
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val target = getAdapter().data[position]
        object : DeleteMessagePopupWindow(this, "是否删除该消息", "删除") {
            override fun deleteMessage() {
                showProgress()
                // Deletion is keyed by the code of the item captured when the popup opened.
                presenter.deleteMessageType(target.code)
            }
        }.showAtLocation(view, Gravity.CENTER, 0, 0)
        setWindowAlpha(0.6f)
        return true
    }

    override fun onLoadMoreRequested() {
        // Load-more calls the same parameterless loadMessageTypes as a refresh, and is skipped
        // while a reset is pending.
        if (!needRefresh) {
            presenter.loadMessageTypes()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        presenter.loadMessageTypes()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 triggers a reload; any other code leaves the list unchanged.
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
        // The same reset as in onActivityResult, but driven by a bus event.
        refreshLayout.autoRefresh()
    }

    override fun showError(error: String?) {
        // Close the progress dialog and the refresh spinner, then show the error text.
        dismissLoading()
        refreshLayout.refreshComplete()
        // A null or empty error shows no toast, though the progress dialog and refresh spinner are
        // still closed.
        if (!error.isNullOrEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showMessageTypes(data: List<MessageTypeNewInfo>?) {
        decorator.refreshData(data, needRefresh, pageIndex)
    }

    /**
     * The result is always 1, with no check of read state.
     */
    private fun setResultRefreshed() = setResult(1)
}
