/*
 * Binds one top-level comment into a list row: its text, reply and like counts, nested replies, a
 * "more replies" label, a pick-up toggle, a time, an author name and an avatar. Taps on the root,
 * like, load-more and pick-up views are registered as child clicks, so they reach the adapter's
 * child-click listener with the view id. The nested CommentListView gets whatever listener
 * setItemClickListener last stored, read when the row is bound.
 */
package com.sydenex.video.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.base.imageloader.ImageHelper
import com.sydenex.video.R
import com.sydenex.video.bean.CommentInfo
import com.sydenex.video.common.CommentListView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @ClassName VideoCommentListAdapter
 */
class VideoCommentListAdapter(layoutId: Int) : BaseQuickAdapter<CommentInfo, BaseViewHolder>(layoutId) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder?, info: CommentInfo?) {
        holder?.addOnClickListener(R.id.rl_root)
        holder?.addOnClickListener(R.id.tv_like_count)
        holder?.addOnClickListener(R.id.tv_load_more_comment)
        holder?.addOnClickListener(R.id.tv_pick_up)
        holder?.setText(R.id.tv_comment, info?.encryptionContent)
        holder?.setText(R.id.tv_reply_count, String.format("%d条回复", info?.replyNum
        ))
        holder?.setText(R.id.tv_like_count, info?.thumbNum.toString())
        // The selected state marks the comment as liked: a thumbFlag of 1 selects it, while 0, a
        // negative value or null leaves it unselected.
        holder?.getView<TextView>(R.id.tv_like_count)?.isSelected = (info?.thumbFlag ?: 0) > 0
        holder?.addOnClickListener(R.id.tv_like_count)
        // A positive endReplyNum shows the label, for example 3 gives "还有3条回复"; null or 0 hides
        // it.
        holder?.getView<TextView>(R.id.tv_load_more_comment)?.visibility = if ((info?.endReplyNum
                    ?:0) >0) View.VISIBLE else View.GONE
        holder?.getView<TextView>(R.id.tv_load_more_comment)?.run {
            text = String.format("还有%d条回复", info?.endReplyNum ?: 0)
        }
        val clv = holder?.getView<CommentListView>(R.id.clv)
        val childCount = info?.list?.size ?: 0
        // With replies, the nested list is rebuilt for this item and told its row position;
        // without them it is emptied so a recycled row does not keep the previous item's replies.
        if (childCount > 0) {
            clv?.run {
                setData(info)
                setItemPosition(holder!!.adapterPosition)
                setOnItemClickListener(itemClickListener)
                rebuildViews()
            }
        } else {
            clv?.removeAllViews()
        }
        //拾取
        val pick: Boolean
        // replyMap is read through size, keyAt and get. The result is true when the id of the last
        // entry in list equals the id of any reply in the map: a list ending in id 42 and a map
        // holding a reply with id 42 give true. A null last entry compares as 0L.
        val mapCount = info?.replyMap?.size() ?: 0
        pick = (info?.list?.run {
            size > 0 && mapCount > 0 && !(0 until mapCount).none {
                val key = info?.replyMap?.keyAt(it)
                val reply = if (key != null) info?.replyMap?.get(key) else null
                key != null && reply != null && (this[size - 1]?.id ?: 0L) == reply.id
            }
        } ?: false)
        holder?.getView<TextView>(R.id.tv_pick_up)?.run {
            // The pick-up control appears only above two replies: 3 shows it, while 2 or none
            // hides it.
            visibility = if ((info?.list?.size ?: 0) <= 2) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        try {
            // Formatting a null or non-date createTime throws; the exception is ignored and the
            // time view is left as it was.
            holder?.setText(R.id.tv_reply_time, format.format(info?.createTime))
        } catch (e: Exception) {
        }
        holder?.setText(R.id.tv_user_name, info?.empName)
        ImageHelper.getInstance()
            .loadCircle(mContext, holder?.getView<ImageView>(R.id.tv_head), info?.empAvatar, R.drawable.b_headportrait_bg)

    }

    /**
     * Handed to every nested CommentListView during convert.
     */
    private var itemClickListener: CommentListView.OnItemClickListener? = null

    fun setItemClickListener(listener: CommentListView.OnItemClickListener?) {
        this.itemClickListener = listener
    }
}
