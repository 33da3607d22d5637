// Stand-in for ErrorCode of the Aliyun player SDK 5.x (vendor AAR, not served by any registry).
package com.aliyun.player.bean;

public enum ErrorCode {ERROR_SERVER_POP_TOKEN_EXPIRED, ERROR_UNKNOWN}
