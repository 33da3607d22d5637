/*
 * Carries a status code plus lastID and nextID strings as plain fields with matching getters and
 * setters; res reads 0 and the IDs null until set.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

public class VideoNextBean {

    private String lastID;
    private String nextID;
    private int res;

    public String getLastID() {
        return lastID;
    }

    public void setLastID(String lastID) {
        this.lastID = lastID;
    }

    public String getNextID() {
        return nextID;
    }

    public void setNextID(String nextID) {
        this.nextID = nextID;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
