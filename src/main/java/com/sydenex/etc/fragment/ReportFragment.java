/*
 * Shows a report form beside a swipeable pager of employee cards. The user picks one of three
 * report types, enters a subject and a description, attaches up to four images through a grid, and
 * submits the report to the employee whose card is showing. Image picks come back through
 * onActivityResult, which rebuilds the grid's items list from selectedImages. On submit,
 * checkAndSubmit validates the form, then compressAndSubmit compresses any images with Luban and
 * passes the files, type, text and the employee code to ReportPresenter. The isSubmiting flag is
 * shared by these paths and by the ReportView callbacks to stop submissions from overlapping.
 */
package com.sydenex.etc.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.UImageGridActivity;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.widget.TopCropImageView;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.activity.EtcActivity;
import com.sydenex.etc.activity.HistoryActivity;
import com.sydenex.etc.adapter.ImagePickerAdapter;
import com.sydenex.etc.bean.UploadImageInfo;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.presenter.ReportPresenter;
import com.sydenex.etc.view.ReportView;
import com.sydenex.etc.widget.DragRelativeLayout;
import com.sydenex.etc.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements OnItemClickListener for the image grid and ReportView so the presenter created in
 * onCreateView can report back to it.
 */
public class ReportFragment extends BaseFragment implements AdapterView.OnItemClickListener, ReportView {

    @BindView(R2.id.mgv)
    MyGridView gridView;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tv_count_1)
    TextView tv_count_1;
    @BindView(R2.id.et_1)
    EditText et_subject;
    @BindView(R2.id.rl_commit)
    RelativeLayout rl_commit;
    @BindView(R2.id.tv_count_2)
    TextView tv_count_2;
    @BindView(R2.id.et_2)
    EditText et_content;
    @BindView(R2.id.iv_radio_2)
    ImageView iv_radio_2;
    @BindView(R2.id.iv_radio_4)
    ImageView iv_radio_4;
    @BindView(R2.id.iv_radio_6)
    ImageView iv_radio_6;

    private ImagePickerAdapter adapter;
    /**
     * Backing list for the grid: one UploadImageInfo per selected image, followed by addItem while
     * there are fewer than four entries. The adapter holds this same list, so it is changed in
     * place and never reassigned.
     */
    private final ArrayList<UploadImageInfo> items = new ArrayList<>();
    private List<UserExtraInfo> infoList;
    /**
     * One shared add tile, flagged with setResId(true), so onItemClick can recognise it through
     * isResId() wherever it sits.
     */
    private UploadImageInfo addItem;
    /**
     * Grid positions match indices here because items is rebuilt from this list in the same order.
     * It stays null until the first picker result.
     */
    private ArrayList<ImageItem> selectedImages;//记录已经选择的图片

    private ReportPresenter presenter;
    /**
     * Report type 1 to 3 set by the radio rows; type 3 requires at least one image.
     */
    private int reType = 1;
    /**
     * Index into infoList of the card now showing; its getEmpCode() goes with the report.
     */
    private int mPosition;
    /**
     * Set when a submit starts and cleared on a compression error or a presenter callback;
     * checkAndSubmit returns early while it is true.
     */
    private boolean isSubmiting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, null);
        ButterKnife.bind(this, view);
        // The caller must supply the employee list under "userExtraInfoList" and the starting page
        // under "index".
        infoList = (List<UserExtraInfo>) getArguments().getSerializable("userExtraInfoList");
        mPosition = getArguments().getInt("index");
        viewPager.setPageMargin(CommonUtils.dpToPx(getContext(), 20.0F));
        // Keeps up to 20 pages on each side alive, so cards in lists of that size are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(20);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.setCurrentItem(mPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible card so the report goes to that employee.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forwards touches on the surrounding rl_1 area to the pager, so a swipe anywhere in that
        // area moves it.
        view.findViewById(R.id.rl_1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // ImagePicker is a singleton, so this limit of four also holds for every later use of the
        // picker.
        ImagePicker.getInstance().setSelectLimit(4);

        initViews();

        // throttleFirst lets the first click through and drops further clicks for 2000 ms; a
        // double tap 300 ms apart runs checkAndSubmit once.
        RxView.clicks(rl_commit).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                checkAndSubmit();
            }
        });

        presenter = new ReportPresenter(this);
        return view;
    }

    private void initViews() {
        addItem = new UploadImageInfo();
        // The boolean overload marks this entry as the add tile; the int overload then sets the
        // drawable it shows.
        addItem.setResId(true);
        addItem.setResId(com.sydenex.base.R.drawable.b_headportrait_bg);
        items.add(addItem);
        // Subclassed here so that a removal keeps items and selectedImages aligned by index.
        adapter = new ImagePickerAdapter(items, getContext()) {
            @Override
            public void removeImage(int position) {
                items.remove(position);
                // The same index is valid in both lists because items holds the images in
                // selectedImages order, ahead of the add tile.
                selectedImages.remove(position);
                // Going from four images to three frees a slot. The add tile, absent at four, is
                // appended again, so removing one of four leaves three images plus the tile.
                if (selectedImages.size() == 3) {
                    items.add(addItem);
                }
                adapter.notifyDataSetChanged();
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        et_subject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length against 20; for example, "Quality" gives "7/20".
                tv_count_1.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_count_2.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Lets long text scroll inside the box. Once the content passes 130 characters, the parent
        // is asked not to intercept touches, so drags scroll the text and not the layout around
        // it. The request is released on ACTION_UP. Returning false keeps normal EditText
        // handling.
        et_content.setMovementMethod(new ScrollingMovementMethod());
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (et_content.getText().toString().length() > 130) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // Starts on type 1 so the radio icons and the hint match the initial reType.
        selectType(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored while isLoading() is true, so the images cannot change during a submission.
        if (isLoading()) return;
        // The add tile opens the grid picker and passes the current selection when images already
        // exist. Any other cell opens the preview and delete screen at that position. Both use
        // request code 102.
        if (items.get(position).isResId()) {
            if (items.size() > 1) {
                Intent intentPreview = new Intent(getContext(), UImageGridActivity.class);
                intentPreview.putExtra("IMAGES", selectedImages);
                startActivityForResult(intentPreview, 102);
            } else {
                startActivityForResult(new Intent(getContext(), UImageGridActivity.class), 102);
            }
        } else {
            Intent intent = new Intent(getContext(), ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectedImages);
            intent.putExtra("extra_from_items", true);
            intent.putExtra("selected_image_position", position);
            startActivityForResult(intent, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            //添加图片返回
            items.clear();
            // Codes 1004 and 1005 replace selectedImages with the returned list, read under
            // different extra keys. Code 108 appends to it. Any other code keeps the selection and
            // only redraws the grid.
            if (resultCode == 1004) {
                if (data != null && requestCode == 102) {
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                }
            } else if (resultCode == 1005) {
                //预览图片返回
                if (data != null && requestCode == 102) {
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                }
            } else if (resultCode == 108) {
                if (selectedImages == null) {
                    selectedImages = new ArrayList<>();
                }
                ArrayList<ImageItem> addImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (addImages != null) {
                    for (ImageItem addImage : addImages) {
                        selectedImages.add(addImage);
                    }
                }
            }
            if (selectedImages != null) {
                UploadImageInfo imageInfo;
                // Each image becomes an UploadImageInfo holding only its path, in selection order.
                for (ImageItem item : selectedImages) {
                    imageInfo = new UploadImageInfo();
                    imageInfo.setPath(item.path);
                    items.add(imageInfo);
                }
            }
            // Two images give three items, so the tile is added; four images give four items and
            // no tile.
            if (items.size() < 4) {
                items.add(addItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Has two paths. With images, it compresses them into the public Pictures directory and
     * submits after all are done. Without images, it submits at once.
     */
    private void compressAndSubmit() {
        if (selectedImages != null && selectedImages.size() > 0) {
            final List<String> paths = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                paths.add(selectedImages.get(i).path);
            }
            final List<File> compressedFiles = new ArrayList<>();
            Luban.Builder builder = Luban.with(getContext());
            builder.load(paths);
            // Luban leaves files under about 100 KB uncompressed.
            builder.ignoreBy(100);
            builder.setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    // Luban reports progress through these callbacks, which set and clear the
                    // submit flag and the progress display.
                    isSubmiting = true;
                    showProgress();
                }

                @Override
                public void onError(Throwable e) {
                    showToast("出错了");
                    dismissLoading();
                    isSubmiting = false;
                }

                @Override
                public void onSuccess(File file) {
                    Log.e("MyTag===", file.getAbsolutePath());
                    // Luban calls onSuccess once per input file, so this list grows by one for
                    // each image.
                    compressedFiles.add(file);
                    // submit once every selected image has been compressed
                    if (compressedFiles.size() >= selectedImages.size()) {
                        // The employee code is read from whichever page is showing when the last
                        // file arrives.
                        presenter.submitReport(compressedFiles, reType, et_subject.getText().toString(), et_content.getText().toString(), infoList.get(mPosition).getEmpCode());
                    }
                }
            });
            builder.launch();
        } else {
            // With no images, the presenter receives null as the file list.
            presenter.submitReport(null, reType, et_subject.getText().toString(), et_content.getText().toString(), infoList.get(mPosition).getEmpCode());
            isSubmiting = true;
            showProgress();
        }
    }

    public void checkAndSubmit() {
        if (isSubmiting)
            return;
        // The subject must contain a non-whitespace character; the trim check rejects input such
        // as three spaces.
        if (TextUtils.isEmpty(et_subject.getText().toString()) || TextUtils.isEmpty(et_subject.getText().toString().trim())) {
            showToast("请填写主题");
            return;
        }
        // The length is counted before trimming. Fourteen characters fail, while fifteen spaces
        // pass the length test and then fail the trim test.
        if (et_content.getText().toString().length() < 15 || TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("详细描述最低输入15个字");
            return;
        }
        // Fewer than two items means only the add tile is present, so no image has been picked.
        if (reType == 3 && items.size() < 2) {
            showToast("请上传证据以佐证您的举报");
            return;
        }
        // Set before compression starts, so a repeated call returns early.
        isSubmiting = true;
        compressAndSubmit();
    }

    @OnClick(R2.id.rl_radio_1)
    public void onRadio1Click(View view) {
        selectType(1);
    }

    @OnClick(R2.id.rl_radio_2)
    public void onRadio2Click(View view) {
        selectType(2);
    }

    @OnClick(R2.id.rl_radio_3)
    public void onRadio3Click(View view) {
        selectType(3);
    }

    /**
     * Sets reType, shows one of the three radio icons and swaps the description hint; it does
     * nothing while loading. A value outside 1 to 3 changes reType but leaves the views unchanged.
     */
    public void selectType(int type) {
        if (isLoading()) return;
        reType = type;
        if (type == 1) {
            iv_radio_2.setVisibility(View.VISIBLE);
            iv_radio_4.setVisibility(View.INVISIBLE);
            iv_radio_6.setVisibility(View.INVISIBLE);
            et_content.setHint("就企业发展、技术创新、降低成本、提高效益、经营管理、优化作业、市场营销、员工生活等方面提出合理化建议。");
        } else if (type == 2) {
            iv_radio_2.setVisibility(View.INVISIBLE);
            iv_radio_4.setVisibility(View.VISIBLE);
            iv_radio_6.setVisibility(View.INVISIBLE);
            et_content.setHint("就企业发展、技术创新、降低成本、提高效益、经营管理、优化作业、市场营销、员工生活等方面谈谈你的感受");
        } else if (type == 3) {
            iv_radio_2.setVisibility(View.INVISIBLE);
            iv_radio_4.setVisibility(View.INVISIBLE);
            iv_radio_6.setVisibility(View.VISIBLE);
            et_content.setHint("受理违反公司廉洁纪律、工作纪律行为的检举。\n特别提醒：举报需本着“重事实，讲依据”的原则，恶意举报行为，一旦查实，将予严惩。");
        }
    }

    /**
     * Always clears the submit flag and the loading dialog and shows msg. On success it also
     * resets the form and opens HistoryActivity.
     */
    @Override
    public void showReportResult(boolean success, String msg) {
        isSubmiting = false;
        dismissLoading();
        showToast(msg);
        if (success) {
            resetForm();
            startActivity(new Intent(getContext(), HistoryActivity.class));
        }
    }

    /**
     * Restores the start state: empty text fields, type 1, and a grid holding only the add tile.
     * selectedImages is cleared in place, not set to null.
     */
    private void resetForm() {
        et_content.setText("");
        et_subject.setText("");
        selectType(1);
        items.clear();
        if (selectedImages != null)
            selectedImages.clear();
        items.add(addItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared element transitions need API 21; this one slides in over 500 ms.
        if (Build.VERSION.SDK_INT >= 21) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.slide_left).setDuration(500));
        }
    }

    public void setCurrentPage(int position) {
        // viewPager is null until onCreateView has bound the views, so earlier calls do nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Only clears the submit flag; msg is not displayed.
        isSubmiting = false;
    }

    /**
     * Builds one card per infoList entry in instantiateItem and removes it in destroyItem. The
     * page view itself serves as the key object, hence the identity check in isViewFromObject.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            DragRelativeLayout dragRelativeLayout = (DragRelativeLayout) getLayoutInflater().inflate(R.layout.view_manager_detail, null);
            TextView tv_content = (TextView) dragRelativeLayout.findViewById(R.id.tv_content);
            // Gets the offset from mPosition at build time, while setIndex gets the absolute page.
            // For example, page 5 built while mPosition is 3 gets 2.
            dragRelativeLayout.setPosition(position - mPosition);
            dragRelativeLayout.setIndex(position);
            // A drag selection and a plain tap both ask the hosting EtcActivity to refresh for
            // that index and hide the keyboard from both fields. The cast requires EtcActivity as
            // the host.
            dragRelativeLayout.setOnSelectListener(new DragRelativeLayout.OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    ((EtcActivity) getActivity()).refreshEmployFragment(index);
                    hideKeyboard(et_content);
                    hideKeyboard(et_subject);
                }
            });
            dragRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EtcActivity) getActivity()).refreshEmployFragment(position);
                    hideKeyboard(et_content);
                    hideKeyboard(et_subject);
                }
            });
            TopCropImageView iv_avatar = (TopCropImageView) dragRelativeLayout.findViewById(R.id.iv_avatar);
            // Every card's avatar gets the same transition name.
            if (Build.VERSION.SDK_INT >= 21)
                iv_avatar.setTransitionName("test");
            ImageHelper.getInstance().load(getContext(), iv_avatar, infoList.get(position).getPhoto());
            tv_content.setText(infoList.get(position).getDuty());
            ((TextView) dragRelativeLayout.findViewById(R.id.tv_user_name)).setText(infoList.get(position).getEmpName());
            ((TextView) dragRelativeLayout.findViewById(R.id.tv_job)).setText(infoList.get(position).getPosition());
            // instantiateItem must add the view itself; the returned view is what isViewFromObject
            // compares against.
            container.addView(dragRelativeLayout);
            return dragRelativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
