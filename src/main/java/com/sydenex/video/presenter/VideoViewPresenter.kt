/*
 * Fetches pages of videos for the logged-in employee and posts watch updates for single videos.
 * getVideoList builds one request body, chooses a recommendation or search endpoint by type, and
 * hands the rows or an error to the VideoView. updWatchVal sends the employee code and video id
 * and discards the reply.
 */
package com.sydenex.video.presenter

import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.video.bean.RowsData
import com.sydenex.video.bean.VideoInfo
import com.sydenex.video.service.Api
import com.sydenex.video.view.VideoView

import io.reactivex.functions.Consumer

class VideoViewPresenter(baseView: VideoView) : VideoPresenter(baseView) {

    /**
     * Kept typed as VideoView so showVideoList and showError can be called without a cast.
     */
    private val view = baseView

    /**
     * Pass -1 for resourceTypeId or flag, or a null or empty videoName, to leave that filter out;
     * every request also carries page size 10 and source 1.
     */
    fun getVideoList(currentPage: Int, type: Int, videoName: String?, resourceTypeId: Long, flag: Int) {
        val requestBody = RequestBuild.create()
            .put("empCode", UserManager.getInstance().userInfo?.empCode)
            .put("currentPage", currentPage)
            .put("pageSize", 10)
            .put("source",1)
            .addCondition(object : RequestBuild.BuildCondition {
                // Optional filters: only added when set (-1 / empty means "not set")
                override fun onBuild(build: RequestBuild?) {
                    if (!videoName.isNullOrEmpty()) {
                        build?.put("videoName", videoName)
                    }
                    // The resource type goes out under the key "id", so a value of 5 sends id=5.
                    if (resourceTypeId != -1L) {
                        build?.put("id", resourceTypeId)
                    }
                    if (flag != -1) {
                        build?.put("flag", flag)
                    }
                }
            })
            .build()
        // Types 1 and 2 both call getRecommendVideo with the same body, 3 and 4 call searchVideo,
        // and any other type sends no request and triggers no view callback.
        when (type) {
            1 -> {
                // A null response passes null rows to the view, and any error reaches showError
                // with an empty message.
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(Api::class.java).getRecommendVideo(requestBody), Consumer<RowsData<List<VideoInfo>>> { rry ->
                    view.showVideoList(rry ?.rows)
                }, Consumer<Throwable> { t ->
                    view.showError("")
                })
            }
            2 -> {
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(Api::class.java).getRecommendVideo(requestBody), Consumer<RowsData<List<VideoInfo>>> { rry ->
                    view.showVideoList(rry ?.rows)
                }, Consumer<Throwable> { t ->
                    view.showError("")
                })
            }
            3, 4 -> {
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(Api::class.java).searchVideo(requestBody), Consumer<RowsData<List<VideoInfo>>> { rry ->
                    view.showVideoList(rry ?.rows)
                }, Consumer<Throwable> { t ->
                    view.showError("")
                })
            }
        }
    }

    fun updWatchVal(id : Long?){
        val requestBody=RequestBuild.create()
                .put("empCode",UserManager.getInstance().userInfo?.empCode)
                .put("id",id)
                .build()
        // The empty Consumer drops the result, so the view hears nothing back from this call.
        ApiBuild.of(this).subscribe(ServiceHolder.createService(Api::class.java).updWatchVal(requestBody), Consumer { })
    }
}
