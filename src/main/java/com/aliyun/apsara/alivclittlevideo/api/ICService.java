/*
 * Declares Retrofit endpoints for video details, likes, collections, comments, follows, deletion,
 * reporting, visibility, gifts and payment. Each returns an RxJava 1 Observable that sends its
 * request when subscribed. Paths are relative and resolve against the Retrofit base URL. Two
 * request styles appear: endpoints with timestamp and sign query parameters beside form fields,
 * and Home/Home endpoints that pass mid and ids as query parameters.
 */
package com.aliyun.apsara.alivclittlevideo.api;

import com.aliyun.apsara.alivclittlevideo.net.data.BaseData;
import com.aliyun.apsara.alivclittlevideo.net.data.StsToken;
import com.privera.cunke.bean.VideoComment;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoDetail;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoNextBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ICService {

    @FormUrlEncoded
    @POST("videoinfo")
    Observable<BaseData<VideoInfo>> getVideoinfo(@Query("timestamp")String timestamp, @Query("sign")String sign,
                                                 @Field("video_id")String video_id, @Field("member_id")String member_id);

    /**
     * It has no parameters and no form encoding, so Retrofit sends this POST with an empty body.
     * The path points at a PHP script rather than at the Home/Home routes.
     */
    @POST("sts-server/sts.php")
    Observable<StsToken> getStsToken();

    /**
     * Every value is a query parameter, so the POST body is empty; Retrofit leaves a null id or
     * mid out of the URL.
     */
    @POST("Home/Home/videoInfo")
    Observable<VideoDetail> getvideoInfo(@Query("id") String id, @Query("mid") String mid);

    @POST("Home/Home/videoNext")
    Observable<VideoNextBean> videoNext(@Query("type") String type, @Query("id") String id);

    /**
     * type is the only form field; the user and goods ids travel in the query string.
     */
    @FormUrlEncoded
    @POST("Home/Home/fabulous")
    Observable<BaseData> zan(@Query("mid") String mid, @Query("goods_id") String goods_id, @Field("type") String type);  //点赞

    @FormUrlEncoded
    @POST("Home/Home/collection")
    Observable<BaseData> collect(@Query("mid") String mid, @Query("goods_id") String goods_id,  @Field("type") String type);  //收藏

    /**
     * Here the video id is a form field while mid and p are in the query, the reverse of
     * addComment's split.
     */
    @FormUrlEncoded
    @POST("Home/Home/videoCommentList")
    Observable<VideoComment> videoComment(@Field("id") String id, @Query("mid") String mid, @Query("p")String p);  //视频评论列表

    @FormUrlEncoded
    @POST("Home/Home/forum_comment")
    Observable<BaseData> addComment(@Query("id") String id, @Query("mid") String mid,  @Field("content") String content);  //添加评论

    /**
     * follow and cancelfollow take the same parameters and differ only in path.
     */
    @FormUrlEncoded
    @POST("Home/Home/member_follow")
    Observable<BaseData> follow(@Query("mid") String mid, @Query("user_id") String user_id,  @Field("type") String type);  //关注

    @FormUrlEncoded
    @POST("Home/Home/cancel_follow")
    Observable<BaseData> cancelfollow(@Query("mid") String mid, @Query("user_id") String user_id,  @Field("type") String type);  //取消关注

    /**
     * member_id and video_id are sent as form fields alongside the timestamp and sign query
     * parameters.
     */
    @FormUrlEncoded
    @POST("video_delete")
    Observable<BaseData> deleteVideo(@Query("timestamp")String timestamp, @Query("sign") String sign,
                                     @Field("member_id") String member_id,
                                     @Field("video_id")String video_id);

    /**
     * 视频举报
     */
    @FormUrlEncoded
    @POST("report_video")
    Observable<BaseData> reportVideo(@Query("timestamp") String timestamp ,
                                     @Query("sign") String sign ,
                                     @FieldMap Map<String, String> map );

    /**
     * 设置视频显示状态
     */
    @FormUrlEncoded
    @POST("video_show")
    Observable<BaseData> setVideoShow(@Query("timestamp") String timestamp ,
                                     @Query("sign") String sign ,
                                     @Field("member_id") String member_id,
                                     @Field("video_id") String video_id,
                                     @Field("is_show") int is_show );

    /**
     * 发现视频点赞接口
     */
    @FormUrlEncoded
    @POST("video_info_zan")
    Observable<BaseData> praise(@Query("timestamp") String timestamp,
                                @Query("sign") String sign,
                                @Field("member_id") String member_id,
                                @Field("zan_member_id") String zan_member_id,
                                @Field("video_url") String video_url);

    /**
     * 发现视频关注接口
     */
    @FormUrlEncoded
    @POST("video_info_focus")
    Observable<BaseData> focus(@Query("timestamp") String timestamp,
                              @Query("sign") String sign,
                              @Field("member_id") String member_id,
                              @Field("focus_member_id") String focus_member_id);

    /**
     * 发现视频打赏接口
     */
    @FormUrlEncoded
    @POST("video_give_gift")
    Observable<BaseData> giveGift(@Query("timestamp") String timestamp,
                                   @Query("sign") String sign,
                                   @Field("member_id") String member_id,
                                   @Field("video_id") String video_id,
                                  @Field("gift_id") String gift_id,
                                  @Field("money") String money);

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("android_pay")
    Observable<BaseData> pay(@Query("timestamp") String timestamp,
                                @Query("sign") String sign,
                                @Field("member_id") String member_id,
                                @Field("money") String money);
}
