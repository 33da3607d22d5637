/*
 * Generic response wrapper holding data, res and msg; success means res equals 1.
 */
package com.privera.cunke.bean;

public class BaseData<T> {

    public T data;
    public int res;
    public String msg;

    /**
     * res 为 1 时表示请求成功
     */
    public boolean isSuccessfull() {
        if (res == 1) {
            return true;
        }
        return false;
    }

}
