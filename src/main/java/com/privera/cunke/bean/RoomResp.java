/*
 * Paging wrapper: request id, a list of Room, total count and page count.
 */
package com.privera.cunke.bean;

import java.util.List;

/**
 * 获取房间列表返回的信息的data部分
 */
public class RoomResp {
    public String RequestId;
    public List<Room> RoomList;
    public int TotalNum;
    public int TotalPage;
}
