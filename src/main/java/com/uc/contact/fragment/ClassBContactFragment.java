/*
 * Shows a department below the top level, reusing the parent's paging and item handling and adding
 * a clickable breadcrumb of the departments passed through. Each first-page result pushes the
 * current level onto deptStack and redraws the breadcrumb. Tapping an entry pops the stack back to
 * that entry and posts its level over EventBus, and the tip view posts level 1 to return to the
 * top list. The arguments must carry a DeptLevelInfo whose DeptInfo is set, because the first
 * request reads its org id.
 */
package com.uc.contact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.common.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下级部门列表，顶部显示部门路径
 */

public class ClassBContactFragment extends ClassAContactFragment {

    @BindView(R2.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R2.id.ll_hsv)
    LinearLayout ll_hsv;

    @Override
    protected void loadDepts(Integer deptoId) {
        super.loadDepts(deptoId);
    }

    @Override
    public void showLoadError() {
        super.showLoadError();

        // A failed load directly under the top level sends the user back to the top list instead
        // of leaving the error panel up.
        if (levelInfo != null && levelInfo.getLevel() == 2) {
            onPreClick(null);
        }
    }

    @Override
    public void showDepartments(List<DeptInfo> data) {
        // Runs before super, so page still holds the number of the page this result belongs to.
        refreshBreadcrumb();
        super.showDepartments(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flagment_class_b, null);
        loadingView = view.findViewById(R.id.free_progress);
        initViews(view);
        // Unlike the top level, there is no offline check here, so the first request is sent right
        // away.
        loadDepts(levelInfo.getDeptInfo().getOrgId());

        return view;
    }

    @OnClick(R2.id.tv_tip)
    public void onPreClick(View view) {
        MessageEvent.ChangeDeptMessage changeDeptMessage = new MessageEvent.ChangeDeptMessage();
        // Level 1 makes ContactsFragment switch back to the top list and discard this fragment.
        levelInfo.setLevel(1);
        changeDeptMessage.levelInfo = levelInfo;
        EventBus.getDefault().post(changeDeptMessage);
    }

    private void refreshBreadcrumb() {
        // Only a department's first page adds to the path; later pages of the same list leave it
        // unchanged.
        if (page > 1) {
            return;
        }
        if (levelInfo != null) {
            deptStack.add(levelInfo);
        }
        ll_hsv.removeAllViews();
        for (int i = 0; i < deptStack.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_text_view, null);

            TextView textView = view.findViewById(R.id.tv);
            String tipText = "";
            if (i == 0) {
                tipText = "";
            } else {
                tipText = ">";
            }
            // Every entry but the first gets a ">" separator, and the last entry, the current
            // department, gets the highlight colour.
            textView.setText(tipText + deptStack.get(i).getDeptInfo().getOrgName());
            textView.setTag(i);
            if (i == deptStack.size() - 1) {
                textView.setTextColor(getContext().getResources().getColor(R.color.org_1));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.bind_phone_tips));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with the stack [A, B, C], tapping B (index 1) removes C and B and
                    // posts B. When B's first page loads, B is pushed again, giving [A, B].
                    int index = (int) v.getTag();
                    MessageEvent.ChangeDeptMessage changeDeptMessage = new MessageEvent.ChangeDeptMessage();
                    if (deptStack.size() > index) {
                        changeDeptMessage.levelInfo = deptStack.get(index);
                        for (int j = deptStack.size() - 1; j >= index; j--) {
                            deptStack.remove(j);
                        }
                    }
                    page = 1;
                    EventBus.getDefault().post(changeDeptMessage);

                }
            });
            ll_hsv.addView(view);
        }

        // Posted so the scroll runs after layout and the newest entry at the right end is visible.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
}
