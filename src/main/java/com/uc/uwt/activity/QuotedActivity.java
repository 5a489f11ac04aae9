/*
 * Builds a shipping price quote for a route passed in by the caller. onCreate requires a
 * SalesRouter extra, then asks the server for the current employee's sending outlet and shows its
 * name. Tapping the area row opens ProvincesCitySelectActivity; its result stores three indices
 * into that activity's static area list and shows the combined area name. Tapping submit checks
 * outlet, weight and address, then merges route, outlet, area and input into one request. On
 * success it shows the total fee and the delivering outlet in the result panel. Both taps are
 * throttled, so repeat taps within 200 ms are ignored.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.bean.AreaInfo;
import com.uc.uwt.bean.SalesRouter;
import com.uc.uwt.bean.StoreCenterInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class QuotedActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_1_2)
    TextView tv_1_2;
    @BindView(R.id.tv_commit)
    Button tv_commit;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.et_4_2)
    EditText et_4_2;
    @BindView(R.id.tv_2_2)
    TextView tv_2_2;
    @BindView(R.id.rl_result)
    RelativeLayout rl_result;
    @BindView(R.id.tv_6_2)
    TextView tv_6_2;
    @BindView(R.id.tv_7_2)
    TextView tv_7_2;
    @BindView(R.id.tv_3_2)
    TextView tv_3_2;

    /**
     * Filled by the outlet query; its base organisation code is sent as sendOrg in the quote
     * request.
     */
    private StoreCenterInfo storeCenterInfo;

    /**
     * Indices into ProvincesCitySelectActivity.areaList for province, city and district; -1 means
     * nothing has been picked yet.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int areaIndex = -1;
    /**
     * Province, city and district names joined together and shown in tv_2_2.
     */
    private String areaText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 101 and result code 1 updates the selection; any other
        // result keeps the previous indices.
        if (requestCode == 101 && resultCode == 1){
            if (data != null){
                // A missing extra falls back to index 0, the first entry at that level.
                provinceIndex = data.getIntExtra("index1", 0);
                cityIndex = data.getIntExtra("index2", 0);
                areaIndex = data.getIntExtra("index3", 0);
                List<AreaInfo> areaList = ProvincesCitySelectActivity.areaList;
                if (areaList != null){
                    // Names are joined without a separator. For example, indices 2, 0, 3 give the
                    // name of province 2, then the name of its city 0, then the name of that
                    // city's district 3.
                    areaText = areaList.get(provinceIndex).getAreaName() +
                            areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaName() +
                            areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaList().get(areaIndex).getAreaName();
                }
                // When the static list is null, areaText is not rebuilt, so the previous text (or
                // null) is shown again.
                tv_2_2.setText(areaText);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quoted);
        adjustStatusBarPadding(R.id.v_top_bg);
        ButterKnife.bind(this);
        iv_back.setOnClickListener(v -> super.onBackPressed());

        // The route supplies the centres, discount, ratio, weight limit and date sent with every
        // quote, so the screen closes without it.
        SalesRouter router = (SalesRouter) getIntent().getSerializableExtra("router");

        if (router == null){
            finish();
            return;
        }

        showProgress();

        // The outlet lookup runs once on start; on a failed reply the server message is shown and
        // the outlet name is not set.
        RequestBuild build = RequestBuild.create();
        build.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());

        CommonRequestBody body = build.build();

        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).queryOrgName(body), info -> {
            dismissLoading();
            if (info.isSuccess() && info.getDatas() != null){
                storeCenterInfo = info.getDatas();
                tv_1_2.setText(storeCenterInfo.getOrgName());
            }else {
                showToast(info.getMsg());
            }
        }, throwable -> dismissLoading());



        //省市区选择
        RxView.clicks(rl_2)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    // The current indices go to the picker so it can start from the previous
                    // selection; on the first visit all three are -1.
                    Intent intent = new Intent(this, ProvincesCitySelectActivity.class);
                    intent.putExtra("index1", provinceIndex);
                    intent.putExtra("index2", cityIndex);
                    intent.putExtra("index3", areaIndex);
                    // Request code 101 is the value onActivityResult checks for.
                    startActivityForResult(intent, 101);
                });

        //提交报价
        RxView.clicks(tv_commit)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (TextUtils.isEmpty(tv_1_2.getText().toString())){
                            showToast("寄件网点为空");
                            return;
                        }

                        // The weight must be present before it is parsed.
                        if (TextUtils.isEmpty(et_4_2.getText().toString())){
                            showToast("请输入快件重量");
                            return;
                        }

                        int queryWeight = 0;

                        try{
                            // Only whole numbers parse: "2.5", "abc" or a value beyond int range
                            // falls into the catch and shows the invalid-value toast.
                            queryWeight = Integer.parseInt(et_4_2.getText().toString());
                        }catch (Exception e){
                            showToast("请输入有效数值");
                            return;
                        }

                        if (TextUtils.isEmpty(tv_3_2.getText().toString())){
                            showToast("请输入目的地址");
                            return;
                        }

                        showProgress();

                        RequestBuild build = RequestBuild.create();
                        build.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
                        build.put("publishTime", router.getPromotionDate());
                        build.put("costDiscount", router.getCostDiscount());
                        build.put("expressRatio", router.getExpressRatio());
                        build.put("startCenterCode", router.getStartCenterCode());
                        build.put("startCenterName", router.getStartCenterName());
                        build.put("endCenterCode", router.getEndCenterCode());
                        build.put("endCenterName", router.getEndCenterName());
                        build.put("weightLimit", router.getWeightLimit());
                        build.put("sendOrg", storeCenterInfo.getBaseOrgCode());
                        build.applyCondition(new RequestBuild.BuildCondition() {
                            @Override
                            public void onBuild(RequestBuild request) {
                                List<AreaInfo> areaList = ProvincesCitySelectActivity.areaList;
                                // Area names are added only when all three levels were picked and
                                // the static list is loaded; otherwise the request goes without
                                // them.
                                if (provinceIndex != -1 && cityIndex != -1 && areaIndex != -1 && areaList != null){
                                    request.put("pAreaName", areaList.get(provinceIndex).getAreaName());
                                    request.put("cAreaName", areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaName());
                                    request.put("areaName", areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaList().get(areaIndex).getAreaName());
                                }
                            }
                        });
                        build.put("address", tv_3_2.getText().toString());
                        build.put("queryWeight", queryWeight);

                        CommonRequestBody body = build.build();
                        // On success the fee is shown with the yuan suffix, so a fee of 12.5
                        // becomes "12.5元", and the result panel is made visible.
                        ApiBuild.of(QuotedActivity.this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).queryQuoted(body), info -> {
                            dismissLoading();
                            if (info.isSuccess() && info.getDatas() != null){
                                tv_6_2.setText(info.getDatas().getTotalFee() + "元");
                                tv_7_2.setText(info.getDatas().getDeliverOrgName());
                                rl_result.setVisibility(View.VISIBLE);
                            }else {
                                showToast(info.getMsg());
                            }
                        }, throwable -> {
                            // A network error only hides the progress indicator, and any earlier
                            // result stays on screen.
                            dismissLoading();
                        });
                    }
                });
    }
}
