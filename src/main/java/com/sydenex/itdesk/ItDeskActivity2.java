/*
 * Collects an IT help-desk report (issue type, business type, description, contact, phone, a
 * free-text topic and up to five images) and posts it through the ItApi service. Tapping one of
 * three report tiles sets issueType and a matching sample hint; tapping tv_commit runs submit,
 * which validates the form and then sends it as text parts only or, when images are selected,
 * first compresses them with Luban and sends them as multipart "file" parts. selectedImages and
 * pickerItems are kept in step: the grid shows one tile per selected image, plus the shared camera
 * tile at the end while fewer than five are shown. onActivityResult rebuilds both lists from the
 * picker and preview screens, and after a successful submit it resets the form. The submitting
 * flag blocks a second upload until a result or error callback clears it.
 */
package com.sydenex.itdesk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.KeyboardLayout;
import com.sydenex.base.comm.UImageGridActivity;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.itdesk.adapter.ImagePickerAdapter;
import com.sydenex.itdesk.base.ICreateIssueView;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.common.PickerItemInfo;
import com.sydenex.itdesk.presenter.IssueCommitPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ItDeskActivity2 extends BaseAppActivity implements TextWatcher, AdapterView.OnItemClickListener,
        ICreateIssueView {

    @BindView(R2.id.rl_report_1)
    View rl_report_1;

    @BindView(R2.id.iv_system_issue)
    ImageView iv_system_issue;
    @BindView(R2.id.rl_report_2)
    View rl_report_2;
    @BindView(R2.id.iv_system_needs)
    ImageView iv_system_needs;

    @BindView(R2.id.rl_report_3)
    View rl_report_3;

    @BindView(R2.id.iv_desk_support)
    ImageView iv_desk_support;

    @BindView(R2.id.et_issue_desc)
    EditText et_issue_desc;

    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;

    @BindView(R2.id.et_ydh)
    EditText et_ydh;

    @BindView(R2.id.et_contact)
    EditText et_contact;

    @BindView(R2.id.et_phone_number)
    EditText et_phone_number;

    @BindView(R2.id.gridView)
    MyGridView gridView;

    @BindView(R2.id.tv_commit)
    TextView tv_commit;

    @BindView(R2.id.rb_1)
    RadioButton rb_1;

    @BindView(R2.id.rb_2)
    RadioButton rb_2;

    /**
     * A single shared tile that opens the picker; it is removed and re-appended rather than
     * copied, so it can appear at most once if callers add it only after clearing or when it is
     * absent.
     */
    private final PickerItemInfo cameraItem = new PickerItemInfo();

    private ImagePickerAdapter imageAdapter;

    /**
     * Adapter data for the grid; index i matches selectedImages index i, and the camera tile, when
     * present, is always last.
     */
    private ArrayList<PickerItemInfo> pickerItems;
    /**
     * Static, so the screen position of et_contact is captured once and kept across instances of
     * this activity.
     */
    private static final int[] contactLocation = new int[2];
    /**
     * True from the start of an upload (or of image compression) until handleResult,
     * showSubmitResult or a compression error clears it; submit returns early while it is set.
     */
    private boolean submitting;

    @BindView(R2.id.scrollView)
    ScrollView scrollView;

    @BindView(R2.id.keyboardLayout)
    KeyboardLayout keyboardLayout;

    @BindView(R2.id.tv_desc_title)
    TextView tv_desc_title;

    /**
     * "100", "110" or "120", set by the three report tiles; an empty or null value means no tile
     * is chosen and submit refuses to send.
     */
    private String issueType;

    private ArrayList<ImageItem> selectedImages;

    /**
     * Captured at submit time with newlines removed, so the asynchronous compression callback
     * sends the text as it was when the user tapped submit.
     */
    private String description;

    /**
     * Must run after ButterKnife.bind, since every view it touches is a bound field.
     */
    private void initView() {
        et_issue_desc.addTextChangedListener(this);
        pickerItems = new ArrayList<>();

        // Marks this item as the resource tile (isResId() becomes true), which onItemClick uses to
        // tell it apart from image tiles.
        cameraItem.setResId(true);
        cameraItem.setResId(R.drawable.it_icon_camera);
        pickerItems.add(cameraItem);
        imageAdapter = new ImagePickerAdapter(pickerItems, this) {
            @Override
            public void removeItem(int position) {
                pickerItems.remove(position);
                selectedImages.remove(position);
                if (selectedImages.size() == 4) {
                    pickerItems.add(cameraItem);
                }
                imageAdapter.notifyDataSetChanged();
            }
        };
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            et_contact.setText(userInfo.getEmpName());
            et_phone_number.setText(userInfo.getPhone());
        }

        CommonUtils.getScreenHeight(this);
        CommonUtils.getNavigationBarHeight(this);

        new IssueCommitPresenter(this);
        // Returns true only for hardware Enter key events, consuming them; IME actions arrive with
        // a null event and keep their default handling.
        et_contact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // throttleFirst passes the first click and drops any others within one second, a second
        // guard alongside the submitting flag.
        RxView.clicks(tv_commit).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submit();
            }
        });
    }

    /**
     * Wraps a form value as a text/plain part for the multipart field map sent to creteIssue2.
     */
    private RequestBody toTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast naming the missing field and
     * stops, so only one message appears per tap.
     */
    public void submit() {
        if (submitting) return;
        if (TextUtils.isEmpty(issueType)) {
            showToast("请选择问题类型");
            return;
        }
        if (!(rb_1.isChecked() || rb_2.isChecked())) {
            showToast("请选择业务类型");
            return;
        }
        if (TextUtils.isEmpty(et_issue_desc.getText().toString().trim())) {
            showToast("请填写详情描述");
            return;
        }
        if (TextUtils.isEmpty(et_contact.getText().toString())) {
            showToast("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
            showToast("请填写联系电话");
            return;
        }
        // Only length is checked, so any 11 or more characters pass; a 10-digit entry is rejected.
        if (et_phone_number.getText().toString().length() < 11) {
            showToast("联系电话不能少于11位");
            return;
        }
        description = et_issue_desc.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            // Strips line breaks, e.g. "a\nb" becomes "ab"; a description of only newlines cannot
            // reach here because the trimmed-empty check above already rejected it.
            description = description.replaceAll("\n", "");
        }
        // With images, the busy flag and progress are set in the compressor's onStart; without
        // images, they are set directly in the else branch.
        if (selectedImages != null && selectedImages.size() > 0) {
            // 有图片
            List<String> files = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                files.add(selectedImages.get(i).path);
            }
            List<File> compressFiles = new ArrayList<>();
            //压缩图片
            Luban.Builder builder = Luban.with(this);
            builder.load(files);
            // ignoreBy(100) makes Luban leave images smaller than 100 KB uncompressed; output
            // files are written to the app's internal files directory.
            builder.ignoreBy(100);
            builder.setTargetDir(getFilesDir().getAbsolutePath());
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    submitting = true;
                    showProgress();
                }

                @Override
                public void onError(Throwable e) {
                    showToast("出错了");
                    dismissLoading();
                    submitting = false;
                }

                @Override
                public void onSuccess(File file) {
                    Log.e("MyTag===", file.getAbsolutePath());
                    // Luban reports one onSuccess per file, so the upload runs only when the count
                    // of compressed files reaches the count of selected images, e.g. the third
                    // callback for three images.
                    compressFiles.add(file);
                    // upload once every selected image has been compressed
                    if (compressFiles.size() >= selectedImages.size()) {
                        MultipartBody multipartBody = null;
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        if (compressFiles.size() > 0) {
                            for (File compressFile : compressFiles) {
                                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), compressFile);
                                // Every image goes under the same form field name "file", typed
                                // image/png, with the compressed file's own name.
                                builder.addFormDataPart("file", compressFile.getName(), requestFile);
                            }
                            builder.setType(MultipartBody.FORM);
                            multipartBody = builder.build();
                        }
                        Map<String, RequestBody> body = new HashMap<>();
                        body.put("empCode", toTextBody(UserManager.getInstance().getUserInfo().getEmpCode()));
                        body.put("orgName", toTextBody(UserManager.getInstance().getUserInfo().getOrgName()));
                        body.put("empName", toTextBody(et_contact.getText().toString()));
                        body.put("telephone", toTextBody(et_phone_number.getText().toString()));
                        body.put("description", toTextBody(description));
                        body.put("issueTypeId", toTextBody(issueType));
                        // rb_1 checked sends "10"; otherwise rb_2 must be checked, because submit
                        // already rejected the case with neither, so it sends "20".
                        body.put("serviceType", toTextBody(rb_1.isChecked() ? "10" : ("20")));
                        body.put("incTopic", toTextBody(et_ydh.getText().toString()));

                        ApiBuild.of(ItDeskActivity2.this)
                                .subscribeWithErrorCallback(ServiceHolder.getService(ItApi.class).creteIssue2(body,
                                        multipartBody != null ? multipartBody.parts() : null),
                                        new Consumer<DataInfo>() {
                                            @Override
                                            public void accept(DataInfo info) throws Exception {
                                                handleResult(info);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                showSubmitResult(false);
                                            }
                                        });
                    }
                }
            });
            builder.launch();
        } else {
            submitting = true;
            showProgress();

            Map<String, RequestBody> body = new HashMap<>();
            body.put("empCode", toTextBody(UserManager.getInstance().getUserInfo().getEmpCode()));
            body.put("orgName", toTextBody(UserManager.getInstance().getUserInfo().getOrgName()));
            body.put("empName", toTextBody(et_contact.getText().toString()));
            body.put("telephone", toTextBody(et_phone_number.getText().toString()));
            body.put("description", toTextBody(description));
            body.put("issueTypeId", toTextBody(issueType));
            body.put("serviceType", toTextBody(rb_1.isChecked() ? "10" : ("20")));
            body.put("incTopic", toTextBody(et_ydh.getText().toString()));
            // Text-only path with the same fields as the image path and null in place of the file
            // parts.
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ItApi.class).creteIssue2(body, null),
                    new Consumer<DataInfo>() {
                        @Override
                        public void accept(DataInfo dataInfo) throws Exception {
                            handleResult(dataInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showSubmitResult(false);
                        }
                    });

        }
    }

    /**
     * Called with the server reply in both submit paths; it always clears the busy flag and shows
     * the server message, and on success resets the type selection and opens the history screen
     * with request code 104.
     */
    public void handleResult(DataInfo info) {
        dismissLoading();
        submitting = false;
        showToast(info.getMsg());
        if (info.isSuccess()) {
            et_ydh.setText("");
            rl_report_1.setSelected(false);
            rl_report_2.setSelected(false);
            rl_report_3.setSelected(false);
            iv_system_issue.setSelected(false);
            iv_system_needs.setSelected(false);
            iv_desk_support.setSelected(false);
            issueType = "";
            rb_1.setChecked(false);
            rb_2.setChecked(false);
            // The description and images are not cleared here; onActivityResult clears them when
            // this screen returns with result code 104.
            startActivityForResult(new Intent(this, HistoryReport2.class), 104);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns from the history screen opened by onHistoryClick change nothing on the form.
        if (requestCode == 106) return;
        // Result code 104 clears the description and images, refills contact and phone from the
        // cached user, and leaves just the camera tile.
        if (resultCode == 104) {
            et_issue_desc.setText("");
            if (UserManager.getInstance().getUserInfo() != null) {
                et_phone_number.setText(UserManager.getInstance().getUserInfo().getPhone());
                et_contact.setText(UserManager.getInstance().getUserInfo().getEmpName());
            }
            pickerItems.clear();
            pickerItems.add(cameraItem);
            if (selectedImages != null) {
                selectedImages.clear();
            }
            imageAdapter.notifyDataSetChanged();
            return;
        }
        // From here pickerItems is rebuilt from selectedImages, so any result code not handled
        // below simply redraws the current selection.
        pickerItems.clear();
        if (resultCode == 1004) {
            // Codes 1004 and 1005 replace the whole selection, taken from different extras, and
            // only for picker launches (request code 102).
            if (data != null && requestCode == 102) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 102) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
        } else if (resultCode == 108) {
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }
            ArrayList<ImageItem> returnData = (ArrayList<ImageItem>) data.getSerializableExtra(
                    "extra_result_items");
            if (returnData != null) {
                for (ImageItem item : returnData) {
                    selectedImages.add(item);
                }
            }
        }

        if (selectedImages != null) {
            PickerItemInfo pickerItemInfo;
            for (ImageItem item : selectedImages) {
                pickerItemInfo = new PickerItemInfo();
                pickerItemInfo.setPath(item.path);
                pickerItems.add(pickerItemInfo);
            }
        }
        // The camera tile is appended only while fewer than five images are shown, e.g. three
        // images give four tiles and five images give five tiles with no camera.
        if (pickerItems.size() < 5) {
            pickerItems.add(cameraItem);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_desk2);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);

        // When the cached user has no phone number, it is fetched by employee code and written
        // both to the phone field and to the cached UserInfo, so later visits skip the request.
        if (UserManager.getInstance().getUserInfo() != null && TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) {
            ApiBuild.of(ItDeskActivity2.this).subscribe(ServiceHolder.getService(ItApi.class).
                            getUserInfo(UserManager.getInstance().getUserInfo().getEmpCode()),
                    new Consumer<DataInfo<UserInfo>>() {
                        @Override
                        public void accept(DataInfo<UserInfo> dataInfo) throws Exception {
                            if (dataInfo != null && dataInfo.getDatas() != null) {
                                et_phone_number.setText(dataInfo.getDatas().getMobile());
                                UserManager.getInstance().getUserInfo().setPhone(dataInfo.getDatas().getMobile());
                            }
                        }
                    });
        }

        // Sets the five-image cap on the shared ImagePicker instance; the five-tile limits in
        // removeItem and onActivityResult assume the same cap.
        ImagePicker.getInstance().setSelectLimit(5);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardLayout != null) {
            keyboardLayout.release();
        }
    }

    @OnClick(R2.id.tv_history)
    public void onHistoryClick(View view) {
        startActivityForResult(new Intent(this, HistoryReport2.class), 106);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera tile opens the picker, passing the current selection under "IMAGES" when any
        // image tile exists (more than one grid item).
        if (pickerItems.get(position).isResId()) {
            if (pickerItems.size() > 1) {
                Intent intent = new Intent(ItDeskActivity2.this, UImageGridActivity.class);
                intent.putExtra("IMAGES", selectedImages);
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(ItDeskActivity2.this, UImageGridActivity.class);
                startActivityForResult(intent, 102);
            }
        } else {
            // An image tile opens the preview-and-delete screen at its position, which is also its
            // index in selectedImages because the camera tile is always last.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectedImages);
            intent.putExtra("extra_from_items", true);
            intent.putExtra("selected_image_position", position);
            startActivityForResult(intent, 102);
        }
    }

    @OnClick(R2.id.rl_report_1)
    public void onReport1Click(View view) {
        // The three report handlers keep exactly one tile and its icon selected and set issueType
        // and a sample hint for that type.
        rl_report_1.setSelected(true);
        rl_report_2.setSelected(false);
        rl_report_3.setSelected(false);

        iv_system_issue.setSelected(true);
        iv_system_needs.setSelected(false);
        iv_desk_support.setSelected(false);

        issueType = "100";
        et_issue_desc.setHint("示范：\n" + "异常系统：OA\n" + "异常描述：密码遗忘登录不了OA，点击忘记密码没反应，请帮我解决。");
    }

    @OnClick(R2.id.rl_report_2)
    public void onReport2Click(View view) {
        rl_report_1.setSelected(false);
        rl_report_2.setSelected(true);
        rl_report_3.setSelected(false);
        iv_system_issue.setSelected(false);
        iv_system_needs.setSelected(true);
        iv_desk_support.setSelected(false);
        issueType = "110";
        et_issue_desc.setHint("示范：\n" + "建议系统：OA\n" + "建议描述：OA现在没地方看公司组织架构，每次发文的架构都不能体现出来。");
    }

    @OnClick(R2.id.rl_report_3)
    public void onReport3Click(View view) {
        rl_report_1.setSelected(false);
        rl_report_2.setSelected(false);
        rl_report_3.setSelected(true);
        iv_system_issue.setSelected(false);
        iv_system_needs.setSelected(false);
        iv_desk_support.setSelected(true);
        issueType = "120";
        et_issue_desc.setHint("示范：\n" + "支持内容：打印机\n" + "内容描述：C座4楼打印机无法打印，打印时提示无法连接，请帮我解决。");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 255, e.g. "12/255" after twelve characters.
        tv_letter_count.setText(String.format(Locale.getDefault(), "%d%s", s.length(), "/255"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reads the contact field's on-screen position only while the stored y is still 0, so
        // later focus changes keep the first measured position.
        if (contactLocation[1] == 0) {
            et_contact.getLocationOnScreen(contactLocation);
        }
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody body) {
        return ServiceHolder.getService(ItApi.class).isUrlEnable(body);

    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody body) {
        // Unlike the other calls, this one builds an ItApi service keyed by this class name
        // against BaseService1.getDataUrl().
        return ServiceHolder.createService(ItApi.class, ItDeskActivity2.class.getName(), BaseService1.getDataUrl())
                .leaveAppReport(body);
    }

    /**
     * The busy flag is always cleared here. The network error callbacks call this with false, which
     * only shows a failure toast.
     */
    @Override
    public void showSubmitResult(boolean success) {
        dismissLoading();
        submitting = false;
        showToast(success ? "提交成功" : "提交失败");
        // On success, only the topic field is cleared before the history screen opens with request
        // code 104; the issue type and business type stay selected.
        if (success) {
            et_ydh.setText("");
            startActivityForResult(new Intent(this, HistoryReport2.class), 104);
        }
    }
}
