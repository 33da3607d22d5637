/*
 * Runs a full-screen live-room screen. onCreate removes the title bar, keeps the display awake,
 * inflates the room layout and binds its views with ButterKnife. onViewClicked finishes on the
 * close icon and, on the subscriber button, opens a shop popup through PopUtils, anchored on the
 * main frame. The popup is kept in shopPop so the shared listener can dismiss it later.
 */
package com.privera.cunke.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privera.cunke.R;
import com.privera.cunke.utils.PopUtils;
import com.privera.cunke.widget.MyPopWindown;
import com.privera.cunke.widget.RoundImageView;

public class LiveRoomPlayActivity extends AppCompatActivity {

    private static final String TAG = "LiveRoomPlayActivity";

    @Bind(R.id.user_photo)
    RoundImageView userPhoto;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_count)
    TextView userCount;
    @Bind(R.id.rl_user)
    RelativeLayout rlUser;
    @Bind(R.id.focus)
    Button focus;
    @Bind(R.id.subscriber)
    Button subscriber;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.main)
    FrameLayout main;
    private boolean isPause = false;
    /**
     * shopPop is null until the first subscriber tap and is overwritten on each later tap.
     */
    private MyPopWindown shopPop;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; the framework throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keep-screen-on holds only while this window is visible, so no wake lock is needed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_alivc_room_pusher);
        // This class extends AppCompatActivity directly, so it binds its own fields here. Touching
        // them before this call would hit null.
        ButterKnife.bind(this);

        String roomId = getIntent().getStringExtra("roomId");
        String streamerId = getIntent().getStringExtra("streamerId");
        String profile_photo = getIntent().getStringExtra("profile_photo");
        String nickname = getIntent().getStringExtra("nickname");
        String anchorId = getIntent().getStringExtra("anchor_member_id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @OnClick({R.id.subscriber, R.id.iv_close, R.id.focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.focus:
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.subscriber:
                // The listener passed in dismisses whatever popup shopPop holds when it is
                // clicked.
                shopPop = PopUtils.ShopPop_zhibo(this, main, listener);
                break;
        }
    }

    /**
     * Created with the instance, before onCreate, and shared with every popup made here. The null
     * check covers a click before any popup has been stored.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (shopPop != null)
                shopPop.dissmiss();
        }
    };

}
