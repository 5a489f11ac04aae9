/*
 * Shows one issue ticket chosen by the issueId intent extra. Once storage permission is held or
 * granted, loadIssue has IssueDetailPresenter fetch the ticket. The activity passes itself to the
 * presenter as the IssueDetailView whose methods take the results. showIssueDetail fills the text
 * fields, hides sections that have no data and requests the images for the picture URLs.
 * showPictures decodes base64 images into files under imageDir and opens them in an image browser
 * on tap, and onDestroy deletes those files.
 */
package com.sydenex.itdesk;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.manager.Router;
import com.sydenex.itdesk.adapter.ImagePickerAdapter;
import com.sydenex.itdesk.base.IssueDetailView;
import com.sydenex.itdesk.common.IssueInfo;
import com.sydenex.itdesk.common.PickerItemInfo;
import com.sydenex.itdesk.presenter.IssueDetailPresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题单明细
 */
public class IssueDetailActivity extends BaseActivity implements IssueDetailView {

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R2.id.tv_resolve)
    TextView tv_resolve;
    @BindView(R2.id.tv_contact)
    TextView tv_contact;
    @BindView(R2.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R2.id.tv_issue_content)
    TextView tv_issue_content;
    @BindView(R2.id.tv_add_issue_desc)
    TextView tv_add_issue_desc;
    @BindView(R2.id.myGridView)
    MyGridView myGridView;
    @BindView(R2.id.tv_add_issue)
    TextView tv_add_issue;
    @BindView(R2.id.tv_photo)
    TextView tv_photo;
    @BindView(R2.id.tv_comment)
    TextView tv_comment;
    @BindView(R2.id.tv_comment_detail)
    TextView tv_comment_detail;


    /**
     * It is created only in loadIssue; showIssueDetail calls uploadPictures on it, so it must
     * exist before any detail arrives.
     */
    private IssueDetailPresenter presenter;

    //解码后的图片保存目录
    private final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "UCT"
            + File.separator;
    /**
     * Holds the absolute paths written by the latest showPictures call, in input order. The grid
     * click handler indexes it by position, and onDestroy deletes each file.
     */
    private ArrayList<String> imagePaths;

    /**
     * Both call sites run only after storage permission is confirmed, because images are later
     * written to imageDir.
     */
    private void loadIssue(String issueId) {
        presenter = new IssueDetailPresenter(this);
        presenter.loadIssueDetail(issueId);
        showProgress();
    }

    @Override
    public void showEmptyView() {
        // Only ends the loading indicator; view sv stays as the layout set it, because only
        // showIssueDetail makes it visible.
        dismissLoading();
    }

    @Override
    public void showPictures(List<String> base64Images) {
        //先将base64图片解码，并本地存储.
        File dir = new File(imageDir);
        // The mkdirs result is not checked. If the folder can't be made, each FileOutputStream
        // below throws FileNotFoundException, which is caught.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (base64Images != null && base64Images.size() > 0) {
            //待预览图片列表。
            ArrayList<PickerItemInfo> imageList = new ArrayList<>();
            imagePaths = new ArrayList<>(base64Images.size());
            for (String base64Image : base64Images) {
                //生成文件名称
                String fileName = System.currentTimeMillis() + "_" + imagePaths.size() + ".png";
                File file = new File(imageDir + fileName);
                //file的地址
                String filePath = file.getAbsolutePath();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // Decodes with Base64.DEFAULT; the .png name is used whatever the decoded
                    // bytes are.
                    fileOutputStream.write(Base64.decode(base64Image, Base64.DEFAULT));
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This also runs when the write failed, so entry n of imageList and imagePaths
                // always belongs to base64Images entry n.
                PickerItemInfo imageInfo = new PickerItemInfo();
                imageInfo.setPath(filePath);
                imageList.add(imageInfo);
                imagePaths.add(filePath);
            }
            // Replaces the URL-based adapter that showIssueDetail may have set with one over the
            // local files.
            ImagePickerAdapter imagePickerAdapter = new ImagePickerAdapter(imageList, this, true, true);
            myGridView.setAdapter(imagePickerAdapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The viewer class is looked up by name through Router and gets the tapped
                    // position, every saved path and isLocal=true. For example, position 2 opens
                    // the third path in imagePaths.
                    Intent intent = new Intent(IssueDetailActivity.this, Router.getRouterClass("ImageBrowserActivity"));
                    intent.putExtra("index", position);
                    intent.putExtra("imageList", imagePaths.toArray(new String[0]));
                    intent.putExtra("isLocal", true);
                    startActivity(intent);
                }
            });

        }
        // This is only a hint to the runtime to collect the decoded byte arrays.
        System.gc();
    }

    @OnClick(R2.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        // A missing extra gives null, which shows the title as 编号：null and is passed on to
        // loadIssue.
        final String issueId = getIntent().getStringExtra("issueId");
        tv_title.setText(String.format("%s%s", "编号：", issueId));
        // Only write access is checked here, but both write and read are requested when it is
        // missing.
        if (PermissionsUtil.hasPermission(IssueDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            loadIssue(issueId);
        } else {
            PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo(
                    "权限申请",
                    "当前应用缺少必要权限。\n \n "
                            + "请点击 \"设置\""
                            + "-\"权限\"-打开存储权限。",
                    "取消",
                    "设置"
            );
            // Denial closes the screen, so loadIssue never runs without storage access.
            PermissionsUtil.requestPermission(IssueDetailActivity.this, new PermissionListener() {
                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    finish();
                }

                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    loadIssue(issueId);
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the decoded copies so they don't outlive the screen; only paths from the last
        // showPictures batch are known here.
        if (imagePaths != null && imagePaths.size() > 0) {
            for (String filePath : imagePaths) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        System.gc();
    }

    @Override
    public void showIssueDetail(IssueInfo issueInfo) {
        // A null issueInfo only ends loading, and the content view sv is left as the layout set
        // it.
        dismissLoading();
        if (issueInfo != null) {
            findViewById(R.id.sv).setVisibility(View.VISIBLE);
            tv_create_time.setText(issueInfo.getCreateTimeStr());
            //有处理结果则显示，否则隐藏。
            if (TextUtils.isEmpty(issueInfo.getSolution())) {
                // It hides the solution text together with view tv_4.
                tv_resolve.setVisibility(View.GONE);
                findViewById(R.id.tv_4).setVisibility(View.GONE);
            } else {
                tv_resolve.setText(issueInfo.getSolution());
            }
            tv_contact.setText(issueInfo.getEmpName());
            tv_phone_number.setText(issueInfo.getEmpTel());
            tv_issue_content.setText(issueInfo.getDescription());
            //如果有补充问题
            if (!TextUtils.isEmpty(issueInfo.getAddPromble())) {
                tv_add_issue_desc.setText(issueInfo.getAddPromble());
            } else {
                tv_add_issue_desc.setVisibility(View.GONE);
                tv_add_issue.setVisibility(View.GONE);
            }
            // With no picture URLs, only tv_photo is hidden and no image request is made.
            if (issueInfo.getPicUrl() == null || issueInfo.getPicUrl().size() == 0) {
                tv_photo.setVisibility(View.GONE);
            } else {
                ArrayList<PickerItemInfo> imageList = new ArrayList<>();
                for (String imageUrl : issueInfo.getPicUrl()) {
                    PickerItemInfo imageInfo = new PickerItemInfo();
                    imageInfo.setPath(imageUrl);
                    imageList.add(imageInfo);
                }
                //请求图片内容
                presenter.uploadPictures(issueInfo.getPicUrl());
                ImagePickerAdapter imagePickerAdapter = new ImagePickerAdapter(imageList, this, true);
                myGridView.setAdapter(imagePickerAdapter);
            }
            // An empty comment hides both the heading view and the detail text.
            if (TextUtils.isEmpty(issueInfo.getComment())) {
                tv_comment.setVisibility(View.GONE);
                tv_comment_detail.setVisibility(View.GONE);
            } else {
                tv_comment_detail.setText(issueInfo.getComment());
            }
        }
    }
}
