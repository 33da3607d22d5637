/*
 * Unchecked exception type that adds no fields, constructors or message.
 */
package com.aliyun.apsara.alivclittlevideo.api;

public class ApiException extends RuntimeException {
}
