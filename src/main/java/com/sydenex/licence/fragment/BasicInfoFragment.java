/*
 * Licence basic-information form backed by twelve EditTexts held in an array, plus an
 * approval-opinion view and a status view. onCreateView binds the views, hides one row when the
 * arguments mark an insert, and prefills from up to two LicenceItemInfo arguments. Callers are
 * expected to call validateInput and then buildRequest to submit, and setInputsEnabled to switch
 * the form between editable and read-only. fillInfo, buildRequest and validateInput dereference
 * the array slots, so they need onCreateView to have run first.
 */
package com.sydenex.licence.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sydenex.base.service.RequestBuild;
import com.sydenex.licence.R;
import com.sydenex.licence.bean.LicenceItemInfo;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoFragment extends BaseLicenceFragment {
    /**
     * Each slot index stands for one licence field. The same index must match across onCreateView,
     * fillInfo, buildRequest and validateInput, so moving a field means changing all four.
     */
    private final EditText[] inputs = new EditText[12];
    private TextView approvalOpinionView;
    private TextView statusView;

    /**
     * Whitespace-only text counts as filled, because the text is not trimmed.
     */
    private boolean isFilled(EditText editText) {
        return !TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Null or empty values leave the current text in place, so a second call only overwrites
     * fields it actually has values for. The opinion and status views are always overwritten.
     */
    public void fillInfo(LicenceItemInfo licenceItemInfo) {
        setTextIfNotEmpty(inputs[0], licenceItemInfo.getLegalPerson());
        setTextIfNotEmpty(inputs[1], licenceItemInfo.getUsingCenter());
        setTextIfNotEmpty(inputs[2], licenceItemInfo.getBoardingAuthority());
        setTextIfNotEmpty(inputs[3], licenceItemInfo.getCreditCode());
        setTextIfNotEmpty(inputs[4], licenceItemInfo.getType());
        setTextIfNotEmpty(inputs[5], licenceItemInfo.getRegisteredAssets());
        setTextIfNotEmpty(inputs[6], licenceItemInfo.getEstablishTime());
        setTextIfNotEmpty(inputs[7], licenceItemInfo.getAddress());
        setTextIfNotEmpty(inputs[8], licenceItemInfo.getBusnissTerm());
        setTextIfNotEmpty(inputs[9], licenceItemInfo.getBusinessScope());
        setTextIfNotEmpty(inputs[10], licenceItemInfo.getAccountTime());
        setTextIfNotEmpty(inputs[11], licenceItemInfo.getShareholder());

        approvalOpinionView.setText(licenceItemInfo.getApprovalOpinion());
        // A flag of 0 or 1 picks its own label; any other value, such as 2 or -1, picks the third
        // label.
        statusView.setText(licenceItemInfo.getFlag() == 0 ? "待审核" : licenceItemInfo.getFlag() == 1 ? "已审核" : "已退回");
    }

    /**
     * Null slots are skipped, so this is the only method here that is harmless before onCreateView
     * runs.
     */
    public void setInputsEnabled(boolean enabled) {
        for (EditText editText : inputs) {
            if (editText != null) {
                editText.setEnabled(enabled);
            }
        }
    }

    /**
     * Always a new, empty list; this form contributes no images.
     */
    public List<LicenceItemInfo.ImgInfo> getImgInfoList() {
        return new ArrayList<>();
    }

    /**
     * All twelve fields are sent with their raw text, including empty and optional ones, so
     * validateInput must be called separately to reject missing values.
     */
    public RequestBuild buildRequest() {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("creditCode", inputs[3].getText().toString());
        requestBuild.put("legalPerson", inputs[0].getText().toString());
        requestBuild.put("type", inputs[4].getText().toString());
        requestBuild.put("boardingAuthority", inputs[2].getText().toString());
        requestBuild.put("registeredAssets", inputs[5].getText().toString());
        requestBuild.put("shareholder", inputs[11].getText().toString());
        requestBuild.put("establishTime", inputs[6].getText().toString());
        requestBuild.put("busnissTerm", inputs[8].getText().toString());
        requestBuild.put("usingCenter", inputs[1].getText().toString());
        requestBuild.put("address", inputs[7].getText().toString());
        requestBuild.put("businessScope", inputs[9].getText().toString());
        requestBuild.put("accountTime", inputs[10].getText().toString());
        return requestBuild;
    }

    /**
     * Returns the message for the first missing required field, or null when all are filled. The
     * checks run in the order 0, 2, 3, 4, 5, 7, 6, 8, 10, 11, which decides which message appears
     * when several fields are empty; slots 1 and 9 are optional.
     */
    public String validateInput() {
        if (!isFilled(inputs[0]))
            return "请填写法人";
        if (!isFilled(inputs[2]))
            return "请填写登记机关";
        if (!isFilled(inputs[3]))
            return "请填写统一社会信用代码";
        if (!isFilled(inputs[4]))
            return "请填写类型";
        if (!isFilled(inputs[5]))
            return "请填写注册资本";
        if (!isFilled(inputs[7]))
            return "请填写住所";
        if (!isFilled(inputs[6]))
            return "请填写成立日期";
        if (!isFilled(inputs[8]))
            return "请填写营业期限";
        if (!isFilled(inputs[10]))
            return "请填写银行开户许可日期";
        if (!isFilled(inputs[11]))
            return "请填写股东信息";
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_info, null);
        inputs[0] = view.findViewById(R.id.tv_fr_value);
        inputs[1] = view.findViewById(R.id.tv_sy_value);
        inputs[2] = view.findViewById(R.id.tv_djjg_value);
        inputs[3] = view.findViewById(R.id.tv_ssxydm_value);
        inputs[4] = view.findViewById(R.id.tv_type_value);
        inputs[5] = view.findViewById(R.id.tv_zczb_value);
        inputs[6] = view.findViewById(R.id.tv_clrq_value);
        inputs[7] = view.findViewById(R.id.tv_address_value);
        inputs[8] = view.findViewById(R.id.tv_qx_value);
        inputs[9] = view.findViewById(R.id.tv_fw_value);
        inputs[10] = view.findViewById(R.id.tv_rq_value);
        inputs[11] = view.findViewById(R.id.tv_gd_value);

        approvalOpinionView = view.findViewById(R.id.tv_sp_value);
        statusView = view.findViewById(R.id.tv_result);
        RelativeLayout rl11 = view.findViewById(R.id.rl_11);

        // When both arguments are present, licenceItemInfo is applied second, so its non-empty
        // values replace those from licenceInfo. A missing isInsert reads as false, which leaves
        // the row visible.
        if (getArguments() != null) {
            boolean isInsert = getArguments().getBoolean("isInsert");
            if (isInsert)
                rl11.setVisibility(View.GONE);

            LicenceItemInfo licenceInfo = (LicenceItemInfo) getArguments().getSerializable("licenceInfo");
            if (licenceInfo != null)
                fillInfo(licenceInfo);
            LicenceItemInfo licenceItemInfo = (LicenceItemInfo) getArguments().getSerializable("licenceItemInfo");
            if (licenceItemInfo != null)
                fillInfo(licenceItemInfo);
        }
        return view;
    }

    private void setTextIfNotEmpty(EditText editText, String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }
}
