// Stand-in for PlayerConfig of the Aliyun player SDK 5.x (vendor AAR, not served by any registry).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
}
