/*
 * Shows all video categories in a grid, with two fixed entries (ids -1 and -2) ahead of the ones
 * passed in the intent, and highlights the entry at the intent's "index". Picking a fixed entry
 * closes the screen and posts a tab switch to tab 0 or 1 over EventBus. Any other entry opens
 * VideoTypeListActivity for that category. Tapping the exit icon or the root layout closes the
 * screen.
 */
package com.sydenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.util.StatusBarUtil;
import com.sydenex.video.R;
import com.sydenex.video.bean.VideoTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoTypeActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Grid contents: the fixed entries sit at positions 0 and 1, and the intent's categories
     * follow them.
     */
    private final List<VideoTypeInfo> videoTypes = new ArrayList<>();
    /**
     * Grid position drawn as selected; it counts the two fixed entries, so the first intent
     * category is index 2.
     */
    private int index;

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videoTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return videoTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call and styles it: white text on the select background
            // for the selected index, gray on the unselect background otherwise.
            View root = LayoutInflater.from(VideoTypeActivity.this).inflate(R.layout.view_video_tab_select, null);
            TextView textView = root.findViewById(R.id.tv_tab);
            textView.setText(videoTypes.get(position).getTypeName());
            if (index == position){
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_v_tab_select_bg));
                textView.setTextColor(getResources().getColor(R.color.white));
            }else {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_v_tab_unselect_bg));
                textView.setTextColor(getResources().getColor(R.color.text_gray));
            }
            return root;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiry_all_video_type);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.status_height);
        StatusBarUtil.applyDarkStatusBar(this, "0");
        GridView gridView = findViewById(R.id.grid_view);
        VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
        videoTypeInfo.setId(-1L);
        videoTypeInfo.setTypeName("最新");
        VideoTypeInfo videoTypeInfo2 = new VideoTypeInfo();
        videoTypeInfo2.setTypeName("推荐");
        videoTypeInfo2.setId(-2L);

        videoTypes.add(videoTypeInfo);
        videoTypes.add(videoTypeInfo2);
        List<VideoTypeInfo> titleList = (List<VideoTypeInfo>) getIntent().getSerializableExtra("videoTypeInfoList");
        // Categories from the intent's "videoTypeInfoList" are appended after the two fixed
        // entries.
        videoTypes.addAll(titleList);
        index =getIntent().getIntExtra("index",0);


        gridView.setAdapter(new TypeAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VideoTypeInfo typeInfo = videoTypes.get(i);
                // Id -1 maps to tab 0 and -2 to tab 1. The event is still posted because finish()
                // only requests closing, and the screen goes away after this handler returns.
                if (typeInfo.getId() == -1) {
                    finish();
                    EventBus.getDefault().post(new BaseMessageEvent.SwitchVideoTabMessage(0));
                }else if (typeInfo.getId() == -2) {
                    finish();
                    EventBus.getDefault().post(new BaseMessageEvent.SwitchVideoTabMessage(1));
                }
                else {
                    // Opens the category list with its id, flag and name; this screen stays open
                    // beneath it.
                    Intent intent = new Intent(VideoTypeActivity.this, VideoTypeListActivity.class);
                    intent.putExtra("id", typeInfo.getId());
                    intent.putExtra("flag", typeInfo.getFlag());
                    intent.putExtra("titleName", typeInfo.getTypeName());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_exit).setOnClickListener(this);
        // A tap on the root layout outside the grid closes the screen, the same as the exit icon.
        findViewById(R.id.ll_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_exit) {
            finish();
        } else if (view.getId() == R.id.ll_root) {
            finish();
        }
    }
}
