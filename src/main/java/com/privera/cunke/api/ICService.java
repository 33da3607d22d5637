/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns an RxJava Observable,
 * so a request runs only when someone subscribes. Paths resolve against the base URL given when
 * Retrofit is built. The earlier endpoints take a timestamp and sign query pair, which is the
 * shape SignUtils.getSign returns; the Home/ endpoints identify the user by a mid value and send
 * no signature. Methods with @Field parameters carry @FormUrlEncoded, which Retrofit requires for
 * form fields.
 */
package com.privera.cunke.api;

import com.privera.cunke.bean.BaseData;
import com.privera.cunke.bean.CreateRoomBean;
import com.privera.cunke.bean.IsHosts;
import com.privera.cunke.bean.ReportCategory;
import com.privera.cunke.bean.Room;
import com.privera.cunke.bean.RoomResp;
import com.privera.cunke.bean.StsToken;
import com.privera.cunke.bean.Video;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.bean.VideoDetail;
import com.privera.cunke.bean.VideoInfo;
import com.privera.cunke.bean.VideoListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api 接口服务定义
 */
public interface ICService {
    /**
     * Posts with no parameters, and maps the response straight to StsToken instead of the BaseData
     * envelope.
     */
    @POST("sts-server/sts.php")
    Observable<StsToken> getStsToken();

    /**
     * Timestamp and sign go in the query string while member_id goes in the form body; the signed
     * POST endpoints below use the same split.
     */
    @FormUrlEncoded
    @POST("member_video_list")
    Observable<BaseData<List<Video>>> getMemberVideoList(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id
    );

    @FormUrlEncoded
    @POST("xihuan_video_list")
    Observable<BaseData<List<Video>>> getLikeVideoList(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id
    );

    @FormUrlEncoded
    @POST("is_hosts")
    Observable<BaseData<IsHosts>> isHosts(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id
    );

    @FormUrlEncoded
    @POST("videoinfo")
    Observable<BaseData<VideoInfo>> getVideoinfo(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("video_id") String video_id,
            @Field("member_id") String member_id
    );




    /**
     * A GET has no form body, so this signed call sends only the query pair.
     */
    @GET("getReportCategory")
    Observable<BaseData<List<ReportCategory>>> getReportCategory(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign
    );

    /**
     * Money is sent as a string form field. The response is raw BaseData, so its payload is
     * untyped.
     */
    @FormUrlEncoded
    @POST("android_pay")
    Observable<BaseData> pay(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id,
            @Field("money") String money
    );

    @FormUrlEncoded
    @POST("video_info_zan")
    Observable<BaseData> praise(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id,
            @Field("zan_member_id") String zan_member_id,
            @Field("video_url") String video_url
    );

    @FormUrlEncoded
    @POST("video_info_focus")
    Observable<BaseData> focus(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id,
            @Field("focus_member_id") String focus_member_id
    );



    @FormUrlEncoded
    @POST("video_give_gift")
    Observable<BaseData> giveGift(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id,
            @Field("video_id") String video_id,
            @Field("gift_id") String gift_id,
            @Field("money") String money
    );

    /**
     * is_show is an int, which Retrofit form-encodes as decimal text.
     */
    @FormUrlEncoded
    @POST("video_show")
    Observable<BaseData> setVideoShow(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id,
            @Field("video_id") String video_id,
            @Field("is_show") int is_show
    );

    /**
     * Each map entry becomes one form field, so the caller decides the report's field names.
     */
    @FormUrlEncoded
    @POST("report_video")
    Observable<BaseData> reportVideo(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("video_delete")
    Observable<BaseData> deleteVideo(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id,
            @Field("video_id") String video_id
    );

    /**
     * An overload with the same name sits at the end. Retrofit tells them apart by Java signature,
     * so the parameter list alone picks the endpoint.
     */
    @FormUrlEncoded
    @POST("CreateRoom")
    Observable<BaseData<Room>> createRoom(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Field("member_id") String member_id
    );



    @GET("DescribeRoomList")
    Observable<BaseData<RoomResp>> getRoomList(
            @Query("timestamp") String timestamp,
            @Query("sign") String sign
    );

    /**
     * A POST with only a query parameter, so no form encoding is declared and the body is empty.
     */
    @POST("Home/Home/videoList")
    Observable<VideoListBean> getVideoList(
            @Query("type") String type
    );

    /**
     * mid and user_id go in the query and type in the form body; cancelfollow, collect and zan use
     * the same layout.
     */
    @FormUrlEncoded
    @POST("Home/Home/member_follow")
    Observable<BaseData> follow(
            @Query("mid") String mid,
            @Query("user_id") String user_id,
            @Field("type") String type
    );


    @FormUrlEncoded
    @POST("Home/Home/cancel_follow")
    Observable<BaseData> cancelfollow(
            @Query("mid") String mid,
            @Query("user_id") String user_id,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("Home/Home/collection")
    Observable<BaseData> collect(
            @Query("mid") String mid,
            @Query("goods_id") String goods_id,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("Home/Home/fabulous")
    Observable<BaseData> zan(
            @Query("mid") String mid,
            @Query("goods_id") String goods_id,
            @Field("type") String type
    );

    /**
     * Returns VideoDetail directly rather than the BaseData envelope, as getVideoList and
     * videoComment do.
     */
    @POST("Home/Home/videoInfo")
    Observable<VideoDetail> getvideoInfo(
            @Query("id") String id,
            @Query("mid") String mid
    );

    /**
     * Here the video id is a form field while mid and page p are query values, the reverse of
     * addComment, where id goes in the query.
     */
    @FormUrlEncoded
    @POST("Home/Home/videoCommentList")
    Observable<VideoComment> videoComment(
            @Field("id") String id,
            @Query("mid") String mid,
            @Query("p") String page
    );

    @FormUrlEncoded
    @POST("Home/Home/forum_comment")
    Observable<BaseData> addComment(
            @Query("id") String id,
            @Query("mid") String mid,
            @Field("content") String content
    );

    /**
     * Unsigned overload of createRoom that sends only mid to the Home/Host path and returns
     * CreateRoomBean.
     */
    @FormUrlEncoded
    @POST("Home/Host/CreateRoom")
    Observable<CreateRoomBean> createRoom(
            @Field("mid") String mid
    );

}
