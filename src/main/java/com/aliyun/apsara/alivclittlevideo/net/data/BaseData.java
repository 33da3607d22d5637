package com.aliyun.apsara.alivclittlevideo.net.data;

/**
 * 通用返回结果
 */
public class BaseData<T> {

    /**
     * 结果状态
     * <p>
     * 1：成功
     */
    public int res;

    /**
     * 异常文本描述
     */
    public String msg;

    /**
     * 返回数据
     */
    public T data;

    /**
     * 判断请求是否成功
     */
    public boolean isSuccessfull() {
        // Only a res of exactly 1 counts as success; every other value, including the default 0,
        // is failure.
        return res == 1;
    }

}
