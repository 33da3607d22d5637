/*
 * Declares an empty class with no fields, methods or state.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleVideoUploadAuthInfo {
}
