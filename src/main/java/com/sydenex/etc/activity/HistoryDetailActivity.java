/*
 * Shows one suggestion record that arrives as a Serializable intent extra: its subject, detail,
 * type icon, creation time, attached images and, unless the caller asks to hide it, the manager's
 * reply. onCreate inflates the layout, binds the views, reads the "suggest_info" and "type"
 * extras, then calls showHistoryInfo. That method fills every view and wires taps on grid images
 * to an image browser activity, which Router resolves by name.
 */
package com.sydenex.etc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.Router;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.adapter.ImagePickerAdapter;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.bean.UploadImageInfo;
import com.sydenex.etc.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryDetailActivity extends BaseSwipeBackActivity {
  @BindView(R2.id.tv_title_2)
  TextView tv_title_2;
  @BindView(R2.id.tv_content_1)
  TextView tv_content_1;
  @BindView(R2.id.tv_time)
  TextView tv_time;
  @BindView(R2.id.iv_type)
  ImageView iv_type;
  @BindView(R2.id.mgv)
  MyGridView mgv;
  @BindView(R2.id.iv_avatar)
  ImageView iv_avatar;
  @BindView(R2.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R2.id.tv_job)
  TextView tv_job;
  @BindView(R2.id.tv_reply_time)
  TextView tv_reply_time;
  @BindView(R2.id.tv_reply_content)
  TextView tv_reply_content;

  /**
   * Set from the boolean "type" extra before showHistoryInfo runs, which then hides the reply
   * views or fills them.
   */
  private boolean hideReply;

  private void showHistoryInfo(final SuggestHistoryInfo historyInfo) {
    // A missing extra returns here and leaves the bound views as the layout defines them.
    if (null == historyInfo) return;
    tv_title_2.setText(historyInfo.getSubject());
    tv_content_1.setText(historyInfo.getDetail());
    // A type of 3 selects manage_btn_complaint and 2 selects manage_icon_aspirations; any other
    // value, including 0 or 1, falls through to manage_btn_suggest.
    iv_type.setImageResource(historyInfo.getType() == 3 ? R.drawable.manage_btn_complaint : historyInfo.getType() == 2 ? R.drawable.manage_icon_aspirations : R.drawable.manage_btn_suggest);
    // The same formatter is used again for the reply time in the else branch below.
    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
    tv_time.setText(format.format(historyInfo.getCreateTime()));
    // Each attached file path is wrapped in an UploadImageInfo in list order; a null file list
    // leaves the grid empty.
    ArrayList<UploadImageInfo> images = new ArrayList<>();
    if (historyInfo.getSuggestFilesVo() != null) {
      for (SuggestHistoryInfo.SuggestFilesVo vo : historyInfo.getSuggestFilesVo()) {
        UploadImageInfo info = new UploadImageInfo();
        info.setPath(vo.getFilePath());
        images.add(info);
      }
    }
    ImagePickerAdapter adapter = new ImagePickerAdapter(images, this, false,false);
    mgv.setAdapter(adapter);
    mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The URL array is rebuilt from the same file list on each tap, so the grid position
        // passed as "index" points to the same entry the grid shows.
        if (historyInfo.getSuggestFilesVo() != null) {
          String[] urls = new String[historyInfo.getSuggestFilesVo().size()];
          for (int i = 0; i < historyInfo.getSuggestFilesVo().size(); i++) {
            SuggestHistoryInfo.SuggestFilesVo vo = historyInfo.getSuggestFilesVo().get(i);
            urls[i] = vo.getFilePath();
          }
          Intent intent = new Intent(HistoryDetailActivity.this, Router.getRouterClass("ImageBrowserActivity"));
          intent.putExtra("index", position);
          intent.putExtra("imageList", urls);
          startActivity(intent);
        }
      }
    });
    // Hiding the reply skips every manager field, so the reply views keep their layout defaults.
    if (hideReply) {
      findViewById(R.id.rl_4).setVisibility(View.GONE);
      findViewById(R.id.tv_2).setVisibility(View.GONE);
    } else {
      tv_user_name.setText(historyInfo.getManagerName());
      tv_job.setText(historyInfo.getManagerPosition());
      tv_reply_content.setText(historyInfo.getManagerReply());
      tv_reply_time.setText(format.format(historyInfo.getUpdateTime()));
      ImageHelper.getInstance().loadWithError(this, iv_avatar, historyInfo.getManagerPhoto(), com.sydenex.base.R.drawable.b_headportrait_bg);
    }
  }

  @OnClick(R2.id.e_iv_back)
  public void onBack(View view) {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history_detail);
    adjustStatusBarPadding(R.id.status_inflater);
    // Binding must follow setContentView so that the bound ids exist in the inflated layout.
    ButterKnife.bind(this);
    SuggestHistoryInfo info = (SuggestHistoryInfo) getIntent().getSerializableExtra("suggest_info");
    //true 表示不显示回复
    hideReply = getIntent().getBooleanExtra("type", false);
    showHistoryInfo(info);
  }
}
