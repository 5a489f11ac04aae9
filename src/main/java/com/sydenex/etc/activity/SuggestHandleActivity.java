/*
 * Shows feedback records one per page in a swipeable pager, with a header above it that describes
 * the selected record, and lets the user act on that record according to role. init reads the
 * list, paging state, filters and role from the launching Intent. onPageSelected fills the header
 * from historyList and asks HandlePresenter for the next page when the user nears the end. Button
 * and filter actions also go through the presenter, which answers through the HandleView
 * callbacks. Those callbacks reload from page 1 with the shared currentPage, filterType, focusFlag
 * and processFlag, and set result code 2 for the launching screen.
 */
package com.sydenex.etc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.adapter.HandlePagerAdapter;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.presenter.HandlePresenter;
import com.sydenex.etc.view.HandleView;
import com.sydenex.etc.widget.HandleFilterPopupWindow;
import com.sydenex.etc.widget.HandlePopupWindow;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SuggestHandleActivity extends BaseActivity implements ViewPager.OnPageChangeListener, HandleView {
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R2.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R2.id.tv_date)
    TextView tv_date;
    @BindView(R2.id.tv_emp_info)
    TextView tv_emp_info;
    @BindView(R2.id.iv_type)
    ImageView iv_type;
    @BindView(R2.id.tv_detail)
    TextView tv_detail;
    @BindView(R2.id.sv)
    ScrollView sv;
    @BindView(R2.id.tv_filter_value)
    TextView tv_filter_value;
    @BindView(R2.id.ll_navigation)
    View ll_navigation;
    @BindView(R2.id.rl_empty)
    View rl_empty;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.rl_ignore)
    View rl_ignore;
    @BindView(R2.id.rl_add_fav)
    View rl_add_fav;
    @BindView(R2.id.rl_note)
    View rl_note;
    @BindView(R2.id.tv_1)
    TextView tv_ignore;
    @BindView(R2.id.tv_2)
    TextView tv_follow;
    @BindView(R2.id.iv_1)
    ImageView iv_1;
    @BindView(R2.id.iv_2)
    ImageView iv_2;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.tv_subject)
    TextView tv_subject;
    @BindView(R2.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R2.id.tv_reply_time)
    TextView tv_reply_time;
    @BindView(R2.id.rl_reply)
    RelativeLayout rl_reply;
    @BindView(R2.id.iv_handle)
    ImageView iv_handle;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.rl_view_pager)
    RelativeLayout rl_view_pager;
    private HandlePagerAdapter pagerAdapter;
    private HandlePresenter presenter;
    private List<SuggestHistoryInfo> historyList;
    /**
     * Next page number to request; showHistory increments it after each list that arrives.
     */
    private int currentPage = 1;
    /**
     * False once a page returns fewer than 10 items or null, which stops the load-ahead in
     * onPageSelected.
     */
    private boolean hasMorePages ;
    private int filterType = 0;
    private int focusFlag, processFlag;
    private HandleFilterPopupWindow filterPopup;
    private int role;
    private int navigationHeight;
    /**
     * Index of the record shown in the header; the action buttons use it to look up the record in
     * historyList.
     */
    private int position;
    /**
     * Page number of the last load request sent, so one page is not requested twice while its
     * response is pending.
     */
    private int lastRequestedPage = 0;
    /**
     * Holder of the selected page, kept so it can be stopped when another page's holder starts.
     */
    private HandlePagerAdapter.ThreadHolder currentHolder;
    /**
     * When true, a successful focus action does not reload the list (see showFocusResult).
     */
    private boolean isFollow ;
    private boolean isTop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        hasMorePages = true;
        presenter = new HandlePresenter(this);
        historyList = (List<SuggestHistoryInfo>) getIntent().getSerializableExtra("data");
        // Pages hold up to 10 items, so a starting list of, say, 7 means there is nothing more to
        // fetch.
        if (null!=historyList && historyList.size() < 10) {
            hasMorePages = false;
        }
        currentPage = getIntent().getIntExtra("currPage", 1);
        focusFlag = getIntent().getIntExtra("foucusFlag", 0);
        processFlag = getIntent().getIntExtra("processFlag", 0);
        filterType = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        role = getIntent().getIntExtra("role", 0);
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        isTop = getIntent().getBooleanExtra("isTop", false);

        // Roles 0 and 2 take the title from processFlag; any other role takes it from focusFlag.
        if (this.role == 0 || role == 2) {
            if (processFlag == 2) {
                tv_title.setText("我处理的");
            } else {
                tv_title.setText("最新反馈");

            }
        } else {
            if (focusFlag == 2) {
                tv_title.setText("我关注的");
            } else {
                tv_title.setText("最新反馈");
            }
        }

        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageMargin(CommonUtils.dpToPx(this, 12.0f));
        pagerAdapter = new HandlePagerAdapter(historyList, this, this.role);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // The delay lets layout finish, so ll_navigation has a measured height before
        // onPageSelected uses it to expand the bar. The call also fills the header for the
        // starting page even if the pager reported no selection.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigationHeight = ll_navigation.getMeasuredHeight();
                onPageSelected(position);
            }
        }, 200);
        bindActions();
    }

    @OnClick(R2.id.e_iv_back)
    public void onBack(View view) {
        finish();
    }

    /**
     * rl_empty is the overlay shown while the filter popup is open; tapping it closes the popup.
     */
    @OnClick(R2.id.rl_empty)
    public void onEmpty(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    private void bindActions() {
        // throttleFirst drops taps that come within 1.5 s of the last accepted one, so only one
        // popup opens per burst.
        RxView.clicks(tv_filter_value).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                filterPopup = new HandleFilterPopupWindow(SuggestHandleActivity.this, filterType, processFlag, role,isTop) {
                    @Override
                    public void applyFilter(int type, int flag) {
                        // A new filter always restarts from page 1; showHistory then replaces the
                        // list instead of appending to it.
                        currentPage = 1;
                        filterType = type;
                        processFlag = flag;

                        // For roles 0 and 2, the popup's flag is overridden: processFlag becomes 2
                        // when isTop is set and 1 when it is not.
                        if (role == 0 || role == 2) {
                            if (isTop) {
                                processFlag = 2;
                            } else {
                                processFlag = 1;
                            }
                        }

                        // focus is 0 for roles 0 and 2. For other roles it is 2 when isTop is set,
                        // else 1. For example, role 1 with isTop true sends focus 2 together with
                        // the popup's flag.
                        int focus = 1;
                        if (role != 0 && role != 2) {
                            if (isTop) {
                                focus = 2;
                            }
                        } else {
                            focus = 0;
                        }
                        focusFlag = focus;

                        presenter.loadSuggestList(currentPage, type, focus, processFlag);
                    }

                    @Override
                    public void onDismissed() {
                        rl_empty.setVisibility(View.GONE);
                    }
                };
                rl_empty.setVisibility(View.VISIBLE);
                filterPopup.showAsDropDown(tv_filter_value);
            }
        });
        // Touches anywhere in the container go to the pager, so a swipe that starts outside the
        // pager's own bounds still turns the page.
        rl_view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        RxView.clicks(rl_ignore).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Guards against a position left over from a longer list after showHistory
                // replaced it with a shorter one.
                if (position >= historyList.size()) return;
                showProgress();
                // Role 1 sends action code 3 as a focus request; other roles send it as a reply
                // with empty text.
                if (role == 1) {
                    presenter.focusSuggest(String.valueOf(historyList.get(position).getId()), 3);
                } else {
                    presenter.replySuggest(String.valueOf(historyList.get(position).getId()), focusFlag, 3, "", "");
                }
            }
        });

        RxView.clicks(rl_add_fav).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (position >= historyList.size()) return;
                if (role == 1) {
                    showProgress();
                    presenter.focusSuggest(String.valueOf(historyList.get(position).getId()), 2);
                } else {
                    // Non-role-1 users can submit a reply only while the record has no manager
                    // reply; otherwise the tap does nothing.
                    if (TextUtils.isEmpty(historyList.get(position).getManagerReply())) {
                        new HandlePopupWindow(SuggestHandleActivity.this, 2, 300) {
                            @Override
                            public void submit(String text) {
                                presenter.replySuggest(String.valueOf(historyList.get(position).getId()), focusFlag, 2, text, "");
                            }
                        }.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        // Dims the activity window while the input popup is shown.
                        setWindowAlpha(0.6f);
                    }
                }
            }
        });

        // rl_note is visible only for role 1 on records without a manager reply (set in
        // onPageSelected). The popup's submit sends the text as a postil for the current record.
        RxView.clicks(rl_note).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (position >= historyList.size()) return;
                new HandlePopupWindow(SuggestHandleActivity.this, 1, 20) {
                    @Override
                    public void submit(String text) {
                        showProgress();
                        presenter.addPostil(String.valueOf(historyList.get(position).getId()), text);
                    }
                }.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.6f);
            }
        });

        // Role 1 gets the ignore and follow labels and icons; every other role gets reject and
        // handle.
        if (role == 1) {
            tv_follow.setText("关注");
            tv_ignore.setText("忽略");
            iv_1.setImageResource(R.drawable.manage_icon_neglect);
            iv_2.setImageResource(R.drawable.manage_icon_attention);

        } else {
            tv_follow.setText("处理");
            tv_ignore.setText("驳回");
            iv_1.setImageResource(R.drawable.manage_icon_reject);
            iv_2.setImageResource(R.drawable.manage_icon_dispose);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips selections beyond the list, for example while a replacement list is being
        // installed.
        if (historyList.size() <= position) return;
        // The note button is shown only to role 1, and only when the record has no manager reply
        // yet.
        rl_note.setVisibility(TextUtils.isEmpty(historyList.get(position).getManagerReply()) && role == 1 ? View.VISIBLE : View.GONE);
        SuggestHandleActivity.this.position = position;
        ImageHelper.getInstance().loadWithError(this, iv_avatar, historyList.get(position).getEmpPhoto(), com.sydenex.base.R.drawable.b_headportrait_bg);
        tv_user_name.setText(historyList.get(position).getEmpName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        tv_date.setText(format.format(historyList.get(position).getCreateTime()));
        tv_emp_info.setText(String.format("%s %s %s", historyList.get(position).getEmpCode(), historyList.get(position).getEmpOrg(), TextUtils.isEmpty(historyList.get(position).getPosition()) ? "" : historyList.get(position).getPosition()));
        // Type 3 uses the complaint icon, type 2 the aspirations icon, and any other value the
        // suggestion icon.
        iv_type.setImageResource(historyList.get(position).getType() == 3 ? R.drawable.manage_btn_complaint : historyList.get(position).getType() == 2 ? R.drawable.manage_icon_aspirations : R.drawable.manage_btn_suggest);
        tv_detail.setText(historyList.get(position).getDetail());
        tv_subject.setText(historyList.get(position).getSubject());
        iv_handle.setVisibility(TextUtils.isEmpty(historyList.get(position).getManagerReply()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(historyList.get(position).getManagerReply())) {
            rl_reply.setVisibility(View.VISIBLE);
            tv_reply_content.setText(historyList.get(position).getManagerReply());
            tv_reply_time.setText(format.format(historyList.get(position).getUpdateTime()));
        } else {
            rl_reply.setVisibility(View.GONE);
        }

        // For roles 0 and 2, the bottom bar's state follows the record: a record with processFlag
        // 2 animates ll_navigation to 0, and any other record animates it back to
        // navigationHeight. The line's visibility records the current state, so the animation runs
        // only when the state changes.
        if (role == 0 || role == 2) {
            if (historyList.get(position).getProcessFlag() == 2) {
                if (line.getVisibility() != View.INVISIBLE) {
                    line.clearAnimation();
                    ll_navigation.clearAnimation();
                    ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(ll_navigation, 0, CommonUtils.getScreenWidth(this));
                    ll_navigation.startAnimation(animation);
                    line.setVisibility(View.INVISIBLE);
                }
            } else {
                if (line.getVisibility() != View.VISIBLE) {
                    line.clearAnimation();
                    ll_navigation.clearAnimation();
                    ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(ll_navigation, navigationHeight, CommonUtils.getScreenWidth(this));
                    ll_navigation.startAnimation(animation);
                    line.setVisibility(View.VISIBLE);
                }
            }
        }
        // Load ahead when fewer than 4 records remain. With 20 records, selecting index 17 gives
        // 3, so currentPage is requested. lastRequestedPage stops indexes 18 and 19 from asking
        // again before showHistory advances currentPage.
        if ((historyList.size() - position) < 4 && hasMorePages) {
            if (lastRequestedPage != currentPage) {
                presenter.loadSuggestList(currentPage, filterType, focusFlag, processFlag);
                lastRequestedPage = currentPage;
            }
        }

        // Pages are found by the tag "position" plus their index. Each page's holder is stored as
        // a tag keyed by that view's own id.
        RelativeLayout relativeLayout = viewPager.findViewWithTag("position" + position);
        if (relativeLayout != null) {
            HandlePagerAdapter.ThreadHolder threadHolder = (HandlePagerAdapter.ThreadHolder) relativeLayout.getTag(relativeLayout.getId());
            // The new page's holder is started first and then the previous one is stopped, so at
            // most one of them keeps running when this branch runs.
            if (threadHolder != null && !threadHolder.running) {
                threadHolder.start();

                if (currentHolder != null) {
                    currentHolder.stop();
                }
            }
            currentHolder = threadHolder;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showReplyResult(boolean isSuccess, String result) {
        dismissLoading();
        showToast(result);
        if (isSuccess) {
            // Result code 2 tells the launching screen that its data changed.
            setResult(2);
        }
    }

    @Override
    public void showProxyResult(boolean isSuccess, String result) {
        dismissLoading();
        showToast(result);
        // Result 2 is set here even when the request fails.
        setResult(2);
        if (isSuccess) {
            // Setting a non-empty reply marks the record as answered locally, which hides the note
            // button and shows the reply block when its page is next selected.
            historyList.get(position).setManagerReply("reply");
            currentPage = 1;
            presenter.loadSuggestList(currentPage, filterType, focusFlag, processFlag);
            // Recording page 1 as already requested keeps onPageSelected from sending a duplicate
            // request before the reload arrives.
            lastRequestedPage = currentPage;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showHistory(List<SuggestHistoryInfo> suggestList) {
        if (null != suggestList) {
            // Page 1 replaces the whole list and adapter, which resets the pager to index 0. The
            // delayed onPageSelected(0) then refreshes the header to match. Later pages are
            // appended to the existing list instead.
            if (currentPage == 1) {
                if (suggestList.size() ==0){
                    rl_no_data.setVisibility(View.VISIBLE);
                }else{
                    rl_no_data.setVisibility(View.GONE);
                }
                historyList = suggestList;
                pagerAdapter = new HandlePagerAdapter(historyList, this, role);
                viewPager.setAdapter(pagerAdapter);
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected(0);
                    }
                }, 200);
            } else {
                rl_no_data.setVisibility(View.GONE);
                historyList.addAll(suggestList);
                pagerAdapter.refresh();
            }
            // Advances the page number after every non-null response. For example, page 1 with 10
            // items leaves currentPage at 2 and hasMorePages true; page 2 with 4 items leaves 3
            // and false.
            currentPage++;
            if (suggestList.size() >= 10) {
                hasMorePages = true;
            } else {
                hasMorePages = false;
            }
        }else{
            // A null response ends loading ahead but leaves the current list as it is.
            hasMorePages = false;
        }
    }

    @Override
    public void showPostilResult(boolean isSuccess, String result) {
        dismissLoading();
        showToast(result);
        if (isSuccess) {
            setResult(2);
            currentPage = 1;
            presenter.loadSuggestList(currentPage, filterType, focusFlag, processFlag);
            lastRequestedPage = currentPage;
        }
    }

    @Override
    public void showFocusResult(boolean isSuccess, String result) {
        dismissLoading();
        showToast(result);
        if (isSuccess) {
            setResult(2);
            // Reloads from page 1 only when the screen was not opened with isFollow set.
            if (!isFollow) {
                currentPage = 1;
                presenter.loadSuggestList(currentPage, filterType, focusFlag, processFlag);
                lastRequestedPage = currentPage;
            }
        }
    }
}
