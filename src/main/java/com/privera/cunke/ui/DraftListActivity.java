/*
 * Shows drafts in a vertical RecyclerView. onCreate reuses the report-category layout, sets the
 * title and attaches DraftAdapter. Its holders inflate item_draft rows and keep each row's title
 * text and cover image.
 */
package com.privera.cunke.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privera.cunke.R;
import com.privera.cunke.lib.BaseActivity;

public class DraftListActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_category);
        titleTv.setText("草稿箱");
        // RecyclerView measures and places no rows until a layout manager is set.
        // LinearLayoutManager stacks them vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new DraftAdapter());
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    class DraftAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the row's layout params resolve against it.
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_draft, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Each holder looks up its child views once, at creation, and registers itself as its row's
     * click listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv;
        ImageView cover;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.title);
            cover = itemView.findViewById(R.id.cover);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
