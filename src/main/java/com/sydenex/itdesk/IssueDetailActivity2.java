/*
 * Shows one IT-desk issue fetched by id and lets the user send either a reason it is unresolved or
 * a satisfaction rating for it. onCreate binds the views and reads the issueId extra. Once storage
 * permission is held or granted, it calls loadIssueDetail, which requests the detail, wires the
 * two action buttons and passes the response to showIssueInfo for rendering. Both submit methods
 * post through the same ApiBuild path and end in onSubmitResult, which on success posts a list
 * refresh event and closes the screen. The key captured in loadIssueDetail is the one the button
 * handlers send.
 */
package com.sydenex.itdesk;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.itdesk.adapter.ImagePickerAdapter2;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.common.IssueInfo2;
import com.sydenex.itdesk.common.PickerItemInfo;
import com.sydenex.itdesk.fragment.BaseListFragment2;
import com.sydenex.itdesk.widget.AddDescPopupWindow;
import com.sydenex.itdesk.widget.CommentPopupWindow;

import io.reactivex.functions.Consumer;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IssueDetailActivity2 extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R2.id.tv_add_issue)
    TextView tv_add_issue;
    @BindView(R2.id.tv_add_issue_desc)
    TextView tv_add_issue_desc;
    @BindView(R2.id.tv_resolve)
    TextView tv_resolve;
    @BindView(R2.id.et_contact)
    TextView tv_contact;
    @BindView(R2.id.et_phone_number)
    TextView tv_phone_number;
    @BindView(R2.id.tv_photo)
    TextView tv_photo;
    @BindView(R2.id.tv_issue_content)
    TextView tv_issue_content;
    @BindView(R2.id.tv_comment)
    TextView tv_comment;
    @BindView(R2.id.tv_comment_detail)
    TextView tv_comment_detail;
    @BindView(R2.id.mgv)
    MyGridView myGridView;
    @BindView(R2.id.ll_cljl)
    LinearLayout ll_cljl;
    @BindView(R2.id.tv_ydh)
    TextView tv_ydh;
    @BindView(R2.id.issue_comment_wrapper)
    LinearLayout issue_comment_wrapper;
    @BindView(R2.id.tv_unsolved)
    TextView tv_unsolved;
    @BindView(R2.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Files that onDestroy deletes if they still exist; when the list is null or empty, nothing is
     * deleted.
     */
    private ArrayList<String> tempFilePaths;

    /**
     * Id of the issue on screen; it is 0 when the launching intent has no issueId extra, and that
     * 0 is still sent as the request key.
     */
    long issueId;

    public IssueDetailActivity2() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AppFiles"
                + File.separator;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail2);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        issueId = getIntent().getLongExtra("issueId", 0);
        // Only write permission is checked, but write and read are both requested; a denial
        // finishes the activity before any load, so no buttons get listeners.
        if (!PermissionsUtil.hasPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请",
                    "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开存储权限。", "取消", "设置");
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // 权限允许
                    loadIssueDetail(issueId);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    // 权限拒绝
                    finish();
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, tipInfo);
        } else {
            loadIssueDetail(issueId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tempFilePaths != null && tempFilePaths.size() > 0) {
            for (String filepath : tempFilePaths) {
                File file = new File(filepath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        System.gc();

    }

    /**
     * Sends empCode and key to getIssueDetail2 and shows progress until a callback dismisses it,
     * then attaches the two action-button listeners that reuse the same key.
     */
    private void loadIssueDetail(long key) {

        showProgress();
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("key", key);
        CommonRequestBody requestBody = builder.build();
        // Success hands the payload, which may be null, to showIssueInfo; failure only dismisses
        // the progress indicator, so the sv container that showIssueInfo reveals stays as the
        // layout left it.
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).getIssueDetail2(requestBody),
                new Consumer<DataInfo<IssueInfo2>>() {
                    @Override
                    public void accept(DataInfo<IssueInfo2> issueInfoDataInfo) throws Exception {
                        showIssueInfo(issueInfoDataInfo.getDatas());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFailed();
                    }
                });
        // Listeners are attached here rather than in onCreate, so the buttons only respond once
        // the permission path has reached this method. The unresolved button opens a bottom popup
        // and dims the window to 0.6 alpha; saving sends the text with the captured key and the
        // current user's empCode, then shows progress until onSubmitResult dismisses it.
        bindClick(tv_unsolved, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AddDescPopupWindow addDescPopupWindow = new AddDescPopupWindow((BaseActivity) getAppCompatActivity()) {
                    @Override
                    public void saveDescription(String editTextDesc) {
                        submitUnfinishedReason(String.valueOf(key), editTextDesc, UserManager.getInstance().getUserInfo().getEmpCode());
                        showProgress();
                    }
                };
                addDescPopupWindow.showAtLocation(getAppCompatActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                ((BaseActivity) getAppCompatActivity()).setWindowAlpha(0.6f);
            }
        });
        // The rating popup follows the same pattern: submitComment supplies the text and a score,
        // which are forwarded unchanged to submitSatisfaction.
        bindClick(tv_confirm, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CommentPopupWindow commentPopupWindow = new CommentPopupWindow((BaseActivity) getAppCompatActivity()) {
                    @Override
                    public void submitComment(String editTextDesc, int score) {
                        submitSatisfaction(String.valueOf(key), editTextDesc, UserManager.getInstance().getUserInfo().getEmpCode(), score);
                        showProgress();
                    }
                };
                commentPopupWindow.showAtLocation(getAppCompatActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                ((BaseActivity) getAppCompatActivity()).setWindowAlpha(0.6f);
            }
        });
    }

    /**
     * Posts key, empCode, score and incSatisfactionContent to comment2; any response that reaches
     * the success consumer counts as success, whatever the DataInfo holds.
     */
    public void submitSatisfaction(String key, String editTextDesc, String empCode, int starRate) {
        RequestBuild builder = RequestBuild.create();
        builder.put("key", key);
        builder.put("empCode", empCode);
        builder.put("score", starRate);
        builder.put("incSatisfactionContent", editTextDesc);
        CommonRequestBody requestBody = builder.build();

        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).comment2(requestBody),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        onSubmitResult(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitResult(false);
                    }
                });
    }

    /**
     * Only hides the progress indicator; no message is shown for a failed load.
     */
    public void onLoadFailed() {
        dismissLoading();
    }

    /**
     * Posts key, empCode and notFinishedReason to comment3 and reports through onSubmitResult in
     * the same way as submitSatisfaction.
     */
    public void submitUnfinishedReason(String key, String editTextDesc, String empCode) {
        RequestBuild builder = RequestBuild.create();
        builder.put("key", key);
        builder.put("empCode", empCode);
        builder.put("notFinishedReason", editTextDesc);
        CommonRequestBody requestBody = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).comment3(requestBody),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        onSubmitResult(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitResult(false);
                    }
                });
    }

    /**
     * Always dismisses progress first. On success it posts a RefreshMessage so the issue list can
     * reload, then closes this screen. On failure it only shows a toast, so the user can retry
     * from the same screen.
     */
    private void onSubmitResult(boolean b) {
        dismissLoading();
        if (b) {
            showToast("提交成功");
            EventBus.getDefault().post(new BaseListFragment2.RefreshMessage());
            finish();
        } else {
            showToast("提交失败");
        }
    }

    @OnClick(R2.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Dismisses progress before the null check, so the indicator clears even when the payload is
     * null; in that case no view is changed.
     */
    public void showIssueInfo(IssueInfo2 info) {
        dismissLoading();

        if (info != null) {
            // The comment wrapper is shown only when status equals "2"; otherwise it is made
            // INVISIBLE, not GONE, so its space in the layout is kept.
            if ("2".equals(info.getStatus())) {
                issue_comment_wrapper.setVisibility(View.VISIBLE);
            } else {
                issue_comment_wrapper.setVisibility(View.INVISIBLE);
            }

            // A service type of exactly "10" checks rb_1; any other value, including null, checks
            // rb_2.
            if (TextUtils.equals(info.getServiceType(), "10")) {
                ((RadioButton) findViewById(R.id.rb_1)).setChecked(true);
            } else {
                ((RadioButton) findViewById(R.id.rb_2)).setChecked(true);
            }

            // Strips every "ymdd-" occurrence from the flow code before it is used in the title,
            // so "ymdd-123" is shown as "123".
            if (!TextUtils.isEmpty(info.getFlowCode())) {
                info.setFlowCode(info.getFlowCode().replace("ymdd-", ""));
            }

            // With no topic, both tv_ydh and its label view tv_9 are hidden, so no empty row is
            // left.
            if (TextUtils.isEmpty(info.getIncTopic())) {
                tv_ydh.setVisibility(View.GONE);
                findViewById(R.id.tv_9).setVisibility(View.GONE);
            } else {
                tv_ydh.setText(info.getIncTopic());
            }

            // Prefixes the cleaned flow code with the label text and reveals the sv container,
            // which happens only on this non-null path.
            tv_title.setText(String.format("%s%s", "编号：", info.getFlowCode()));
            findViewById(R.id.sv).setVisibility(View.VISIBLE);


            tv_create_time.setText(info.getCreateTimeStr());

            // An empty solution hides tv_resolve together with its label tv_4.
            if (TextUtils.isEmpty(info.getSolution())) {
                tv_resolve.setVisibility(View.GONE);
                findViewById(R.id.tv_4).setVisibility(View.GONE);
            } else {
                tv_resolve.setText(info.getSolution());
            }

            tv_contact.setText(info.getEmpName());
            tv_phone_number.setText(info.getTelephone());
            tv_issue_content.setText(info.getDescription());

            // The unresolved-reason block is shown only when a reason exists; otherwise both its
            // label and its text are hidden.
            if (!TextUtils.isEmpty(info.getNotFinishedReason())) {
                tv_add_issue_desc.setText(info.getNotFinishedReason());
            } else {
                tv_add_issue_desc.setVisibility(View.GONE);
                tv_add_issue.setVisibility(View.GONE);
            }

            List<IssueInfo2.IssueFilesForITSM> issuefileforitsm = info.getFileList();
            List<IssueInfo2.IssueFilesForITSM> issuefileforitsm2 = new ArrayList<>();

            // Only image attachments are shown in the grid
            if (issuefileforitsm != null && issuefileforitsm.size() > 0) {
                for (IssueInfo2.IssueFilesForITSM itsm : issuefileforitsm) {
                    String path = itsm.getFilePath();
                    // The match lowercases the path and checks its ending without a dot, so
                    // "a.PNG" and "scan.Jpeg" pass while "a.pdf" and a null path are dropped.
                    if (path != null && (path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg") || path.toLowerCase().endsWith("bmp"))) {
                        issuefileforitsm2.add(itsm);
                    }
                }
            }

            // With no images the photo label is hidden and the grid gets no adapter.
            if (issuefileforitsm2.size() == 0) {
                tv_photo.setVisibility(View.GONE);
            } else {
                ArrayList<PickerItemInfo> infos = new ArrayList();
                // paths is filled in the same order as infos, so the grid position clicked is also
                // the index into paths.
                final String[] paths = new String[issuefileforitsm2.size()];
                for (int i = 0; i < issuefileforitsm2.size(); i++) {
                    IssueInfo2.IssueFilesForITSM itsm = issuefileforitsm2.get(i);
                    PickerItemInfo info1 = new PickerItemInfo();
                    info1.setPath(itsm.getFilePath());
                    infos.add(info1);
                    paths[i] = itsm.getFilePath();
                }

                ImagePickerAdapter2 adapter2 = new ImagePickerAdapter2(infos, this, false, true);
                myGridView.setAdapter(adapter2);
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the routed image browser at the tapped index with the full path
                        // array, marked as remote images.
                        Intent intent = new Intent(IssueDetailActivity2.this, Router.getRouterClass("ImageBrowserActivity"));
                        intent.putExtra("index", position);
                        intent.putExtra("imageList", paths);
                        intent.putExtra("isLocal", false);
                        startActivity(intent);
                    }
                });
            }

            // With no satisfaction text, both the comment label and its detail view are hidden.
            if (TextUtils.isEmpty(info.getIncSatisfactionContent())) {
                tv_comment.setVisibility(View.GONE);
                tv_comment_detail.setVisibility(View.GONE);
            } else {
                tv_comment_detail.setText(info.getIncSatisfactionContent());
            }

            // Clearing first keeps a repeated call from stacking duplicate history rows.
            ll_cljl.removeAllViews();
            if (info.getProcessList() != null && info.getProcessList().size() > 0) {
                ll_cljl.setVisibility(View.VISIBLE);
                // The "处理记录" heading is added only when at least one process entry exists, with
                // 15dp left and 10dp vertical padding.
                TextView tt = new TextView(this);
                tt.setText("处理记录");
                tt.setTextColor(getResources().getColor(R.color.text_gray));
                tt.setTextSize(13);
                tt.setPadding(CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 10), 0, CommonUtils.dpToPx(this, 10));
                ll_cljl.addView(tt, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                List<IssueInfo2.IssueProcessLog> list = info.getProcessList();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    IssueInfo2.IssueProcessLog process = list.get(i);
                    // One row is inflated per process entry with no parent, and each row is added
                    // to ll_cljl even when its date is empty.
                    View v = getLayoutInflater().inflate(R.layout.view_jl, null);
                    TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                    TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                    TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                    TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
                    View v_1 = v.findViewById(R.id.v_1);
                    View v_2 = v.findViewById(R.id.v_2);
                    View v_3 = v.findViewById(R.id.v_3);
                    // A row with an empty operate date keeps the layout's default texts and
                    // connector styling, because all filling happens inside this branch.
                    if (!TextUtils.isEmpty(process.getOperateDate())) {

                        // Operate date is "date time": time goes to tv_1, date to tv_2
                        if (process.getOperateDate().split(" ").length > 1) {
                            // For an operate date "A B", tv_1 shows B and tv_2 shows A; a value
                            // without a space leaves both at their default text.
                            tv_1.setText(process.getOperateDate().split(" ")[1]);
                            tv_2.setText(process.getOperateDate().split(" ")[0]);
                        }
                        tv_3.setText("处理人:" + process.getOperatorName());
                        tv_4.setText(process.getUserlog());

                        // Timeline connectors: hide the line above the first entry and below the last
                        if (i == 0) {
                            // Trace with three entries: row 0 gets shape_cl_1, v_2 visible and v_3
                            // invisible; row 1 gets shape_cl_2 and keeps the inflated
                            // visibilities; row 2 gets shape_cl_2, v_2 invisible and v_3 visible.
                            // With a single entry, both v_2 and v_3 are invisible.
                            v_1.setBackgroundResource(R.drawable.shape_cl_1);
                            if (count == 1) {
                                v_2.setVisibility(View.INVISIBLE);
                            } else {
                                v_2.setVisibility(View.VISIBLE);
                            }
                            v_3.setVisibility(View.INVISIBLE);
                        } else if (i == (count - 1)) {
                            v_1.setBackgroundResource(R.drawable.shape_cl_2);
                            v_2.setVisibility(View.INVISIBLE);
                            v_3.setVisibility(View.VISIBLE);
                        } else {
                            v_1.setBackgroundResource(R.drawable.shape_cl_2);
                        }
                    }
                    ll_cljl.addView(v);
                }
            }
        }
    }
}
