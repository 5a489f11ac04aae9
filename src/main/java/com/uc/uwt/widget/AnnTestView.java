/*
 * A quiz-question widget: a tip TextView shows the question, and an option container holds one
 * inflated row per answer. initView does nothing, so each public method looks up its child views
 * by id the first time it needs them; the layout must already hold txt_tip and option_container.
 * addOption makes rows clickable until an answer has been submitted, and a click selects that row,
 * deselects the others and reports the row's index to the OnCheckListener. clearOptions empties
 * the rows so the next question can be built.
 */
package com.uc.uwt.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.TransitionManager;
import com.uc.uwt.R;
import com.sydenex.base.util.CommonUtils;

public class AnnTestView extends LinearLayout {

    private TextView tipView;

    private LinearLayout optionContainer;

    public AnnTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds a set that slides translationX from -100 to 0. The animator's target is null, so a
     * target has to be set on the returned set before it can move a view.
     */
    private Animator getAppearingAnimation() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(null, "translationX", -100,
                0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY);

        return set;
    }

    /**
     * Slides translationX from 0 to the full screen width, moving a target view off to the right.
     */
    private Animator getAppearingAnimation2() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(null, "translationX", 0,
                CommonUtils.getScreenWidth(getContext()));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY);
        return set;
    }

    /**
     * When hadAnswer is true, the text goes through the ann_test_topic_tip format string, with the
     * required marker as the first argument and str as the second, and is then parsed as HTML;
     * otherwise str is set as plain text.
     */
    public void setTipText(String str,boolean hadAnswer){
        if(tipView == null){
            tipView = (TextView) findViewById(R.id.txt_tip);
            ChangeText changeText = new ChangeText();
            changeText.setChangeBehavior(3);
            // Runs only while tipView is still null, so only the first text change on this view is
            // animated by ChangeText; later calls just replace the text.
            TransitionManager.beginDelayedTransition(this,changeText);

        }
        if (hadAnswer){
            tipView.setText(Html.fromHtml(String.format(tipView.getContext().getResources().getString(R.string.ann_test_topic_tip),
                    "(*必答)",str)));
        }else tipView.setText(str);
    }

    private void initView() {
    }

    public AnnTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public interface OnCheckListener{
        void onItemChecked(int index);
    }

    private OnCheckListener checkListener;

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     *
     * @param text                  考题文字
     * @param hadChecked            是不是已选的考题
     * @param hadAnsServer          是否已经提交过答案
     */
    public void addOption(String text, boolean hadChecked, boolean hadAnsServer){
        if (optionContainer == null){
            optionContainer = (LinearLayout) findViewById(R.id.option_container);
        }
        // Inflating with a null parent ignores the row root's XML layout params, so addView gives
        // the row the container's default params.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.layout_ann_test_option,null);
        TextView textView = (TextView) layout.findViewById(R.id.txt_option);
        textView.setText(text);
        textView.setSelected(hadChecked);
        // Rows for an already submitted answer get no listener and keep showing their saved
        // selection without reacting to taps.
        if (!hadAnsServer){
            textView.setOnClickListener(view -> {
                view.setSelected(true);
                // Matches each row's txt_option against the clicked view, so the reported index is
                // the row's position in the container, which is the order of addOption calls since
                // the last clearOptions. Tapping the selected row again reports it again.
                int childCount = optionContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = optionContainer.getChildAt(i);
                    if (child != null) {
                        child = child.findViewById(R.id.txt_option);
                        if (child == view){
                            if (checkListener != null) {
                                checkListener.onItemChecked(i);
                            }
                        }else child.setSelected(false);
                    }
                }
            });
        }
        optionContainer.addView(layout);
    }

    /**
     * 清除item
     */
    public void clearOptions(){
        if (optionContainer == null){
            optionContainer = (LinearLayout) findViewById(R.id.option_container);
        }
        if (tipView == null){
            tipView = (TextView) findViewById(R.id.txt_tip);
        }
        // Only the rows are removed and the tip text stays. tipView is resolved here, so a later
        // setTipText skips the ChangeText setup.
        optionContainer.removeAllViews();
    }
}
