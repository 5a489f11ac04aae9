/*
 * Hosts three fragment pages for one licence record and chooses the mode in onCreate. A
 * licenceInfo extra opens an editable new record; otherwise the record with licenceId is fetched
 * and shown read-only. showPages sets each fragment's arguments and attaches the ViewPager
 * adapter. A fragment-lifecycle callback applies the current edit state each time a page view is
 * created. commit validates the pages in order, then merges the basic and licence pages' JSON with
 * identity fields and every image into one body. It then calls add or update, and on success posts
 * RefreshEvent and finishes.
 */
package com.sydenex.licence.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.licence.R;
import com.sydenex.licence.bean.LicenceItemInfo;
import com.sydenex.licence.bean.RefreshEvent;
import com.sydenex.licence.common.ImageUtil;
import com.sydenex.licence.fragment.BasicInfoFragment;
import com.sydenex.licence.fragment.LicenceInfoFragment;
import com.sydenex.licence.fragment.MaterialsFragment;
import com.sydenex.licence.service.Api;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

/**
 * 证照详情/编辑：基本信息、许可证信息、其他材料三页。带 licenceInfo（营业执照识别结果）为新增，
 * 带 licenceId 为查看，已退回的可修改后重新提交
 */
public class LicenceInfoActivity extends BaseActivity {
    private static final String[] TITLES = {"基本信息", "许可证信息", "其他材料"};
    /**
     * The three pages are created once and kept as fields so setEditable and commit can call them
     * directly whatever page is showing.
     */
    private final BasicInfoFragment basicFragment = new BasicInfoFragment();
    private final LicenceInfoFragment licenceFragment = new LicenceInfoFragment();
    private final MaterialsFragment materialsFragment = new MaterialsFragment();
    /**
     * Starts as the licenceInfo extra for a new record; in view mode it is replaced by the fetched
     * detail.
     */
    private LicenceItemInfo licenceInfo;
    /**
     * Defaults to 0 when the extra is missing; in view mode it is sent unchanged as the detail
     * request id.
     */
    private long licenceId;
    /**
     * The edit state reapplied to every page whenever one of their views is created.
     */
    private boolean editable;
    private ViewPager viewPager;
    private View commitView, editView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_info);
        adjustStatusBarPadding(R.id.status_inflater);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("证照信息");
        viewPager = findViewById(R.id.vp);
        commitView = findViewById(R.id.tv_commit);
        editView = findViewById(R.id.tv_right);
        commitView.setOnClickListener(v -> commit());
        editView.setOnClickListener(v -> setEditable(true));
        licenceInfo = (LicenceItemInfo) getIntent().getSerializableExtra("licenceInfo");
        licenceId = getIntent().getLongExtra("licenceId", 0);
        // 页面视图建好后再按当前状态设置可否编辑
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle b) {
                // Posting defers the call until the fragment has finished creating its view, so
                // the inputs it enables or disables exist by then.
                v.post(() -> setEditable(editable));
            }
        }, false);
        if (licenceInfo != null) {
            showPages(true, null);
        } else {
            loadDetail();
        }
    }

    private void loadDetail() {
        showProgress();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getLicenceDetail(RequestBuild.create()
                .put("id", licenceId).build()), info -> {
            dismissLoading();
            // The payload is a JSON string parsed with Gson. A failed call or empty payload shows
            // the server message, or a "licence does not exist" message when that is empty, and no
            // pages are built.
            if (info.isSuccess() && !TextUtils.isEmpty(info.getDatas())) {
                showPages(false, new Gson().fromJson(info.getDatas(), LicenceItemInfo.class));
            } else {
                showToast(TextUtils.isEmpty(info.getMsg()) ? "证照不存在" : info.getMsg());
            }
        }, e -> dismissLoading());
    }

    private void showPages(boolean isInsert, LicenceItemInfo detail) {
        if (detail != null) {
            licenceInfo = detail;
        }
        Fragment[] pages = {basicFragment, licenceFragment, materialsFragment};
        for (Fragment f : pages) {
            Bundle args = new Bundle();
            args.putBoolean("isInsert", isInsert);
            // New records receive the recognition result under "licenceInfo", and viewed records
            // under "licenceItemInfo".
            args.putSerializable(isInsert ? "licenceInfo" : "licenceItemInfo", licenceInfo);
            // The licence and materials pages always receive "licenceItemInfo" = detail. For a new
            // record that is null; in view mode it is the same fetched object.
            if (f != basicFragment) args.putSerializable("licenceItemInfo", detail);
            f.setArguments(args);
        }
        // New records start editable and viewed records start read-only.
        editable = isInsert;
        // The edit button appears only when viewing a record whose flag is 2; the commit button
        // appears only for new records until editing is enabled.
        editView.setVisibility(!isInsert && licenceInfo.getFlag() == 2 ? View.VISIBLE : View.GONE);
        commitView.setVisibility(isInsert ? View.VISIBLE : View.GONE);
        // A limit of 2 keeps all three pages' fragments alive at once, so commit can validate and
        // read every page even if the user never opened it.
        viewPager.setOffscreenPageLimit(2);
        // With this behaviour only the visible page is resumed, and the other two stay at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.table)).setupWithViewPager(viewPager);
    }

    private void setEditable(boolean enabled) {
        editable = enabled;
        basicFragment.setInputsEnabled(enabled);
        licenceFragment.setEditable(enabled);
        materialsFragment.setEditable(enabled);
        // Turning editing on swaps the edit button for commit; turning it off leaves both buttons
        // as they were.
        if (enabled) {
            editView.setVisibility(View.GONE);
            commitView.setVisibility(View.VISIBLE);
        }
    }

    private void commit() {
        String error = basicFragment.validateInput();
        int page = 0;
        // Each check runs only while error is still null, so the first failing page wins. If the
        // basic page passes and the licence page fails, page becomes 1 and the materials page is
        // not checked.
        if (error == null && (error = licenceFragment.checkError()) != null) page = 1;
        if (error == null && (error = materialsFragment.checkError()) != null) page = 2;
        if (error != null) {
            viewPager.setCurrentItem(page);
            showToast(error);
            return;
        }
        // Each page's request is turned into a string and parsed again as a Gson JsonObject.
        // Licence keys added afterwards replace any basic key with the same name.
        JsonObject body = JsonParser.parseString(basicFragment.buildRequest().toString()).getAsJsonObject();
        JsonObject licence = JsonParser.parseString(licenceFragment.buildRequest().toString()).getAsJsonObject();
        for (String key : licence.keySet()) body.add(key, licence.get(key));
        String empCode = UserManager.getInstance().getUserInfo().getEmpCode();
        body.addProperty("empCode", empCode);
        body.addProperty("enterpriseName", licenceInfo.getEnterpriseName());
        // An id above 0 marks an existing record and selects update below; without it the record
        // is added.
        if (licenceInfo.getId() > 0) body.addProperty("id", licenceInfo.getId());
        List<LicenceItemInfo.ImgInfo> images = new ArrayList<>();
        // The business-licence original (flag 0) and copy (flag 1) go first, both as image type 0,
        // and empty URLs are skipped.
        addImage(images, licenceInfo.getImgUrl(), 0);
        addImage(images, licenceInfo.getImgUrlCopy(), 1);
        images.addAll(licenceFragment.buildImgInfoList());
        images.addAll(materialsFragment.buildImgInfoList());
        JsonArray imgArray = new JsonArray();
        for (final LicenceItemInfo.ImgInfo img : images) {
            // Every image is stamped with the current employee code as its creator before it is
            // serialised.
            img.setCreateEmp(empCode);
            // 新拍的图片是本地文件名（不含/），随请求上传其 base64
            if (!img.getImgUrl().contains("/")) {
                ImageUtil.fetchBase64(this, img.getImgUrl(), img::setImgBase64);
            }
            imgArray.add(new Gson().toJsonTree(img));
        }
        // The merged image list goes into the body as a JSON array under imgInfoList.
        body.add("imgInfoList", imgArray);
        Api api = ServiceHolder.getService(Api.class);
        // The body is sent as raw JSON rather than form fields.
        CommonRequestBody request = CommonRequestBody.create(MediaType.parse("application/json"), body.toString());
        showProgress();
        ApiBuild.of(this).subscribeWithErrorCallback(licenceInfo.getId() > 0 ? api.updateLicence(request) : api.addLicence(request), info -> {
            dismissLoading();
            if (info.isSuccess()) {
                showToast("提交成功");
                // RefreshEvent lets subscribers reload their licence lists before this screen
                // closes.
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            } else {
                showToast(info.getMsg());
            }
        }, e -> dismissLoading());
    }

    private void addImage(List<LicenceItemInfo.ImgInfo> images, String url, int flag) {
        // Null or empty URLs add nothing, so missing licence photos are left out of imgInfoList.
        if (TextUtils.isEmpty(url)) return;
        LicenceItemInfo.ImgInfo img = new LicenceItemInfo.ImgInfo();
        img.setImgUrl(url);
        img.setImgType(0);
        img.setImgFlag(flag);
        images.add(img);
    }
}
