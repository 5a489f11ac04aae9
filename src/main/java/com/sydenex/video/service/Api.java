/*
 * Retrofit declaration of the module's POST endpoints, each returning an RxJava Flowable of the
 * parsed response. Most take one RequestBody sent as the whole request body. The two upload calls
 * are multipart and combine named text parts from a map with a list of prebuilt file parts. List
 * results come wrapped in RowsData around a List, and single results come in DataInfo, sometimes
 * untyped. Paths are relative, so they resolve against the base URL of whatever Retrofit instance
 * builds this interface.
 */
package com.sydenex.video.service;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.MethodDescription;
import com.sydenex.video.bean.CommentInfo;
import com.sydenex.video.bean.RowsData;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.bean.VideoTypeInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface Api {
    /**
     * MethodDescription attaches a label to each endpoint; getVideoComments is the only one
     * declared without it.
     */
    @MethodDescription("获取小视频列表")
    @POST("userVideo/findPagination")
    Flowable<RowsData<List<VideoInfo>>> findPagination(@Body RequestBody body);

    @MethodDescription("修改视频浏览量")
    @POST("userVideo/updateBrowseNumber")
    Flowable<DataInfo> updateBrowseNumber(@Body RequestBody body);

    @MethodDescription("视频评论")
    @POST("videoComment/insertVideoComment")
    Flowable<DataInfo<CommentInfo>> addVideoComment(@Body RequestBody body);

    @MethodDescription("视频点赞")
    @POST("videoThumbs/insertVideoThumbs")
    Flowable<DataInfo> addVideoLike(@Body RequestBody body);

    @POST("videoComment/findPagination")
    Flowable<RowsData<List<CommentInfo>>> getVideoComments(@Body RequestBody body);

    @MethodDescription("加载更多评论")
    @POST("videoComment/findRelyPagination")
    Flowable<RowsData<List<CommentInfo>>> loadMoreReplyComment(@Body RequestBody body);

    /**
     * The payload is a plain String array inside DataInfo.
     */
    @MethodDescription("拍摄权限")
    @POST("accredit/findAccreditFunctionByCode")
    Flowable<DataInfo<String[]>> getShootPermission(@Body RequestBody body);

    @MethodDescription("小视频点赞")
    @POST("userVideo/userThumbs")
    Flowable<DataInfo> userThumbs(@Body RequestBody body);

    @MethodDescription("删除视频")
    @POST("userVideo/deleteVideo")
    Flowable<DataInfo> deleteVideo(@Body RequestBody body);

    @MethodDescription("视频收藏")
    @POST("videoThumbs/insertCollect")
    Flowable<DataInfo> addVideoCollect(@Body RequestBody body);

    @MethodDescription("推荐视频")
    @POST("multimedia/findRecommend")
    Flowable<RowsData<List<VideoInfo>>> getRecommendVideo(@Body RequestBody body);

    @MethodDescription("最新视频")
    @POST("multimedia/findNewest")
    Flowable<RowsData<List<VideoInfo>>> getNewestVideo(@Body RequestBody body);

    @MethodDescription("视频类别")
    @POST("multimedia/findType")
    Flowable<RowsData<List<VideoTypeInfo>>> getVideoType(@Body RequestBody body);

    @MethodDescription("搜索视频")
    @POST("multimedia/find")
    Flowable<RowsData<List<VideoInfo>>> searchVideo(@Body RequestBody body);

    @MethodDescription("播放记录")
    @POST("multimedia/updWatchVal")
    Flowable<DataInfo<String>> updWatchVal(@Body RequestBody body);

    /**
     * Each map key becomes a named text part, and the file parts are sent as they are in the same
     * multipart request.
     */
    @MethodDescription("用户视频上传")
    @POST("userVideo/uploadVideo")
    @Multipart
    Flowable<DataInfo> uploadVideo(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> part);

    /**
     * Same multipart shape as uploadVideo, posted under a different path prefix.
     */
    @MethodDescription("用户视频上传 - 银河")
    @POST("galaxy-sms-business/distributionMeeting/uploadVideo")
    @Multipart
    Flowable<DataInfo> uploadVideoYh(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> part);

    /**
     * Returns a Token inside DataInfo rather than a plain flag.
     */
    @MethodDescription("判断应用是否下线")
    @POST("application/findLogoutById")
    Flowable<DataInfo<Token>> isUrlEnable(@Body RequestBody body);

    @MethodDescription("记录应用离开信息")
    @POST("appReport/recordUserApp")
    Flowable<DataInfo> leaveAppReport(@Body RequestBody body);
}
