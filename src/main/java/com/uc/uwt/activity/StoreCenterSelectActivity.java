/*
 * Lets the user pick a distribution center from a server list that is filtered by a live search
 * box. Every text change re-queries findCenter with the current keyword, plus the caller's "start"
 * flag and "code" extra. A successful response replaces the whole adapter list. Tapping a row
 * returns that StoreCenterInfo to the caller under "result" with RESULT_OK and closes the screen.
 * The initial empty-keyword load fills the list before any typing.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.uc.uwt.bean.StoreCenterInfo;
import com.uc.uwt.service.ApiService;

/**
 * 选择分拨中心(始发 start=true；目的 start=false，按始发中心 code 过滤)，结果以 "result" 返回
 */
public class StoreCenterSelectActivity extends BaseSwipeBackActivity {
    private BaseQuickAdapter<StoreCenterInfo, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("搜索分拨中心");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(search);
        root.addView(recyclerView);
        setContentView(root);
        // Rows use the platform simple_list_item_1 layout and show only the org name in its text1
        // view.
        adapter = new BaseQuickAdapter<StoreCenterInfo, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, StoreCenterInfo item) {
                helper.setText(android.R.id.text1, item.getOrgName());
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The item is read from the adapter's current data at tap time, so it always comes
            // from the most recent successful load.
            setResult(RESULT_OK, new Intent().putExtra("result", adapter.getData().get(position)));
            finish();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit issues a new request, including clearing the box, which sends an
                // empty keyword and reloads the unfiltered list.
                load(s.toString());
            }
        });
        load("");
    }

    private void load(String keyword) {
        RequestBuild build = RequestBuild.create();
        build.put("orgName", keyword);
        // The boolean extra defaults to true when absent and is sent as 1 or 0, e.g. start=false
        // gives 0.
        build.put("start", getIntent().getBooleanExtra("start", true) ? 1 : 0);
        // getStringExtra returns null when the caller passed no "code", so the request then
        // carries a null start center code.
        build.put("startCenterCode", getIntent().getStringExtra("code"));
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).findCenter(build.build()), info -> {
            if (info.isSuccess()) {
                // setNewData replaces rather than appends; on a failed response the previous list
                // stays visible and only the message is toasted.
                adapter.setNewData(info.getDatas());
            } else {
                showToast(info.getMsg());
            }
        });
    }
}
