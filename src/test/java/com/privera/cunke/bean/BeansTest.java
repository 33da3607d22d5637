/*
 * Checks that the app's Parcelable beans survive being written to and read back from a Parcel. It
 * also checks Draft's equality and its Java serialization. roundTrip fills each bean from JSON
 * through Gson, writes it, rewinds the parcel and reads it back through the class's public
 * CREATOR, which it finds by reflection. It then compares the two objects as Gson JSON.
 * MODULE_VIDEO is reused as the element of the beans that hold lists.
 */
package com.privera.cunke.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.svideo.editor.bean.Draft;
import com.aliyun.svideo.editor.bean.VideoCategory;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {

    private static final Gson GSON = new Gson();
    // every field a distinct value, so a read out of the written order shows
    private static final String MODULE_VIDEO = "{\"id\":\"a1\",\"video_id\":\"a2\",\"video_play_url\":\"a3\",\"video_image\":\"a4\","
            + "\"video_title\":\"a5\",\"zan\":\"a6\",\"comment\":\"a7\",\"member_id\":\"a8\",\"nickname\":\"a9\",\"head_url\":\"a10\","
            + "\"is_fabulous\":11,\"is_collection\":12,\"is_guan\":13,\"is_show\":14}";

    /** Builds the bean from JSON as the server's answer would, sends it through a Parcel and compares the JSON again. */
    private static void roundTrip(Class<? extends Parcelable> type, String json) throws Exception {
        Parcelable bean = GSON.fromJson(json, type);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would begin reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        // Every type passed in must declare a public static CREATOR field, or getField throws and
        // the test fails.
        Object back = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(parcel);
        // A dataAvail of 0 proves the reader used every byte the writer wrote, so a field that is
        // written but never read is caught.
        assertEquals(type.getName(), 0, parcel.dataAvail());
        // Comparing the Gson output checks every serialized field at once without relying on the
        // beans' equals. Fields missing from the input stay null or zero on both sides, so they do
        // not affect the result.
        assertEquals(type.getName(), GSON.toJson(bean), GSON.toJson(back));
        parcel.recycle();
    }

    /** The beans that travel between screens come back field for field (is_zan and token are not carried, by their code). */
    @Test
    public void parcelablesRoundTrip() throws Exception {
        roundTrip(VideoInfo.class, "{\"id\":\"p1\",\"video_play_url\":\"p2\",\"video_image\":\"p3\",\"video_title\":\"p4\",\"zan\":\"p5\","
                + "\"is_show\":6,\"comment_url\":\"p7\",\"nickname\":\"p8\",\"member_id\":\"p9\",\"comment\":\"p10\",\"created_at\":\"p11\","
                + "\"city\":\"p12\",\"video_id\":\"p13\",\"head_url\":\"p14\",\"is_fabulous\":15,\"is_collection\":16,\"is_guan\":17}");
        roundTrip(com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo.class, MODULE_VIDEO);
        roundTrip(com.aliyun.apsara.alivclittlevideo.net.data.VideoListBean.class, "{\"res\":1,\"isLastPage\":2,\"list\":["
                + MODULE_VIDEO + "," + MODULE_VIDEO.replace("a", "b") + "]}");
        // The same token JSON feeds both StsToken classes, so both are held to the same set of
        // fields.
        String token = "{\"AccessKeyId\":\"k1\",\"AccessKeySecret\":\"k2\",\"SecurityToken\":\"k3\",\"Expiration\":\"k4\",\"StatusCode\":200}";
        roundTrip(StsToken.class, token);
        roundTrip(com.aliyun.apsara.alivclittlevideo.net.data.StsToken.class, token);
        roundTrip(Room.class, "{\"AnchorId\":\"r1\",\"RoomId\":\"r2\",\"AppId\":\"r3\",\"CreateTime\":\"r4\",\"ForbidStream\":\"r5\","
                + "\"hosts_id\":\"r6\",\"cover\":\"r7\",\"nickname\":\"r8\",\"profile_photo\":\"r9\",\"member_id\":\"r10\"}");
        roundTrip(VideoCategory.class, "{\"id\":\"c1\",\"category_name\":\"c2\",\"video_file\":\"c3\",\"image_file\":\"c4\"}");
        roundTrip(VideoDetailJSBean.class, "{\"list\":" + MODULE_VIDEO + ",\"page\":3,\"videoList\":[" + MODULE_VIDEO + ","
                + MODULE_VIDEO.replace("a", "b") + "],\"type\":4}");
        roundTrip(SearchVideodetailBean.class, "{\"list\":\"s1\",\"page\":2,\"videoList\":[" + MODULE_VIDEO + "],\"type\":4,"
                + "\"keyword\":\"s5\",\"mid\":\"s6\"}");
    }

    /** Drafts are equal when their video paths are; a draft with its category serializes. */
    @Test
    public void draftEqualityByVideoPath() throws Exception {
        Draft one = GSON.fromJson("{\"videoPath\":\"/v/1.mp4\",\"title\":\"a\"}", Draft.class);
        // The same videoPath with a different title and an added isPublic still compares equal, so
        // neither title nor isPublic takes part in equality.
        assertEquals(one, GSON.fromJson("{\"videoPath\":\"/v/1.mp4\",\"title\":\"b\",\"isPublic\":1}", Draft.class));
        assertNotEquals(one, GSON.fromJson("{\"videoPath\":\"/v/2.mp4\",\"title\":\"a\"}", Draft.class));
        // Comparing with a String checks that equals returns false for another type instead of
        // throwing.
        assertFalse(one.equals("/v/1.mp4"));
        // The nested videoCategory must be serializable as well, or writeObject throws
        // NotSerializableException.
        Draft categorized = GSON.fromJson("{\"videoPath\":\"/v/3.mp4\",\"videoCategory\":{\"id\":\"c1\",\"category_name\":\"c2\"}}", Draft.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(categorized);
        Draft back = (Draft) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(GSON.toJson(categorized), GSON.toJson(back));
    }
}
