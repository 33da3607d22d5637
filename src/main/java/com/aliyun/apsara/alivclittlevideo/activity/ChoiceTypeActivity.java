/*
 * Shows a list of categories handed in through the launching intent and returns the tapped one to
 * the caller. Whether the "categories" extra is present chooses the mode. If it is, the screen
 * lists video categories and answers under key "category" with result code 230. Otherwise it lists
 * "scenicSpotType" and answers under that same key with code 240.
 */
package com.aliyun.apsara.alivclittlevideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.adapter.VideoTypeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aliyun.svideo.editor.bean.VideoCategory;

import java.util.ArrayList;

/**
 * 选择视频分类或景区分类
 */
public class ChoiceTypeActivity extends AppCompatActivity {

    private ArrayList<VideoCategory> categories;

    /**
     * Read only when categories is null. It can itself be null if the caller sends neither extra.
     */
    private ArrayList<VideoCategory> scenicSpotType;

    private TextView tvTitle;

    private RecyclerView rvType;

    private ImageView ivBack;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_video_type);
        initView();
    }

    private void initView() {
        categories = getIntent().getParcelableArrayListExtra("categories");
        scenicSpotType = getIntent().getParcelableArrayListExtra("scenicSpotType");
        this.ivBack = findViewById(R.id.back);
        this.rvType = findViewById(R.id.rv_type);
        this.tvTitle = findViewById(R.id.tv_title);

        // Finishing here sets no result, so the caller receives the default cancelled result and
        // no category.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoTypeAdapter videoTypeAdapter = new VideoTypeAdapter();
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(videoTypeAdapter);

        // This null check picks the title and the data. The click handler repeats it, so the reply
        // matches the list that was shown.
        if (categories != null) {
            tvTitle.setText("选择视频分类");
            videoTypeAdapter.setNewData(categories);
        } else {
            tvTitle.setText("选择景区分类");
            videoTypeAdapter.setNewData(scenicSpotType);
        }

        videoTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list given to
                // setNewData above.
                VideoCategory category = (VideoCategory) adapter.getData().get(position);
                Intent intent = new Intent();
                if (categories != null) {
                    intent.putExtra("category", (Parcelable) category);
                    // The distinct codes 230 and 240 let the caller's onActivityResult tell which
                    // kind of choice came back.
                    setResult(230, intent);
                } else {
                    intent.putExtra("scenicSpotType", (Parcelable) category);
                    setResult(240, intent);
                }
                finish();
            }
        });
    }
}
