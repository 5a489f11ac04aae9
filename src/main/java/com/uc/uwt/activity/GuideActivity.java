/*
 * Shows a guide slideshow at launch when the server returns pages, then routes to the main screen
 * or the login screen. onCreate hides and wires the skip and enter buttons, sets a Glide-backed
 * banner adapter, and requests the guide pages with the locally stored guide version. If pages and
 * a version come back, the banner is filled, the buttons are shown and the new version is stored.
 * A failed request, an empty list or a missing version goes straight to routing, which reads a
 * stored login state and saved credentials from AppConfig.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.uc.uwt.R;
import com.uc.uwt.bean.GuideData;
import com.uc.uwt.bean.GuideDataInfo;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.AppConfig;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.foreground_banner)
    BGABanner mForegroundBanner;

    @BindView(R.id.btn_skip)
    Button mButtonSkip;

    @BindView(R.id.btn_enter)
    Button mButtonEnter;

    /**
     * Created when the field is initialized, with the activity itself as argument. All values this
     * screen stores or reads go through it.
     */
    private final AppConfig appConfig = AppConfig.getInstance(this);

    /**
     * 引导页显示控制
     */
    private void loadGuidePages() {
        // Empty when no guide version was stored before; sent as versionNo.
        String localVersion = appConfig.getOrDefault("welcome_guide_version", "");
        CommonRequestBody requestBody = RequestBuild.create()
                .put("type", 0)
                .put("appCode", "UCT001")
                .put("versionNo", localVersion)
                .build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).findGuidePage(requestBody), new Consumer<DataInfo<GuideData>>() {
            @Override
            public void accept(DataInfo<GuideData> info) throws Exception {
                // From here on, every path that does not fill the banner calls enterMainOrLogin,
                // so the user never stays on a blank guide.
                if (!info.isSuccess()) {
                    enterMainOrLogin();
                } else {
                    List<GuideDataInfo> guidePageAndroidFileList = info.getDatas().getGuidePageAndroidFileList();
                    if (guidePageAndroidFileList == null || guidePageAndroidFileList.isEmpty()) {
                        enterMainOrLogin();
                    } else {
                        String newVersionNo = info.getDatas().getVersionNo();
                        if (newVersionNo == null) {
                            enterMainOrLogin();
                        } else {
                            List<GuideDataInfo> pageList = info.getDatas().getGuidePageAndroidFileList();
                            List<String> data = new ArrayList<>();
                            for (GuideDataInfo guideDataInfo : pageList) {
                                data.add(guideDataInfo.getFilePath());
                            }
                            // tips is created empty, with capacity only, so the banner gets no
                            // captions.
                            List<String> tips = new ArrayList<>(data.size());
                            mForegroundBanner.setData(data, tips);
                            mButtonSkip.setVisibility(View.VISIBLE);
                            mButtonEnter.setVisibility(View.VISIBLE);
                            // The version is stored only after the pages are set, and the next
                            // request sends it.
                            appConfig.set("welcome_guide_version", newVersionNo);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                enterMainOrLogin();
            }
        });
    }

    /**
     * 图片轮播
     */
    private void initBanner() {
        mForegroundBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each slide loads its file path through Glide, center-cropped, with animation
                // turned off.
                DrawableRequestBuilder<String> builder = Glide.with(GuideActivity.this).load(model);
                builder.centerCrop();
                builder.dontAnimate();
                builder.into(itemView);
            }
        });
        loadGuidePages();
    }

    private void bindButtons() {
        // Registers the enter and skip button ids with the banner, which manages them as it pages.
        mForegroundBanner.setEnterSkipViewId(R.id.btn_enter, R.id.btn_skip);
        mButtonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMainOrLogin();
            }
        });
        mButtonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMainOrLogin();
            }
        });
    }

    /**
     * Resets the stored state to logged out before opening LoginActivity and closing this screen.
     */
    private void goToLogin() {
        appConfig.set("login state", "log_out");
        startActivity(new Intent(getAppCompatActivity(), LoginActivity.class));
        finish();
    }

    /**
     * Opens MainActivity only when the stored state is log_in and at least one user-name and
     * password pair is non-empty. For example, log_in with userName and passWord set opens the
     * main screen, but log_in with both names empty falls back to login.
     */
    private void enterMainOrLogin() {
        String logState = appConfig.getOrDefault("login state", "log_out");
        if (logState.equals("log_in")) {
            String zzUserName = appConfig.getOrDefault("userName", "");
            String zzPassWord = appConfig.getOrDefault("passWord", "");
            String kyUserName = appConfig.getOrDefault("ky_userName", "");
            String kyPassWord = appConfig.getOrDefault("passWord", "");
            if ((!TextUtils.isEmpty(zzUserName) && !TextUtils.isEmpty(zzPassWord))
                    || (!TextUtils.isEmpty(kyUserName) && !TextUtils.isEmpty(kyPassWord))) {
                MainActivity.start(getAppCompatActivity(), false);
                finish();
            } else {
                goToLogin();
            }
        } else {
            goToLogin();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // INVISIBLE keeps the buttons' layout space while hiding them until guide pages arrive.
        mButtonSkip.setVisibility(View.INVISIBLE);
        mButtonEnter.setVisibility(View.INVISIBLE);

        bindButtons();
        // initBanner sets the adapter before requesting data, so setData in the callback has an
        // adapter to fill the slides.
        initBanner();
    }
}
