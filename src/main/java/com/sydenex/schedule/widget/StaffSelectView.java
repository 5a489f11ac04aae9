/*
 * Shows the selected departments and staff as removable chips that wrap into rows like a flow
 * layout. addDept and removeDept change deptInfoList and the child views together, so while only
 * they change them, index i of the list belongs to child i. Tapping a chip removes both and
 * reports the item through OnDelCallback. onMeasure sets maxWidth first, and measureHeight and
 * onLayout then apply the same wrapping rule to the measured children.
 */
package com.sydenex.schedule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.DeptInfo;

import java.util.ArrayList;
import java.util.List;

public class StaffSelectView extends RelativeLayout {
    /**
     * Gap in dp until the constructors convert it to pixels; it sits left of and above every chip
     * and between rows.
     */
    private int spacing = 5;
    private final List<DeptInfo> deptInfoList = new ArrayList<>();
    private int maxWidth;
    /**
     * The chip's tag holds its DeptInfo, which drives both the removal and the callback.
     */
    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DeptInfo dept = (DeptInfo) v.getTag();
            if (dept != null) {
                removeDept(dept);
                if (delCallback != null) {
                    delCallback.onDelete(dept);
                }
            }
        }
    };
    private OnDelCallback delCallback;

    public StaffSelectView(Context context) {
        super(context);
        spacing = CommonUtils.dpToPx(context, spacing);
    }

    public StaffSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = CommonUtils.dpToPx(context, spacing);
    }

    public StaffSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = CommonUtils.dpToPx(context, spacing);
    }

    /**
     * EXACTLY yields the set width; AT_MOST and UNSPECIFIED also take the offered size, so
     * wrap_content still fills the available width.
     */
    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int value = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: //-值为EXACTLY的时候，就是精确模式，那么这个控件的宽度其实是我们设置的值，也就是在xml里面指定的宽度。
                value = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST: //值为AT_MOST，也就是约束模式，这种情况下，宽度是指定的一个最大值，但是不一定是这个值，比如wrap_content
            case MeasureSpec.UNSPECIFIED:  //值为UNSPECIFIED，这个是不指定的模式，应该是在列表里面看到的，这个模式下宽度为设置的宽度
                value = Math.max(0, value);
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

    /**
     * Counts rows with the same test as onLayout: a chip starts a new row when the running width
     * plus its width and spacing exceeds maxWidth, and every row uses the last child's height.
     * With maxWidth 300, spacing 15 and three 100px chips, the running width goes 115, then 230,
     * then 345 > 300 starts row 2. With 60px chips the wrap height is 2 * 75 + padding + 15. With
     * no children it is one zero-height row: twice the spacing plus padding.
     */
    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int value = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int row = 1;
        int currentWidth = 0;
        int childHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childHeight = childAt.getMeasuredHeight();
            if (currentWidth + childAt.getMeasuredWidth() + spacing > maxWidth) {
                row++;
                currentWidth = 0;
            }
            currentWidth += (childAt.getMeasuredWidth() + spacing);
        }

        switch (mode) {
            case MeasureSpec.EXACTLY:
                value = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                value = row * (childHeight + spacing) + getPaddingTop() + getPaddingBottom() + spacing;
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

    /**
     * Returns the live list; changing it directly breaks the index pairing with child views that
     * removeDept relies on.
     */
    public List<DeptInfo> getDeptInfoList() {
        return deptInfoList;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the children first, and the loop then moves each one to its flow
        // position.
        super.onLayout(changed, l, t, r, b);
        int currentWidth = 0;
        int currentHeight = 0;
        int childCount = getChildCount();


        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int childHeight = childAt.getMeasuredHeight();
            int childWidth = childAt.getMeasuredWidth();

            // Same wrap test as measureHeight, so the rows match the measured height; the step to
            // a new row uses the current child's height.
            if (currentWidth + childWidth + spacing > maxWidth) {
                currentHeight += (childHeight + spacing);
                currentWidth = 0;
            }
            childAt.layout(currentWidth + spacing, currentHeight + spacing,
                    currentWidth + childAt.getMeasuredWidth() + spacing,
                    currentHeight + childAt.getMeasuredHeight() + spacing);

            currentWidth += (childWidth + spacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children, which the row count needs, and maxWidth must be set before
        // measureHeight reads it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxWidth = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(maxWidth, height);
    }

    /**
     * Appends to the current selection instead of replacing it; a null list is ignored.
     */
    public void setDeptInfoList(List<DeptInfo> deptInfoList) {
        if (deptInfoList != null) {
            for (DeptInfo info : deptInfoList) {
                addDept(info);
            }
        }
    }

    /**
     * 添加选择的部门、人员
     *
     * @param deptInfo 部门 人员
     */
    public void addDept(DeptInfo deptInfo) {
        //相同用户只能勾选一次
        if (deptInfo.getItemType() != 0) {
            // Only staff entries (item type other than 0) are checked, by employee code and only
            // against other staff entries; departments can be added more than once.
            for (DeptInfo info : deptInfoList) {
                if (info.getItemType() != 0 && TextUtils.equals(info.getEmpCode(), deptInfo.getEmpCode())) {
                    return;
                }
            }
        }
        View item = LayoutInflater.from(getContext()).inflate(R.layout.view_staff, null);
        TextView nameTV = item.findViewById(R.id.tv_name);
        if (deptInfo.getItemType() == 0) {
            nameTV.setText(deptInfo.getOrgName());
        } else {
            nameTV.setText(deptInfo.getEmpName());
        }
        // The entry and its view are appended together so their indices stay aligned.
        deptInfoList.add(deptInfo);
        item.setTag(deptInfo);
        item.setOnClickListener(itemClickListener);
        addView(item);
        requestLayout();
    }

    public void setOnDelCallback(OnDelCallback callback) {
        delCallback = callback;
    }

    /**
     * The argument's item type picks the match rule: departments match by org id, staff by
     * case-insensitive employee code. Only the first match is removed, taking list index i
     * together with child i, and with no match nothing changes.
     */
    public void removeDept(DeptInfo deptInfo) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            DeptInfo info = (DeptInfo) child.getTag();
            if (deptInfo.getItemType() == 0) {
                if (info != null && deptInfo.getOrgId() == info.getOrgId()) {
                    deptInfoList.remove(i);
                    removeViewAt(i);
                    break;
                }
            } else {
                if (info != null && deptInfo.getEmpCode() != null && deptInfo.getEmpCode().equalsIgnoreCase(info.getEmpCode())) {
                    deptInfoList.remove(i);
                    removeViewAt(i);
                    break;
                }
            }
        }
    }

    public interface OnDelCallback {
        void onDelete(DeptInfo deptInfo);
    }
}
