/*
 * Shows one video's comments in a bottom-sheet dialog. From it the user can post a comment or a
 * reply, expand and collapse a comment's replies, and like or unlike a comment. The host calls
 * bindVideo, and optionally setSourceType and setBottomOffset, before the sheet starts. onStart
 * sizes and expands the sheet and then loads a page of comments. Text is typed in
 * CommentInputPopupWindow2 and copied into replyInput through actionCallBack, and sendComment
 * reads replyInput. The replying, parentId, replyEmpCode and replyPosition fields hold the pending
 * reply target; a row or nested-reply tap sets them, and resetInput or a successful send clears
 * replying.
 */
package com.sydenex.video.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AnimUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.video.R;
import com.sydenex.video.adapter.VideoCommentListAdapter;
import com.sydenex.video.bean.CommentInfo;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.common.CommentInputPopupWindow2;
import com.sydenex.video.common.CommentListView;
import com.sydenex.video.common.VideoMessageEvent;
import com.sydenex.video.service.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends BottomSheetDialogFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentListView.OnItemClickListener {
    private RecyclerView recyclerView;
    private VideoCommentListAdapter commentAdapter;
    private TextView emptyView;
    private TextView commentCountView;

    /**
     * Page that loadComments requests next. showComments adds one after every non-null page, and a
     * successful top-level send sets it back to 1.
     */
    protected int currentPage = 1;

    /**
     * Pixels taken off the screen height to size the sheet; the host sets it through
     * setBottomOffset before onStart reads it.
     */
    private int bottomOffset = 0;

    /**
     * Shared by onClick and onItemChildClick, so a tap handled by either one blocks taps in both
     * for 500 ms.
     */
    private long lastClickTime;


    /**
     * Tapping it opens the input popup. It also holds the mirrored text that sendComment sends.
     */
    private TextView replyInput;

    /**
     * Id of the top-level comment that a reply is attached to; it is sent only while replying is
     * true.
     */
    private long parentId;

    /**
     * True while the next send is a reply rather than a top-level comment.
     */
    private boolean replying;

    /**
     * Author code of the comment being replied to. sendComment sends it as empCode and sends the
     * current user's code as replyEmpCode.
     */
    private String replyEmpCode;

    private long videoId;

    /**
     * Index of this video in the host's list, echoed in CommentSync events so the list can update
     * that item.
     */
    private int position;

    private LinearLayoutManager layoutManager;

    /**
     * Row whose like button was tapped last. likeComment's callback reads it when the response
     * arrives, so another like tap before then changes which row is updated.
     */
    private int clickedPosition;

    /**
     * Adapter row of the comment being replied to; it stays -1 until a reply target is chosen.
     */
    private int replyPosition = -1;

    private VideoInfo videoInfo;
    private CommentInputPopupWindow2 inputPopup;
    /**
     * Mapped in loadComments: 0 gives event type 1 and any other value gives 3.
     */
    private int sourceType;
    private View rootView;

    /**
     * Connects the popup to this fragment. Each text change is copied into replyInput, because
     * sendComment reads replyInput and not the popup.
     */
    private final CommentInputPopupWindow2.ActionCallBack actionCallBack = new CommentInputPopupWindow2.ActionCallBack() {


        @Override
        public void onTextChanged2(String text) {
            replyInput.setText(text);
        }

        @Override
        public void onSend(String text) {
            if (inputPopup != null) {
                inputPopup.dismiss();
            }
            sendComment();

        }
    };

    /**
     * Posts replyInput's text, with spaces removed, as either a top-level comment or a reply under
     * parentId; empty text sends nothing. On success, a top-level comment scrolls to the top and
     * reloads from page 1, and a reply is added in place to row replyPosition.
     */
    private void sendComment() {
        if (TextUtils.isEmpty(replyInput.getText().toString())) {
            return;
        }
        showProgress();
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("originalContent", CommonUtils.removeSpaces(replyInput.getText().toString()));
        requestBuild.put("empCode", replying ? replyEmpCode : UserManager.getInstance().getUserInfo().getEmpCode());
        // The condition runs at build() time, so replyEmpCode and parentId are added only if
        // replying is still true then.
        requestBuild.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild builder) {
                if (replying) {
                    builder.put("replyEmpCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("parentId", parentId);
                }
            }
        });
        requestBuild.put("videoId", videoId);
        requestBuild.put("source", 2);
        // 1 marks a reply and 0 a top-level comment, which is the type that loadComments requests.
        requestBuild.put("type", replying ? 1 : 0);
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).addVideoComment(requestBody), commentInfo -> {
            hideProgress();
            // Scrolls to the top before the reload below replaces the list starting from page 1.
            if (!replying && layoutManager.getItemCount() > 0) {
                layoutManager.scrollToPosition(0);
            }
            if (!replying) {
                currentPage = 1;
                loadComments();
            } else {
                resetInput();
                // getViewByPosition returns null when the row has no bound view. A visible row
                // updates its nested list, while an off-screen row only updates its data.
                CommentListView commentListView = (CommentListView) commentAdapter.getViewByPosition(replyPosition, R.id.clv);
                if (commentListView != null) {
                    // A row with no replies has a null list, so one is created and the row is
                    // rebound, giving appendReply a list to add to.
                    if (commentAdapter.getData().get(replyPosition).getList() == null) {
                        ArrayList<CommentInfo> data = new ArrayList<>();
                        commentAdapter.getData().get(replyPosition).setList(data);
                        commentListView.setData(commentAdapter.getData().get(replyPosition));
                    }
                    commentListView.appendReply(commentInfo.getDatas());
                    commentAdapter.notifyItemChanged(replyPosition);
                    // Scroll so that the replied item is fully visible once it has been laid out again
                    commentListView.postDelayed(() -> {
                        View itemView = commentAdapter.getViewByPosition(replyPosition, R.id.rl_root);

                        if (itemView != null) {
                            // If the row's bottom edge (top plus height) falls below the sheet,
                            // the list scrolls by the overflow. For example, top 900, height 300
                            // and a sheet of 1000 scrolls by 200 px. The 400 ms delay lets
                            // notifyItemChanged lay the row out again first.
                            if (itemView.getMeasuredHeight() + itemView.getTop() > rootView.getMeasuredHeight()) {
                                recyclerView.smoothScrollBy(0, itemView.getMeasuredHeight() + itemView.getTop() - rootView.getMeasuredHeight());
                            }
                        }

                    }, 400);
                } else {
                    // Off-screen row: only the data list is changed, so the new reply appears when
                    // the row is next bound.
                    if (commentAdapter.getData().get(replyPosition).getList() == null) {
                        List<CommentInfo> data = new ArrayList<>();
                        data.add(commentInfo.getDatas());
                        commentAdapter.getData().get(replyPosition).setList(data);
                    } else {
                        commentAdapter.getData().get(replyPosition).getList().add(commentInfo.getDatas());
                    }
                }

            }
            // Returns to top-level mode after either branch.
            replying = false;
        }, (Throwable e) -> {
            // A failure only hides the progress view; the text and reply target stay so the user
            // can send again.
            hideProgress();
        });
    }

    private int getPeekHeight() {
        // For example, a 2000 px screen with an offset of 300 gives a sheet height of 1700 px.
        return CommonUtils.getScreenHeight(getContext()) - getBottomOffset();
    }

    /**
     * Requests page currentPage of up to 10 top-level comments for videoId. On success it updates
     * the count header, posts the totals, passes the rows to showComments (which advances the
     * page) and resets the input. On failure, only load-more pages report loadMoreFail to the
     * adapter.
     */
    private void loadComments() {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("videoId", videoId);
        requestBuild.put("type", 0);
        requestBuild.put("currentPage", currentPage);
        requestBuild.put("pageSize", 10);
        requestBuild.put("source", 2);
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getVideoComments(requestBody), rowsData -> {
            hideProgress();
            if (rowsData != null) {
                commentCountView.setText(String.format(Locale.getDefault(), "%d条评论", rowsData.getTotal()));
                // The like count and like flag come from the bound videoInfo, so bindVideo must
                // have run before any load.
                EventBus.getDefault().post(new VideoMessageEvent.CommentSync(sourceType == 0 ? 1 : 3, rowsData.getTotal(), videoInfo.getThumbNum(), position, videoInfo.getThumbFlag()));

                showComments(rowsData.getRows());
                // Runs after every successful load, including load-more, so it also closes the
                // popup and drops any pending reply target.
                resetInput();
            }
        }, (Throwable e) -> {
            onLoadFailed();
            if (currentPage > 1) {
                commentAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Puts both replyInput and the popup back to empty text, the default hint and top-level mode.
     */
    private void resetInput() {
        replying = false;
        replyInput.setText("");
        replyInput.setHint("说点什么好呢");
        if (inputPopup != null) {
            inputPopup.setInputText("");
            inputPopup.setHint("说点什么好呢");
            inputPopup.dismiss();
        }
    }

    private void showInputPopup() {
        // The popup is created on first use and reused after that. The cast requires the host
        // activity to be a BaseActivity.
        if (inputPopup == null) {
            inputPopup = new CommentInputPopupWindow2((BaseActivity) getActivity());
            inputPopup.setCallBack(actionCallBack);
        }
        inputPopup.showAtBottom(rootView);
    }


    /**
     * Shows the progress view that has the base module's id, if the layout contains one; otherwise
     * it does nothing.
     */
    private void showProgress() {
        if (getView() != null) {
            if (getView().findViewById(com.sydenex.base.R.id.free_progress) != null) {
                getView().findViewById(com.sydenex.base.R.id.free_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the keyboard hides, an open popup is dismissed. If the popup was empty, reply mode is
     * also dropped; if text was left in it, the reply target stays.
     */
    public void onSoftInputChanged(boolean isShow) {
        if (!isShow) {
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
                if (TextUtils.isEmpty(inputPopup.getInputText())) {
                    resetInput();
                }
            }
        }
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    @Override
    public void onClick(View v) {

        // Ignore clicks within 500 ms of the previous one
        if ((System.currentTimeMillis() - lastClickTime) < 500L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        // tv_send is the only view registered with this listener.
        if (v.getId() == R.id.tv_send) {
            sendComment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the decor padding and pins the window full width at the bottom, so the sheet
        // reaches the screen edges.
        Window window = getDialog().getWindow();
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialogAnimation;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
        }

        rootView = inflater.inflate(R.layout.fragment_comment_reply, null);
        recyclerView = rootView.findViewById(R.id.rv_comment);
        commentAdapter = new VideoCommentListAdapter(R.layout.item_video_comment_list);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setItemClickListener(this);
        // Load-more calls onLoadMoreRequested, which loads page currentPage.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        emptyView = rootView.findViewById(R.id.tv_none);
        commentCountView = rootView.findViewById(R.id.tv_comment_count);
        replyInput = rootView.findViewById(R.id.tv_reply);
        // throttleFirst lets the first tap through and drops further taps within 200 ms.
        RxView.clicks(replyInput)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe((Void v) -> {
                    showInputPopup();

                });
        rootView.findViewById(R.id.tv_send).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        if (getDialog().getWindow() != null) {
            // ADJUST_NOTHING stops the window from resizing when the keyboard opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return rootView;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {

        if ((System.currentTimeMillis() - lastClickTime) < 500L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        clickedPosition = position;
        if (view.getId() == R.id.tv_like_count) {
            // operateType 1 likes a comment whose thumbFlag is 0; operateType 2 unlikes it.
            likeComment(commentAdapter.getData().get(position).getId(), commentAdapter.getData().get(position).getThumbFlag() == 0 ? 1 : 2);
        } else if (view.getId() == R.id.tv_load_more_comment) {
            showProgress();
            RequestBuild requestBuild = RequestBuild.create();
            requestBuild.put("parentId", commentAdapter.getData().get(position).getId());
            requestBuild.put("source", 2);
            requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            // The row's next reply page. Each success adds one, and collapsing sets it back to 1.
            requestBuild.put("currentPage", commentAdapter.getData().get(position).getReplyCommentPage());
            requestBuild.put("pageSize", 10);
            CommonRequestBody requestBody = requestBuild.build();
            ApiBuild.of(CommentFragment.this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).loadMoreReplyComment(requestBody), data -> {
                hideProgress();
                commentAdapter.getData().get(position).setReplyCommentPage(commentAdapter.getData().get(position).getReplyCommentPage() + 1);
                // Negative totals are stored as 0.
                commentAdapter.getData().get(position).setEndReplyNum(data.getTotal() > 0 ? data.getTotal() : 0);
                CommentListView commentListView = (CommentListView) commentAdapter.getViewByPosition(position, R.id.clv);
                if (commentListView != null) {
                    commentListView.addComments(data.getRows());
                }
                commentAdapter.notifyItemChanged(position);
            }, (Throwable e) -> {
                hideProgress();
            });
        } else if (view.getId() == R.id.tv_pick_up) {
            CommentListView commentListView = (CommentListView) commentAdapter.getViewByPosition(position, R.id.clv);
            if (commentListView != null) {
                commentListView.removeExtraRepliesQuietly();
            }

            // Adds replyCount into endReplyNum and resets paging, so expanding again starts at
            // page 1. For example, endReplyNum 5 and replyCount 10 become 15 and 0.
            commentAdapter.getData().get(position).setEndReplyNum(commentAdapter.getData().get(position).getEndReplyNum() + commentAdapter.getData().get(position).getReplyCount());
            commentAdapter.getData().get(position).setReplyCommentPage(1);
            commentAdapter.getData().get(position).setReplyCount(0);
            commentAdapter.notifyDataSetChanged();
            if (commentListView != null) {
                commentListView.requestLayout();
            }

            RequestBuild requestBuild = RequestBuild.create();
            requestBuild.put("parentId", commentAdapter.getData().get(position).getId());
            // The page-0 request gets the row's total from the server. It sets endReplyNum and
            // updates the label only while the row is visible; errors are ignored.
            requestBuild.put("currentPage", 0);
            requestBuild.put("source", 2);
            requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            requestBuild.put("pageSize", 10);
            CommonRequestBody requestBody = requestBuild.build();
            ApiBuild.of(CommentFragment.this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).loadMoreReplyComment(requestBody), data -> {
                commentAdapter.getData().get(position).setEndReplyNum(data.getTotal());
                TextView textView = (TextView) commentAdapter.getViewByPosition(position, R.id.tv_load_more_comment);
                if (textView != null && commentListView != null) {
                    textView.setVisibility(data.getTotal() > 0 ? View.VISIBLE : View.GONE);
                    textView.setText(String.format(Locale.getDefault(), "还有%d条回复", data.getTotal()));
                }


            }, (Throwable e) -> {
            });

        } else if (view.getId() == R.id.rl_root
                && !TextUtils.equals(commentAdapter.getData().get(position).getEmpCode(), UserManager.getInstance().getUserInfo().getEmpCode())) {
            // A reply to the tapped comment: its id becomes parentId and its author becomes
            // replyEmpCode.
            replyInput.setHint(String.format(Locale.getDefault(), "回复%s", commentAdapter.getData().get(position).getEmpName()));
            replyInput.setText("");
            replying = true;
            parentId = commentAdapter.getData().get(position).getId();
            replyEmpCode = commentAdapter.getData().get(position).getEmpCode();
            replyPosition = position;
            // showInputPopup may create the popup, so the popup's hint can only be set after this
            // call.
            showInputPopup();

            inputPopup.setHint(String.format(Locale.getDefault(), "回复%s", commentAdapter.getData().get(position).getEmpName()));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material library's sheet container. Setting its height and
        // expanding it opens the sheet at full height instead of its default collapsed height.
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Runs on every start and uses currentPage as it stands at that time.
        loadComments();
    }


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }


    private void onLoadFailed() {
        hideProgress();
    }

    /**
     * Must be called before the sheet starts, because loading, sending and the CommentSync event
     * all read these fields.
     */
    public void bindVideo(VideoInfo videoInfo, int position) {
        videoId = videoInfo.getId();
        this.videoInfo = videoInfo;
        this.position = position;
    }

    /**
     * Page 1 replaces the list and shows or hides the empty view; later pages are appended. Fewer
     * than 10 rows ends load-more, while a full page allows another. A null list changes nothing,
     * not even currentPage.
     */
    private void showComments(List<CommentInfo> data) {
        if (data != null) {
            if (currentPage == 1) {
                commentAdapter.setNewData(data);

                if (data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                commentAdapter.addData(data);
            }

            if (data.size() < 10) {
                commentAdapter.loadMoreEnd();
            } else if (data.size() >= 10) {
                commentAdapter.loadMoreComplete();
            } else {
                commentAdapter.loadMoreFail();
            }
            currentPage += 1;
        }
    }

    @Override
    public void onItemClick(int position, String empName, String empCode, int index) {
        if (!TextUtils.equals(empCode, UserManager.getInstance().getUserInfo().getEmpCode())) {
            showInputPopup();
            inputPopup.setHint(String.format(Locale.getDefault(), "回复%s", empName));
            replying = true;
            parentId = commentAdapter.getData().get(position).getId();
            replyEmpCode = empCode;
            replyPosition = position;
        }
    }

    /**
     * Hides the progress view if the layout has one.
     */
    private void hideProgress() {

        if (getView() != null) {
            if (getView().findViewById(com.sydenex.base.R.id.free_progress) != null) {
                getView().findViewById(com.sydenex.base.R.id.free_progress).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a like (1) or an unlike (2) for comment id. A successful result flips the row's
     * thumbFlag, plays the animation and changes the shown count by one; any other result changes
     * nothing.
     */
    private void likeComment(long id, int operateType) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("videoCommentId", id);
        requestBuild.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("type", 2);
        requestBuild.put("source", 2);
        requestBuild.put("empAvatar", UserManager.getInstance().getUserInfo().getAvatar());
        requestBuild.put("operateType", operateType);
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).userThumbs(requestBody), result -> {
            if (result.isSuccess()) {
                CommentInfo commentInfo = commentAdapter.getData().get(clickedPosition);
                commentInfo.setThumbFlag(commentInfo.getThumbFlag() > 0 ? 0 : 1);
                TextView thumbTV = (TextView) commentAdapter.getViewByPosition(clickedPosition, R.id.tv_like_count);

                AnimUtil.animateLike(thumbTV, commentInfo.getThumbFlag() > 0);

                if (thumbTV != null) {
                    // For example, thumbNum 4 with operateType 1 becomes 5. The new count is
                    // stored only when the row's view is visible.
                    int result2 = operateType == 1 ? commentInfo.getThumbNum() + 1 : commentInfo.getThumbNum() - 1;
                    thumbTV.setText(String.valueOf(result2));
                    commentAdapter.getData().get(clickedPosition).setThumbNum(result2);

                }

            }
        });
    }
}
