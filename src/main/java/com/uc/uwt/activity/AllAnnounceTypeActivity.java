/*
 * Shows every announcement type in a grid and highlights the one given by the "index" extra. The
 * list is read once from the AnnounceData singleton, and the adapter reads from that same list.
 * Tapping a cell posts a MessageEvent.AnnounceSelect with the tapped position on the default
 * EventBus and then closes the screen. The back views close it without posting anything.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.common.AnnounceData;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.utils.StatusBarUtil;
import com.sydenex.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllAnnounceTypeActivity extends BaseActivity {
    @BindView(R.id.typeGrid)
    GridView gridView;

    /**
     * The highlighted position is set once from the intent and never changes, because a tap
     * finishes the activity.
     */
    private int selectedIndex;
    private List<AnnounceParentInfo> announceTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_announce_type_all);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.titleBar);
        StatusBarUtil.setStatusBarMode(this, "0");

        // A missing extra gives 0, which highlights the first type.
        selectedIndex = getIntent().getIntExtra("index", 0);

        // The adapter has one cell per list entry, so a grid position is also an index into this
        // list.
        announceTypes = AnnounceData.getInstance().getAnnouncements();
        gridView.setAdapter(new TypeAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            MessageEvent.AnnounceSelect select = new MessageEvent.AnnounceSelect();
            // The posted index is the tapped grid position, which is the same as the index in
            // announceTypes.
            select.index = position;
            EventBus.getDefault().post(select);
            finish();
        });

    }

    /**
     * Both back views only close the screen, so no selection event is sent.
     */
    @OnClick({R.id.backLayout2, R.id.backLayout})
    public void onExit(View v) {
        finish();
    }

    /**
     * Supplies one cell per announcement type; each item id is the cell's position.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return announceTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return announceTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so views are not
            // recycled.
            convertView = LayoutInflater.from(AllAnnounceTypeActivity.this).inflate(R.layout.announce_type_item_big, null);
            TextView textView = convertView.findViewById(R.id.text);
            textView.setText(announceTypes.get(position).getTypeName());
            // The selected cell uses the second background with white text; all other cells use
            // the plain background with 333 text.
            if (selectedIndex == position) {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.announce_type_background2));
                textView.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.announce_type_background));
                textView.setTextColor(getResources().getColor(R.color.color_333));
            }
            return convertView;
        }
    }

}
