/*
 * Binds a video card: the player is sized to 16:9 of the screen width, set up with the video URL,
 * title, a referer header and a thumbnail, and tagged with its row position. The card also shows
 * the collect and like states, the comment count and the update time. A start tap calls the
 * adapter-level listener with the video id, and a recycled row releases its player.
 */
package com.sydenex.video.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.base.comm.AppConfig
import com.sydenex.base.imageloader.ImageHelper
import com.sydenex.base.util.CommonUtils
import com.sydenex.player.widget.WifiNotifyVideoPlayer
import com.sydenex.video.R
import com.sydenex.video.bean.VideoInfo
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * @ClassName VideoListAdapter
 */
class VideoListAdapter(layoutId: Int) : BaseQuickAdapter<VideoInfo, BaseViewHolder>(layoutId) {
    /**
     * A single formatter is reused for every bind of this adapter.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder?, info: VideoInfo?) {
        //视频播放器
        val player = holder?.getView<WifiNotifyVideoPlayer>(R.id.video_player)
        val width = CommonUtils.getScreenWidth(mContext)
        val params = player?.layoutParams
        // Integer arithmetic: a screen 1080 wide gives 9720 / 16 = 607.
        val videoHeight = width * 9 / 16
        params?.height = videoHeight
        val header = HashMap<String, String>()
        // Every request the player makes for this video carries the app domain as its referer.
        header["referer"] = AppConfig.getAppDomain()
        player?.setUp(info?.videoUrl, false, null, header, info?.videoName)
        player?.titleTextView?.visibility = View.VISIBLE
        player?.setVideoSize(info?.videoSize)
        player?.backButton?.visibility = View.GONE
        // Fullscreen opens a separate player view, so the title is shown and copied onto that new
        // instance.
        player?.fullscreenButton?.setOnClickListener {
            val videoPlayer = player.startWindowFullscreen(mContext, false, true)
            videoPlayer.titleTextView?.visibility = View.VISIBLE
            videoPlayer.titleTextView?.text = info?.videoName
        }
        player?.bindInfo(info?.browseNumber ?: 0L, info?.lengthTime, info?.videoName)
        val thumbView = ImageView(mContext)
        thumbView.id = R.id.rl_title_2
        thumbView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageHelper.getInstance().loadWithError(mContext, thumbView, info?.imgUrl, R.drawable.video_bg)
        player?.setThumbImageView(thumbView)
        // The tag and row position let the player library tell which list row a playing player
        // belongs to.
        player?.setPlayTag(TAG)
        player?.setPlayPosition(holder?.adapterPosition ?: 0)
        player?.setAutoFullWithSize(true)
        player?.setReleaseWhenLossAudio(false)
        player?.setShowFullAnimation(true)
        player?.setIsTouchWiget(false)
        // Resets any playback state left from the item this reused view showed before.
        player?.onVideoReset()
        // Each bind installs a new Listener that captures this row's video id.
        player?.setOnClickStartListener(Listener(info?.id))
        holder?.getView<ImageView>(R.id.iv_collect)?.run {
            // Any value other than 0, including null, shows the icon as selected; thumbFlag is
            // treated the same way below.
            isSelected = info?.collectFlag != 0
        }
        holder?.getView<ImageView>(R.id.iv_like)?.run {
            isSelected = !(info?.thumbFlag == 0)
        }
        // A positive count shows the number; 0 or null falls back to the fixed "评论" label.
        if ((info?.conmmentNum ?: 0) > 0) {
            holder?.setText(R.id.tv_comment, info?.conmmentNum.toString())
        } else {
            holder?.setText(R.id.tv_comment, "评论")
        }
        try {

            // A null updateTime makes format throw; the exception is swallowed and the previous
            // text stays.
            holder?.getView<TextView>(R.id.tv_create_time)?.text = dateFormat.format(info?.updateTime)
        } catch (e: Exception) {
        }
        holder?.addOnClickListener(R.id.rl_collect)
        holder?.addOnClickListener(R.id.rl_like)
        holder?.addOnClickListener(R.id.rl_root)
        holder?.addOnClickListener(R.id.video_player)
        holder?.addOnClickListener(R.id.rl_share)

    }

    /**
     * The start listener is cleared and the player released so that a row scrolled off screen
     * keeps no playback or callback.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        super.onViewRecycled(holder)
        //viewHolder回收时，释放播放器
        holder.getView<WifiNotifyVideoPlayer>(R.id.video_player)?.clearClickStartListener()
        holder.getView<WifiNotifyVideoPlayer>(R.id.video_player)?.release()
    }

    /**
     * As an inner class it reads the adapter's listener field when clicked, so setListener or
     * removeListener called after binding still takes effect.
     */
    inner class Listener(private val videoId: Long?) : WifiNotifyVideoPlayer.OnClickStartListener {
        override fun onStartClick() {
            listener.invoke(videoId)
        }
    }

    /**
     * A no-op default lets invoke run without a null check; removeListener restores it.
     */
    private var listener: (videoId: Long?) -> Unit = {}

    fun setListener(e: (videoId: Long?) -> Unit) {
        this.listener = e
    }

    fun getListener() = listener

    fun removeListener() {
        this.listener = {}
    }

}
