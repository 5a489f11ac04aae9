/*
 * Form screen that builds and submits a promotion record between a start and an end center. The
 * centers come back from StoreCenterSelectActivity through onActivityResult under request codes
 * 101 and 102, the dates come from a reusable calendar popup, and the numeric fields are filtered
 * as they are typed. The commit click checks the inputs in a fixed order, stops at the first
 * problem with a toast, then posts the values through ApiService.createWays. On success it
 * broadcasts MessageEvent.SalesRefresh and closes. When the launching intent carries an "id" extra
 * the screen is in edit mode: fields are prefilled from the "router" extra and the center and date
 * pickers ignore taps.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.bean.SalesRouter;
import com.uc.uwt.bean.StoreCenterInfo;
import com.uc.uwt.common.CustomDateWrapper;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.widget.UCalendar;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SalesSubmitActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_1_2)
    TextView tv_1_2;
    @BindView(R.id.tv_2_2)
    TextView tv_2_2;
    @BindView(R.id.tv_3_2)
    TextView tv_3_2;
    @BindView(R.id.tv_4_2)
    TextView tv_4_2;
    @BindView(R.id.tv_5_2)
    EditText tv_5_2;
    @BindView(R.id.tv_6_2)
    EditText tv_6_2;
    @BindView(R.id.tv_7_2)
    EditText tv_7_2;
    @BindView(R.id.tv_8_2)
    EditText tv_8_2;
    @BindView(R.id.tv_8_3)
    EditText tv_8_3;
    @BindView(R.id.s_1)
    Switch s_1;
    @BindView(R.id.tv_commit)
    Button tv_commit;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;

    /**
     * Set either by the selector result or by fillFromRouter; commit refuses to go on while it is
     * null, and the end-center picker requires it first.
     */
    private StoreCenterInfo startCenter;
    private StoreCenterInfo endCenter;
    /**
     * True when the intent carries an "id" extra other than -1; the start, end and date rows then
     * ignore taps, while the text fields and the switch stay editable.
     */
    private boolean isEditMode;
    /**
     * Date strings sent as promotionDates; an edit starts with the router's single date, and each
     * calendar confirmation replaces the array with one entry per chosen date.
     */
    private String[] promotionDates;
    /**
     * Dates last confirmed in the calendar, handed back to it on each showing so the popup reopens
     * with the previous selection.
     */
    private final List<CustomDateWrapper> selectedDates = new ArrayList<>();
    /**
     * Created on first use by showDatePicker and kept, together with its calendar, for later
     * showings.
     */
    private PopupWindow datePopup;
    private UCalendar calendar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {
            startCenter = (StoreCenterInfo) data.getSerializableExtra("result");
            if (startCenter != null) {
                tv_1_2.setText(startCenter.getOrgName());
            }
        } else if (requestCode == 102 && data != null) {
            endCenter = (StoreCenterInfo) data.getSerializableExtra("result");
            if (endCenter != null) {
                tv_2_2.setText(endCenter.getOrgName());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_submit);
        adjustStatusBarPadding(R.id.ll_root);
        ButterKnife.bind(this);
        iv_back.setOnClickListener(v -> finish());
        isEditMode = getIntent().getLongExtra("id", -1) != -1;
        // Prefill runs before the text watchers below are attached, so the values set here don't
        // pass through the price filter or the ratio complement.
        if (isEditMode) {
            SalesRouter router = (SalesRouter) getIntent().getSerializableExtra("router");
            fillFromRouter(router);
        }
        // Filters the price field as it is typed: values above 9999.99 lose their last character
        // ("10000" becomes "1000"), more than two decimals are cut to two, a leading dot gets a
        // zero (".5" becomes "0.5"), and a leading zero not followed by a dot collapses to "0"
        // ("05" becomes "0").
        tv_5_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone "." can't be parsed; the exception is only printed and the
                // remaining checks still run.
                try {
                    if (Float.parseFloat(s.toString()) > 9999.99f) {
                        // setText re-enters this callback with the shortened text; the cursor goes
                        // to the end of it.
                        tv_5_2.setText(s.subSequence(0, s.length() - 1));
                        tv_5_2.setSelection(s.length() - 1);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (s.toString().contains(".")) {
                    // Digits after the dot are length minus 1 minus its index: "12.345" gives 6 -
                    // 1 - 2 = 3, so it is cut at index 2 + 3 to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        tv_5_2.setText(s);
                        tv_5_2.setSelection(s.length());
                    }
                }
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    tv_5_2.setText(s);
                    tv_5_2.setSelection(2);
                }
                // "0." and "0.5" are kept because their second character is a dot.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        tv_5_2.setText(s.subSequence(0, 1));
                        tv_5_2.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps the two ratio fields summing to 10: typing 3 here writes 7.0 into tv_8_3, while a
        // value over 10 shows a toast and clears both fields. Text that doesn't parse, such as an
        // empty field, is ignored and leaves tv_8_3 as it was.
        tv_8_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    double v = Double.parseDouble(s.toString());
                    if (v > 10) {
                        showToast("该数值不能大于10");
                        tv_8_2.setText("");
                        tv_8_3.setText("");
                    } else {
                        double sub = 10 - v;
                        tv_8_3.setText(String.valueOf(sub > 0 ? sub : 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // throttleFirst passes one click and drops the rest within the next 200 ms, here as for
        // the other rows and the commit button.
        RxView.clicks(rl_1)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(
                        o -> {
                            if (isEditMode) {
                                return;
                            }
                            Intent i = new Intent(SalesSubmitActivity.this, StoreCenterSelectActivity.class);
                            i.putExtra("start", true);
                            startActivityForResult(i, 101);
                        });
        RxView.clicks(rl_2)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(
                        o -> {
                            if (isEditMode) {
                                return;
                            }
                            // The end selector is given the start center's base org code as
                            // "code", so the start has to be chosen first.
                            if (startCenter == null) {
                                showToast("请选择始发区域");
                                return;
                            }
                            Intent i = new Intent(SalesSubmitActivity.this, StoreCenterSelectActivity.class);
                            i.putExtra("start", false);
                            i.putExtra("code", startCenter.getBaseOrgCode());
                            startActivityForResult(i, 102);
                        });
        RxView.clicks(rl_3)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            if (isEditMode) {
                                return;
                            }
                            showDatePicker();
                        }
                );
        // Checks run in this order and stop at the first failure: start and end centers, date
        // label, price, weight limit, positions, then both ratios.
        RxView.clicks(tv_commit)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(
                        o -> {
                            if (startCenter == null) {
                                showToast("始发区域未填写，请确认");
                                return;
                            }
                            if (endCenter == null) {
                                showToast("目的区域未填写，请确认");
                                return;
                            }
                            // tv_3_2 is only filled together with promotionDates (by the calendar
                            // or the prefill), so a non-empty label means promotionDates is set.
                            if (TextUtils.isEmpty(tv_3_2.getText().toString())) {
                                showToast("促销日期未填写，请确认");
                                return;
                            }
                            if (TextUtils.isEmpty(tv_5_2.getText().toString())) {
                                showToast("费用折扣未填写，请确认");
                                return;
                            }
                            String pri = tv_5_2.getText().toString();
                            float fee;
                            try {
                                fee = Float.parseFloat(pri);
                            } catch (Exception e) {
                                showToast("请输入有效的费用折扣");
                                return;
                            }
                            if (TextUtils.isEmpty(tv_6_2.getText().toString())) {
                                showToast("费用限制未填写，请确认");
                                return;
                            }
                            String lim = tv_6_2.getText().toString();
                            int feeLimit;
                            try {
                                // Negative integers are rejected explicitly; a decimal such as
                                // "2.5" fails parseInt and gets the same toast.
                                feeLimit = Integer.parseInt(lim);
                                if (feeLimit < 0) {
                                    showToast("请输入有效的费用限制");
                                    return;
                                }
                            } catch (Exception e) {
                                showToast("请输入有效的费用限制");
                                return;
                            }
                            if (TextUtils.isEmpty(tv_7_2.getText().toString())) {
                                showToast("促销仓位未填写，请确认");
                                return;
                            }
                            String po = tv_7_2.getText().toString();
                            int position;
                            try {
                                position = Integer.parseInt(po);
                                if (position < 0) {
                                    showToast("请输入有效的促销仓位");
                                    return;
                                }
                            } catch (Exception e) {
                                showToast("请输入有效的促销仓位");
                                return;
                            }
                            String contactPersonRatio = tv_8_2.getText().toString();
                            if (TextUtils.isEmpty(contactPersonRatio)) {
                                showToast("网点/快递员收益比未填写，请确认");
                                return;
                            }
                            String transportDriverRatio = tv_8_3.getText().toString();
                            if (TextUtils.isEmpty(transportDriverRatio)) {
                                showToast("快递员收益比未填写，请确认");
                                return;
                            }
                            double p1;
                            double p2;
                            try {
                                p1 = Double.parseDouble(contactPersonRatio);
                                p2 = Double.parseDouble(transportDriverRatio);
                                // The two ratios must add to exactly 10 as doubles; 3 and 7, or
                                // 3.5 and 6.5, pass. A parse failure gets the same toast.
                                if (p1 + p2 != 10) {
                                    showToast("收益比总和需为10，请确认");
                                    return;
                                }
                            } catch (Exception e) {
                                showToast("收益比总和需为10，请确认");
                                return;
                            }
                            // Both response callbacks below dismiss the loading indicator,
                            // whatever the outcome.
                            showProgress();
                            RequestBuild b = RequestBuild.create();
                            b.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
                            b.put("startCenterCode", startCenter.getBaseOrgCode());
                            b.put("startCenterName", startCenter.getOrgName());
                            b.put("endCenterCode", endCenter.getBaseOrgCode());
                            b.put("endCenterName", endCenter.getOrgName());
                            b.put("promotionDates", promotionDates);
                            // costType is always 0, and status is 0 when the switch is on and 1
                            // when it is off, the same mapping fillFromRouter uses when setting
                            // the switch.
                            b.put("costType", 0);
                            b.put("promotionalPrice", fee);
                            b.put("publishPositions", position);
                            // The tv_6_2 value goes under weightLimit and the tv_7_2 value under
                            // publishPositions, the pairing fillFromRouter reads back when
                            // prefilling.
                            b.put("weightLimit", feeLimit);
                            b.put("dotRatio", p1);
                            b.put("expressRatio", p2);
                            b.put("status", s_1.isChecked() ? 0 : 1);
                            b.addCondition(
                                    new RequestBuild.BuildCondition() {
                                        @Override
                                        public void onBuild(RequestBuild b) {
                                            // only an edit carries the id of the existing route
                                            long id = getIntent().getLongExtra("id", -1);
                                            if (id != -1) {
                                                b.put("id", id);
                                            }
                                        }
                                    });
                            CommonRequestBody commonRequestBody = b.build();
                            ApiBuild.of(this)
                                    .subscribeWithErrorCallback(
                                            ServiceHolder.getService(ApiService.class).createWays(commonRequestBody),
                                            n -> {
                                                dismissLoading();
                                                // On success the server message is shown, EventBus
                                                // subscribers are told to refresh and this screen
                                                // closes; otherwise the message is shown and the
                                                // form stays open. The error callback leaves the
                                                // form open as well.
                                                if (n.isSuccess()) {
                                                    showToast(n.getMsg());
                                                    EventBus.getDefault().post(new MessageEvent.SalesRefresh());
                                                    finish();
                                                } else {
                                                    showToast(n.getMsg());
                                                }
                                            },
                                            n -> {
                                                dismissLoading();
                                            });
                        });
    }

    /**
     * Rebuilds both centers from the router's codes and names so commit sends the same fields a
     * selector would supply, and seeds promotionDates with the single date. Ratios are formatted
     * with one decimal in Locale.US so the separator is a dot, which Double.parseDouble accepts at
     * commit; 3 shows as "3.0".
     */
    private void fillFromRouter(SalesRouter router) {
        promotionDates = new String[]{router.getPromotionDate()};
        startCenter = new StoreCenterInfo(router.getStartCenterCode(), router.getStartCenterName());
        endCenter = new StoreCenterInfo(router.getEndCenterCode(), router.getEndCenterName());
        tv_1_2.setText(router.getStartCenterName());
        tv_2_2.setText(router.getEndCenterName());
        tv_3_2.setText(router.getPromotionDate());
        tv_5_2.setText(String.valueOf(router.getPromotionalPrice()));
        tv_6_2.setText(String.valueOf(router.getWeightLimit()));
        tv_7_2.setText(String.valueOf(router.getPublishPositions()));
        tv_8_2.setText(String.format(Locale.US, "%.1f", router.getDotRatio()));
        tv_8_3.setText(String.format(Locale.US, "%.1f", router.getExpressRatio()));
        s_1.setChecked(router.getStatus() == 0);
    }


    /**
     * Builds the popup and calendar once, with a transparent background, outside touch enabled and
     * full screen width. Each call hands over the last confirmed dates, re-registers the confirm
     * and dismiss callbacks, dims the window to 0.8 until dismissal, clears old day views and
     * rebuilds the calendar from the current time, then shows it at the bottom of rl_root.
     */
    private void showDatePicker() {
        if (datePopup == null) {
            datePopup = new PopupWindow(this);
            calendar = new UCalendar(this);
            datePopup.setContentView(calendar);
            calendar.setCanSelectMore(true);
            datePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            datePopup.setFocusable(true);
            datePopup.setOutsideTouchable(true);
            datePopup.setWidth(CommonUtils.getScreenWidth(this));
            datePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            datePopup.setTouchable(true);
        }
        calendar.setSelected(selectedDates);
        calendar.setOnConfirmCallback(
                list -> {
                    // selectedDates keeps the order the calendar returned; the sort below reorders
                    // only the callback's list, which drives the label and promotionDates.
                    selectedDates.clear();
                    selectedDates.addAll(list);
                    // Ascending by getExtra: extras 15 and 3 produce the label "3日,15日" and
                    // promotionDates in that same order.
                    Collections.sort(list, (o1, o2) -> o1.getExtra() - o2.getExtra());
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i).getExtra()).append("日");
                        if (i < list.size() - 1) {
                            sb.append(",");
                        }
                    }
                    tv_3_2.setText(sb.toString());

                    // An empty confirmation gives an empty array and an empty label, which commit
                    // rejects.
                    promotionDates = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        CustomDateWrapper wrapper = list.get(i);
                        promotionDates[i] = wrapper.toDateString();
                    }

                    datePopup.dismiss();
                });
        setWindowAlpha(0.8f);
        datePopup.setAnimationStyle(R.style.popwindow_anim_style);
        datePopup.setOnDismissListener(
                () -> {
                    setWindowAlpha(1.0f);
                });
        // Views left from an earlier showing are recycled before initCalendar adds new ones.
        if (calendar.getChildCount() > 0) {
            calendar.recycleViews();
        }
        // An initCalendar failure is only printed, and the popup is shown anyway.
        try {
            long timeStart = System.currentTimeMillis();
            calendar.initCalendar(timeStart, 0, 0, 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePopup.showAtLocation(rl_root, Gravity.BOTTOM, 0, 0);
    }
}
