/*
 * Runs the IT desk report screen, where the user picks an issue or suggestion type, writes a
 * description, gives a contact name and phone number, attaches up to five images and submits.
 * onCreate binds the views, fetches the mobile number when the cached user lacks one, and calls
 * initView, which sets up the image grid, the keyboard shift and the throttled commit button.
 * submitIssue validates the fields, compresses any images with Luban and hands everything to
 * IssueCommitPresenter. onActivityResult rebuilds the grid from whatever the picker or preview
 * screens return, keeping pickerItems aligned with selectedImages. The ICreateIssueView methods at
 * the end supply request builders and take the submit result.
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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the description field's TextWatcher for the letter counter, as the grid's item click
 * listener, and as the ICreateIssueView given to the presenter.
 */
public class ItDeskActivity extends BaseAppActivity implements TextWatcher, AdapterView.OnItemClickListener ,ICreateIssueView{
    @BindView(R2.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R2.id.et_contact)
    EditText et_contact;
    @BindView(R2.id.iv_system_issue)
    ImageView iv_system_issue;
    @BindView(R2.id.rl_report_2)
    View rl_report_2;
    @BindView(R2.id.rl_report_1)
    View rl_report_1;
    @BindView(R2.id.gridView)
    MyGridView gridView;
    /**
     * Grid data: photo items in the same order as selectedImages, followed by cameraItem whenever
     * fewer than five photos are shown, so a photo's grid position is also its index in
     * selectedImages.
     */
    private ArrayList<PickerItemInfo> pickerItems;
    private ImagePickerAdapter imageAdapter;
    /**
     * One shared camera tile, flagged through setResId(true) so that isResId() tells it apart from
     * photo items; it is re-added by reference rather than recreated.
     */
    private final PickerItemInfo cameraItem = new PickerItemInfo();
    @BindView(R2.id.iv_system_needs)
    ImageView iv_system_needs;
    @BindView(R2.id.et_issue_desc)
    EditText et_issue_desc;
    /**
     * Type code sent with the commit; "10306" matches the default selection that onReport1Click
     * makes.
     */
    private String issueType = "10306";
    private int screenHeight;
    @BindView(R2.id.keyboardLayout)
    KeyboardLayout keyboardLayout;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    /**
     * Static, so the contact field's screen position measured on first focus is kept and reused by
     * later instances of this screen.
     */
    private static final int[] screenLocation = new int[2];


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_desk);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        // Only when a user is logged in but has no mobile number cached, the profile is fetched by
        // employee code; the number fills the phone field and is stored on the shared UserInfo so
        // that later visits skip the request.
        if (UserManager.getInstance().getUserInfo()!=null&&TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getMobile())){
            ApiBuild.of(this).subscribe(ServiceHolder.getService(ItApi.class).getUserInfo(UserManager.getInstance().getUserInfo().getEmpCode()), new Consumer<DataInfo<UserInfo>>() {
                @Override
                public void accept(DataInfo<UserInfo> info) throws Exception {
                    if (info!=null&&info.getDatas()!=null){
                        et_phone_number.setText(info.getDatas().getMobile());
                        UserManager.getInstance().getUserInfo().setMobile(info.getDatas().getMobile());
                    }

                }
            });
        }
        // Caps the shared picker at five selections, the same limit onActivityResult uses for the
        // grid.
        ImagePicker.getInstance().setSelectLimit(5);
        initView();
    }

    private void initView() {
        // Applies the issue type and its hint first, so issueType and the hint text start out
        // consistent.
        onReport1Click(null);
        et_issue_desc.addTextChangedListener(this);
        pickerItems = new ArrayList<>();
        cameraItem.setResId(true);
        cameraItem.setResId(R.drawable.it_icon_camera);
        pickerItems.add(cameraItem);
        // Removal drops the same index from both lists. If that leaves exactly 4 images, the grid
        // was full with no camera tile, so the tile is appended again; for example 5 photos become
        // 4 photos plus the camera. With 3 photos plus the camera, a removal leaves 2 photos and
        // the existing tile.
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
            et_phone_number.setText(userInfo.getMobile());
        }
        screenHeight = CommonUtils.getScreenHeight(this);
       topOffset = CommonUtils.getTopOffset(this);
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardChanged(boolean showKeyboard, int keyboardHeight) {
                // Skips repeated reports of the same keyboard state and any change while the
                // description field has focus, so only the contact and phone fields shift the
                // form.
                if (keyboardShown == showKeyboard||et_issue_desc.hasFocus()) return;
                keyboardShown = showKeyboard;
                if (showKeyboard) {
                    // Estimates how far down the contact and phone fields reach when the keyboard
                    // is open: the keyboard height, the contact field's measured y, the top offset
                    // and two field heights.
                    int total = keyboardHeight + screenLocation[1]+topOffset+et_contact.getHeight()*2;
                    if (total + statusBarHeight > screenHeight) {
                        // scroll up by the overlap, at most a third of the screen
                        int offset = screenHeight - (total + statusBarHeight);
                        if (-offset > screenHeight / 3) {
                            offset = -screenHeight / 3;

                        }
                        CommonUtils.translateView(scrollView, 0.0f, 0.0f, 0.0f, offset, 200, 0, false);
                    }
                } else {
                    // When the keyboard hides, the scroll view is animated back to no vertical
                    // offset over the same 200 ms.
                    CommonUtils.translateView(scrollView, 0.0f, 0.0f, 0.0f, 0.0f, 200, 0, false);
                }
            }
        });
        commitPresenter=new IssueCommitPresenter(this);
        et_contact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes a hardware Enter key on the contact field; all other
                // editor actions fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // throttleFirst passes the first tap and drops further taps for the next 1000 ms, on top
        // of the submitting flag.
        RxView.clicks(tv_commit)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                      submitIssue();
                    }
                });
    }
    /**
     * Created in initView; receives the description, type, compressed files and contact details.
     */
    private IssueCommitPresenter commitPresenter;
    private boolean submitting;
    public void submitIssue() {
        // Set while compressing or committing and cleared by onError or showSubmitResult, so
        // repeated taps are dropped.
        if (submitting)return;
        // Checks run in this order and stop at the first empty or short field with a toast. Only
        // the description is trimmed, so a contact made of spaces passes. The phone needs at least
        // 11 characters: a 10-digit entry is rejected and longer ones are accepted.
        if (TextUtils.isEmpty(et_issue_desc.getText().toString().trim())){
            showToast("请填写详情描述");
            return;
        }
        if (TextUtils.isEmpty(et_contact.getText().toString())){
            showToast("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(et_phone_number.getText().toString())){
            showToast("请填写联系电话");
            return;
        }
        if ( et_phone_number.getText().toString().length()<11){
            showToast("联系电话不能少于11位");
            return;
        }
        // Line breaks are stripped before sending, so "a\nb" is submitted as "ab".
        issueDesc = et_issue_desc.getText().toString();
        if (!TextUtils.isEmpty(issueDesc)) {
            issueDesc = issueDesc.replaceAll("\n", "");
        }
        if (selectedImages != null && selectedImages.size() > 0) {
            List<String> pathLists = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                pathLists.add(selectedImages.get(i).path);
            }
            final List<File> files = new ArrayList<>();
            // Compresses every selected image into the app's files directory; ignoreBy(100) sets
            // the size threshold below which Luban skips compression. Results arrive one file at a
            // time through the listener.
            Luban.with(this)
                    .load(pathLists)
                    .ignoreBy(100)
                    .setTargetDir(getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // The busy flag and progress dialog start only when compression
                            // begins, not at the moment of the tap.
                            submitting=true;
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
                            // submit once every selected image has been compressed
                            Log.e("MyTag===", file.getAbsolutePath());
                            // Each compressed file is collected; with 3 selected images the commit
                            // fires on the third onSuccess, carrying all three files.
                            files.add(file);
                            if (files.size() >= selectedImages.size()) {
                                commitPresenter.commitIssue(issueDesc, issueType, files, et_contact.getText().toString(), et_phone_number.getText().toString());
                            }
                        }
                    }).launch();
        } else {
            // With no images the commit goes out with a null file list, and the busy flag and
            // progress are set right after the call.
            commitPresenter.commitIssue(issueDesc, issueType, null,et_contact.getText().toString(),et_phone_number.getText().toString());
            submitting = true;
            showProgress();
        }
    }


    /**
     * Description as actually sent, with line breaks removed; kept in a field so the compression
     * callback can read it.
     */
    private String issueDesc;
    /**
     * Last keyboard state handled, compared with each new notice so that the shift runs only on
     * real changes.
     */
    private boolean keyboardShown;
    private int topOffset;

    /**
     * Null until a picker result arrives; holds the chosen images in grid order and is read by
     * submitIssue, the grid clicks and removeItem.
     */
    private ArrayList<ImageItem> selectedImages;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the history screen opened by onHistoryClick resets the form to the
        // issue type.
        if (requestCode == 106) {
            onReport1Click(null);
            return;
        }
        // Result code 104 resets the form: the description is cleared, contact and phone are
        // refilled from the cached user, and the grid keeps only the camera tile.
        if (resultCode == 104) {
            et_issue_desc.setText("");
            if (UserManager.getInstance().getUserInfo() != null) {
                et_phone_number.setText(UserManager.getInstance().getUserInfo().getMobile());
                et_contact.setText(UserManager.getInstance().getUserInfo().getEmpName());
            }
            pickerItems.clear();
            pickerItems.add(cameraItem);
            if (selectedImages != null) selectedImages.clear();
            imageAdapter.notifyDataSetChanged();
            return;
        }
        // Otherwise the grid is rebuilt: 1004 replaces the selection with the picker's result,
        // 1005 with the preview screen's remaining items (both only for request 102), and 108
        // appends new items to the current selection.
        pickerItems.clear();
        if (resultCode == 1004) {
            if (data != null && requestCode == 102) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 102) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
        } else if (resultCode == 108) {
            if (selectedImages == null) selectedImages = new ArrayList<>();
            ArrayList<ImageItem> temps = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (temps != null) {
                for (ImageItem item : temps) {
                    selectedImages.add(item);
                }
            }
        }
        if (selectedImages != null) {
            for (ImageItem item : selectedImages) {
                PickerItemInfo pickerItem = new PickerItemInfo();
                pickerItem.setPath(item.path);
                pickerItems.add(pickerItem);
            }
        }
        // The camera tile is shown only while there are fewer than five photos; with five, the
        // grid holds photos only.
        if (pickerItems.size() < 5)
            pickerItems.add(cameraItem);
        imageAdapter.notifyDataSetChanged();
    }

    @BindView(R2.id.tv_commit)
    TextView tv_commit;

    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;
    @BindView(R2.id.tv_desc_title)
    TextView tv_desc_title;
    @OnClick(R2.id.img_back)
    public void onBack(View view) {
        finish();
    }

       @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard layout's listener resources once the screen is destroyed.
        if (keyboardLayout != null) keyboardLayout.release();
    }

    @OnClick(R2.id.tv_history)
    public void onHistoryClick(View view) {
        Intent intent = new Intent(ItDeskActivity.this, HistoryReport.class);
        startActivityForResult(intent, 106);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera tile opens the image grid, passing the current selection whenever any photo
        // is shown; a photo tile opens the delete-capable preview at its position. All of these
        // report back under request 102.
        if (pickerItems.get(position).isResId()) {
            if (pickerItems.size() > 1) {
                Intent intent = new Intent(this, UImageGridActivity.class);
                intent.putExtra("IMAGES", selectedImages);
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(this, UImageGridActivity.class);
                startActivityForResult(intent, 102);
            }
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectedImages);
            intent.putExtra("extra_from_items", true);
            intent.putExtra("selected_image_position", position);
            startActivityForResult(intent, 102);
        }
    }

    @OnClick(R2.id.rl_report_1)
    public void onReport1Click(View view) {
        rl_report_1.setSelected(true);
        rl_report_2.setSelected(false);
        iv_system_issue.setSelected(true);
        iv_system_needs.setSelected(false);
        issueType = "10306";
        et_issue_desc.setHint("示范：\n异常系统：OA\n异常描述：密码遗忘登录不了OA，点击忘记密码没反应，请帮我解决。");
    }

    @OnClick(R2.id.rl_report_2)
    public void onReport2Click(View view) {
        rl_report_1.setSelected(false);
        rl_report_2.setSelected(true);
        iv_system_issue.setSelected(false);
        iv_system_needs.setSelected(true);
        issueType = "10308";
        et_issue_desc.setHint("示范：\n建议系统：OA\n建议描述：OA现在没地方看公司组织架构，每次发文的架构都不能体现出来。");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the live length over 255, e.g. 42 characters display "42/255"; this only displays
        // the count and does not cut the text.
        tv_letter_count.setText(String.format(Locale.getDefault(), "%d%s", s.length(), "/255"));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measures the contact field once, when its y is still 0; the keyboard listener relies on
        // this y for its offset.
        if (screenLocation[1] == 0) et_contact.getLocationOnScreen(screenLocation);
    }

    @Override
    public void showSubmitResult(boolean commitSuccess) {
            // Ends the busy state whatever the outcome; on success the history screen opens under
            // request 104.
            dismissLoading();
        submitting = false;
            showToast(commitSuccess ? "提交成功" : "提交失败");
            if (commitSuccess) {
                Intent intent = new Intent(ItDeskActivity.this, HistoryReport.class);
                startActivityForResult(intent, 104);
            }
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody body) {
        // Token check request built from the shared ItApi service.
        return ServiceHolder.getService(ItApi.class).isUrlEnable(body);
    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody body) {
        // Report request built from an ItApi service tagged with this activity's name and pointed
        // at BaseService1's base URL.
        return ServiceHolder.getTaggedService(ItApi.class,ItDeskActivity.class.getName(),BaseService1.getBaseUrl()).leaveAppReport(body);
    }
}
