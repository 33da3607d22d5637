// Stand-in for AliPlayerFactory of the Aliyun player SDK 5.x (vendor AAR, not served by any registry).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer();
    }
}
