package com.privera.cunke.api;

/**
 * 自定义Api服务器异常类
 */
public class ApiException extends RuntimeException {
}
