/*
 * Binds one reply comment into a row, using the same view ids as the top-level comment row: text,
 * like state and count, nested replies, time, author name and avatar. Unlike the top-level row, it
 * hides the pick-up control once the nested list already ends at a reply held in replyMap. Root,
 * like and pick-up taps are registered as child clicks, and nested-list item clicks go to the
 * listener stored through setItemClickListener.
 */
package com.sydenex.video.adapter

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
 * @ClassName VideoCommentReplyAdapter
 */
class VideoCommentReplyAdapter protected constructor() : BaseQuickAdapter<CommentInfo, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder?, info: CommentInfo?) {
        holder?.addOnClickListener(R.id.rl_root)
        holder?.addOnClickListener(R.id.tv_like_count)
        holder?.setText(R.id.tv_like_count, info?.thumbNum.toString())
        holder?.setText(R.id.tv_comment, info?.encryptionContent)
        holder?.getView<TextView>(R.id.tv_like_count)?.isSelected = (info?.thumbFlag ?: 0) > 0
        val clv = holder?.getView<CommentListView>(R.id.clv)
        val childCount = info?.list?.size
        // A null or empty list clears the nested view so a recycled row shows no stale replies;
        // otherwise the view is refilled and rebuilt for this row's position.
        if (null != childCount && childCount > 0) {
            clv?.run {
                setData(info)
                setItemPosition(holder!!.adapterPosition)
                setOnItemClickListener(itemClickListener)
                rebuildViews()
            }
        } else {
            clv?.removeAllViews()
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        try {
            // A null createTime makes format throw; the exception is swallowed and the time text
            // is left untouched.
            holder?.setText(R.id.tv_reply_time, format.format(info?.createTime))
        } catch (e: Exception) {
        }
        holder?.setText(R.id.tv_user_name, info?.empName)
        ImageHelper.getInstance()
            .loadCircle(mContext, holder?.getView<ImageView>(R.id.tv_head), info?.empAvatar, R.drawable.b_headportrait_bg)
        //拾取
        val pick: Boolean
        // True when the last entry in list has the same id as any reply in replyMap. An empty map
        // gives an empty range, none returns true, and so pick becomes false.
        val mapCount = info?.replyMap?.size() ?: 0
        pick = (info?.list?.run {
            size > 0 && mapCount >= 0 &&
                    !(0 until mapCount).none {
                val key = info?.replyMap?.keyAt(it)
                val reply = if (key != null) info?.replyMap?.get(key) else null
                key != null && reply != null && (this[size - 1]?.id ?: 0L) == reply.id
            }
        } ?: false)
        holder?.addOnClickListener(R.id.tv_pick_up)
        // Hidden with two or fewer replies or when pick is true: four replies with no matching map
        // entry show it, and four whose last id is in the map hide it.
        holder?.getView<TextView>(R.id.tv_pick_up)?.visibility =
            if ((info?.list?.size ?: 0) <= 2 || pick) View.GONE else View.VISIBLE
    }

    private var itemClickListener: CommentListView.OnItemClickListener? = null

    fun setItemClickListener(listener: CommentListView.OnItemClickListener?) {
        this.itemClickListener = listener
    }
}
