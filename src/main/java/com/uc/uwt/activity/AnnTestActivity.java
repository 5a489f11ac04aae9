/*
 * Runs a quiz for one notice, showing one question at a time. onCreate reads the intent extras and
 * fetches the questions for the current employee and noticeId. Each question's selectIndex holds
 * the chosen option position, or -1 when none is chosen, and currentIndex decides which question
 * is shown and which navigation buttons are enabled. A single AnnTestView in the container is
 * reused for every question. Tapping the submit tip sends the chosen option ids, then shows a pass
 * dialog, or a retry dialog that can reopen the notice or reset the answers.
 */
package com.uc.uwt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.bean.AnnTestCaseInfo;
import com.uc.uwt.bean.AnnTestCommitResult;
import com.uc.uwt.bean.AnnTestResult;
import com.uc.uwt.bean.CommitRequestParam;
import com.uc.uwt.dialog.AnnTestConfirmDialog;
import com.uc.uwt.dialog.AnnTestConfirmDialog2;
import com.uc.uwt.interceptor.AnnounceWebInterceptor;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.widget.AnnTestView;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AnnTestActivity extends BaseSwipeBackActivity implements Urls {
    /**
     * Null until the question request returns; it is the shared answer store read by navigation
     * and submission.
     */
    private List<AnnTestCaseInfo> caseList;
    private TextView progressText;
    private Button prevButton;
    private Button nextButton;
    /**
     * Index into caseList of the shown question; it is changed by the buttons, by the auto-advance
     * after an answer, and by resetAnswers.
     */
    private int currentIndex;
    private LinearLayout caseContainer;
    private TextView submitTip;
    /**
     * Starts from the "isPreview" extra and is replaced by server status == 1 when the questions
     * arrive. When it is true, answering does not reveal the submit tip.
     */
    private boolean isPreview;

    long noticeId;
    boolean fromAnnounce;
    /**
     * noticeTitle and parentName are handed to the web interceptor when the retry dialog reopens
     * the notice.
     */
    String noticeTitle;
    String parentName;

    /**
     * Sets every answer back to -1, hides the submit tip, and shows the first question again; the
     * retry dialog's second button calls this.
     */
    final void resetAnswers() {
        if (caseList == null || caseList.size() == 0) {
            return;
        }
        submitTip.setVisibility(View.GONE);

        for (AnnTestCaseInfo item : caseList) {
            item.setSelectIndex(-1);
        }
        currentIndex = 0;
        showCurrentCase();
    }

    private void updateNavigation() {
        if (caseList == null || caseList.size() == 0) {
            return;
        }

        // The previous button is disabled on the first question.
        prevButton.setEnabled(currentIndex != 0);
        // With index 0 of 5 questions, this shows "1/5".
        progressText.setText(String.format(Locale.getDefault(),"%d/%d", currentIndex + 1, caseList.size()));

        AnnTestCaseInfo currentCase = caseList.get(currentIndex);
        // For example, with 3 questions, next stays disabled at index 2, so on the last question
        // the submit tip is the only way forward.
        nextButton.setEnabled(
                !(
                        (currentCase.getIsMustAnswer() == 1 && currentCase.getSelectIndex() == -1) // 当前题目必做但未选择答案时禁用
                        || (currentIndex == caseList.size() - 1) // 当前题目是最后一题
                )
        );
    }

    @SuppressLint("InflateParams")
    private void showCurrentCase() {
        AnnTestView testView;
        // The first call inflates the view; later calls reuse the attached view and clear its old
        // options before new ones are added.
        if (caseContainer.getChildCount() > 0) {
            testView = (AnnTestView) caseContainer.getChildAt(0);
            testView.clearOptions();
        } else {
            testView = (AnnTestView) getLayoutInflater().inflate(R.layout.annouce_test_view, null);
        }

        // This check comes after the view is obtained, so an early return leaves the container
        // empty.
        if (caseList == null || caseList.size() == 0) {
            return;
        }

        AnnTestCaseInfo item = caseList.get(currentIndex);
        if (item == null) {
            return;
        }

        AnnTestView finalTestView = testView;
        // The listener is replaced each time a question is shown. It stores the tapped option into
        // whichever question is current at tap time.
        testView.setOnCheckListener(index -> {
            if (caseList.size() > currentIndex) {
                caseList.get(currentIndex).setSelectIndex(index);
            }

            // On the second-to-last question, the tip appears early when the last question is
            // optional, since it may be left unanswered. For example, with 4 questions, answering
            // index 2 shows the tip if question 4 is optional.
            if (currentIndex == caseList.size() - 2 && !isPreview) {
                if (caseList.get(caseList.size()-1).getIsMustAnswer() != 1) {
                    submitTip.setVisibility(View.VISIBLE);
                }
            }
            // Any answer on the last question reveals the submit tip.
            if (currentIndex >= caseList.size() - 1 && !isPreview) {
                submitTip.setVisibility(View.VISIBLE);
            }

            // 选择后稍作延时再切到下一题
            if (currentIndex < caseList.size() - 1) {
                // The index is captured so the delayed advance is skipped if the user moved to
                // another question within the 50 ms delay, for example by pressing previous.
                final int answeredIndex = currentIndex;
                finalTestView.postDelayed(() -> {
                    if (currentIndex == answeredIndex) {
                        currentIndex++;
                        showCurrentCase();
                    }
                }, 50);
            } else {
                // The last question has nowhere to advance, so only the button states are
                // refreshed.
                updateNavigation();
            }
        });

        // The mandatory flag is passed to the view together with the question title.
        testView.setTipText(item.getTitle(), item.getIsMustAnswer() == 1);

        List<AnnTestCaseInfo.AnnTestSelection> selections = item.getNoticeSelectList();
        if (selections != null) {
            for (int i=0; i<selections.size(); ++i) {
                // Option i is drawn as checked when it matches the stored selectIndex, so
                // returning to a question restores its answer.
                testView.addOption(selections.get(i).getTitle(), item.getSelectIndex() == i, isPreview);
            }
        }

        // The view is attached only on the first successful display; later calls reuse it in
        // place.
        if (caseContainer.getChildCount() == 0) {
            caseContainer.addView(testView);
        }

        // The button states and progress text are recomputed for each question shown.
        updateNavigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ann_test);


        adjustStatusBarPadding(R.id.titleBar);

        // Missing extras give noticeId 0 and fromAnnounce false.
        noticeId = getIntent().getLongExtra("noticeId", 0);
        fromAnnounce = getIntent().getBooleanExtra("fromAnn", false);
        noticeTitle = getIntent().getStringExtra("title");
        isPreview = getIntent().getBooleanExtra("isPreview", false);

        findViewById(R.id.rl_backLayout).setOnClickListener(v -> finish());

        prevButton = findViewById(R.id.prevBtn);
        nextButton = findViewById(R.id.nextBtn);
        submitTip = findViewById(R.id.submitTip);
        progressText = findViewById(R.id.progressTv);
        caseContainer = findViewById(R.id.rl);

        // Neither button checks bounds itself; each relies on updateNavigation having disabled it
        // at the ends.
        prevButton.setOnClickListener(v -> {
            currentIndex--;
            showCurrentCase();
        });

        nextButton.setOnClickListener(v -> {
            currentIndex++;
            showCurrentCase();
        });

        // This call returns at once because caseList is still null here.
        updateNavigation();

        RequestBuild b = RequestBuild.create();
        b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        b.put("noticeId", noticeId);
        CommonRequestBody requestBody = b.build();

        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ApiService.class).getTestCase(requestBody),
                dataInfo -> {
                    if (dataInfo.isSuccess()) {
                        AnnTestResult result = dataInfo.getDatas();
                        if (result != null) {
                            parentName = result.getParentName();

                            // Status 3 shows a dialog that cannot be cancelled and whose button
                            // closes the screen; caseList stays null.
                            if (result.getStatus() == 3) {
                                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
                                dlgBuilder.setMessage("考试已过期");
                                dlgBuilder.setTitle("提示");
                                dlgBuilder.setCancelable(false);
                                dlgBuilder.setPositiveButton("确定", (dialog, which) -> finish());

                                dlgBuilder.create().show();

                                return;
                            }

                            caseList = result.getResult();
                            // The server status overrides the isPreview value taken from the
                            // intent.
                            isPreview = result.getStatus() == 1;
                        }

                        if (caseList != null) {
                            if (isPreview) { // 如果为预览模式，那么默认勾选正确答案
                                for (AnnTestCaseInfo caseInfo : caseList) {
                                    List<AnnTestCaseInfo.AnnTestSelection> selectionList = caseInfo.getNoticeSelectList();
                                    if (selectionList == null) {
                                        continue;
                                    }
                                    // Finds the first option marked correct, falling back to
                                    // option 0. Flags [0,0,1] give i = 2; flags [0,0] end the loop
                                    // at i = 2, which is not below the size, so i becomes 0.
                                    int i=0;
                                    for (; i<selectionList.size(); ++i) {
                                        if (selectionList.get(i).getIsCorrect() == 1) {
                                            break;
                                        }
                                    }
                                    if (i >= selectionList.size()) {
                                        i = 0;
                                    }

                                    caseInfo.setSelectIndex(i);
                                }
                            }

                            // The first question is shown only when the list arrived; a successful
                            // response with no data leaves the screen empty.
                            showCurrentCase();
                        }
                    } else {
                        // An unsuccessful response and a request error both show a toast and close
                        // the screen.
                        showToast("出错了");
                        finish();
                    }
                },
                e -> {
                    showToast("出错了");
                    finish();
                });

        // throttleFirst drops taps that come within 200 ms of a handled tap.
        RxView.clicks(submitTip).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showProgress();

                List<CommitRequestParam> answers = new ArrayList<>();
                if (caseList != null) {
                    for (AnnTestCaseInfo item : caseList) {
                        CommitRequestParam p = new CommitRequestParam();
                        p.setQuestionId(item.getId());
                        // A mandatory question sends the id of its chosen option directly; an
                        // optional question sends -1 when no option is chosen.
                        if (item.getIsMustAnswer() == 1) {
                            p.setId(item.getNoticeSelectList().get(item.getSelectIndex()).getId());
                        } else {
                            if (item.getSelectIndex() == -1) {
                                p.setId(-1L);
                            } else {
                                p.setId(item.getNoticeSelectList().get(item.getSelectIndex()).getId());
                            }
                        }
                        p.setSort(item.getSort());

                        answers.add(p);
                    }
                }

                RequestBuild b = RequestBuild.create();
                b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                // One entry per question is sent, each holding the question id, the chosen option
                // id and the question's sort value.
                b.put("noticeEmpSelectList", answers);
                b.put("noticeId", noticeId);
                CommonRequestBody requestBody = b.build();

                ApiBuild.of(AnnTestActivity.this).subscribeWithErrorCallback(
                        ServiceHolder.getService(ApiService.class).commitTestCase(requestBody),
                        dataInfo -> {
                            dismissLoading();

                            // If the commit returns no data, only the loading indicator is hidden
                            // and the screen stays open.
                            if (dataInfo.getDatas() != null) {
                                // RESULT_FIRST_USER is set before either dialog is shown, so the
                                // caller gets it whenever the activity finishes after a commit
                                // that returned data.
                                setResult(RESULT_FIRST_USER);
                                AnnTestCommitResult result = dataInfo.getDatas();
                                // Status 1 shows the confirm dialog, which closes the screen; any
                                // other status shows the retry dialog with the server's message.
                                if (result.getStatus() == 1) {
                                    new AnnTestConfirmDialog(AnnTestActivity.this, () -> AnnTestActivity.this.finish()).show();
                                } else {
                                    new AnnTestConfirmDialog2(AnnTestActivity.this, new AnnTestConfirmDialog2.OnAction() {
                                        @Override
                                        public void onClose() {
                                            finish();
                                        }

                                        @Override
                                        public void onFirstClick() {
                                            if (fromAnnounce) { // 从公告中打开时直接关闭
                                                finish();
                                            }else {
                                                Intent intent = new Intent(AnnTestActivity.this, AnnounceDetailActivity.class);
                                                // The notice URL is msgNoticeUrl followed directly
                                                // by noticeId.
                                                intent.putExtra("url", msgNoticeUrl+noticeId);
                                                intent.putExtra("title", parentName);
                                                AnnounceWebInterceptor interceptor = new AnnounceWebInterceptor();
                                                interceptor.setId(noticeId);
                                                interceptor.setTitle(noticeTitle);
                                                interceptor.setRemark(parentName);

                                                AnnounceDetailActivity.webInterceptor = interceptor; // 通过静态字段传给公告详情页
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onSecondClick() {
                                            // The answers are cleared so the quiz can be taken
                                            // again from the first question.
                                            resetAnswers();
                                        }
                                    }, "很遗憾，题目"+result.getMessage()+"答题错误").show();
                                }
                            }
                        },
                        e -> {
                            // On a commit error, only the loading is hidden; the answers stay, so
                            // the tip can be tapped again.
                            dismissLoading();
                        });
            }
        });
    }
}
