/*
 * Shows one announcement category as a paged, pull-to-refresh list. Rows cached on the type object
 * or in the local database are shown first, then the presenter fetches pages and calls back into
 * showAnnouncements, onLoadFailed or onReadResult. The typeInfo object, shared with the hosting
 * screen, holds the current page, the cached list, the preload flag and the last refresh time.
 * refreshPending marks that a page-1 request is in flight, so its reply replaces the list instead
 * of appending to it. Each first-page reply is written to the database in place of the rows stored
 * for the same parent and type ids. For search type 3, refreshes and reads are announced through a
 * MustReadRefreshMessage event.
 */
package com.uc.uwt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;
import com.uc.uwt.R2;
import com.uc.uwt.activity.AnnTestActivity;
import com.uc.uwt.adapter.AnnouncementAdapter;
import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.bean.AnnounceTypeInfo;
import com.uc.uwt.db.AnnouncementDbUtil;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.mvp.presenter.AnnounceListPresenter;
import com.uc.uwt.mvp.view.AnnounceListView;
import com.uc.uwt.widget.ZxLoadMoreView;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.store.common.Report;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnounceListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, AnnounceListView, Urls {

    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Looked up by hand in onCreateView rather than bound, so it stays null until the view exists;
     * public entry points check it before use.
     */
    private SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;
    private AnnounceTypeInfo typeInfo;
    private AnnounceParentInfo parentInfo;
    /**
     * True from the start of a page-1 request until its reply or failure; it blocks overlapping
     * refreshes and tells showAnnouncements to replace rather than append.
     */
    private boolean refreshPending;
    private AnnounceListPresenter presenter;
    private AnnouncementAdapter adapter;
    /**
     * Replaced with the signed-in user's org id in onCreateView, but only when parentInfo is set.
     */
    private int orgId = 1112;
    
    /**
     * Replaces the adapter's rows when reload is true and appends them otherwise; a null or empty
     * list switches to the no-data view instead, leaving the adapter as it was.
     */
    private void showAnnouncements(List<AnnouncementContentInfo> broadcastInfoList,boolean reload){
        if(broadcastInfoList==null||broadcastInfoList.size()==0){
            showNoData();
        }else {
            rl_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CommonUtils.applyWatermark(rl_root);
            if(reload){
                adapter.setNewData(broadcastInfoList);
            }else {
                adapter.addData(broadcastInfoList);
            }
        }
        
    }
    /**
     * Guarded by refreshPending so a second pull while a request runs is ignored. The event posted
     * for search type 3 carries index 1, and onMustReadRefresh only reacts to index 0, so this
     * fragment does not retrigger itself.
     */
    private void refreshFirstPage(){
        if(refreshPending){
            return;
        }
        refreshPending=true;
        typeInfo.setPage(1);
        loadPage();
        if(parentInfo!=null&&parentInfo.getSearchType()==3){
            EventBus.getDefault().post(new BaseMessageEvent.MustReadRefreshMessage(1));
        }
    }
    
    /**
     * Requests the page currently stored on typeInfo. If the presenter call throws, the same
     * request is posted once more after 5000 ms on the recycler view's handler.
     */
    private void loadPage(){
        try {
            presenter.loadAnnounceList(typeInfo.getParentId(),typeInfo.getTypeId(),orgId,typeInfo.getPage(),parentInfo.getSearchType(),parentInfo.getOrgCode());
        }catch (Exception e){
            mRecyclerView.postDelayed(() ->presenter.loadAnnounceList(typeInfo.getParentId(),typeInfo.getTypeId(),orgId,typeInfo.getPage(),parentInfo.getSearchType(),parentInfo.getOrgCode()),5000);
        }
    }
    /**
     * Swaps the list for the placeholder and paints the root white; the colour step is skipped
     * when the fragment is detached.
     */
    private void showNoData(){
        rl_no_data.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        if (getContext()!=null){
            rl_root.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff));
        }
    }
    /**
     * Prefers the list already held on typeInfo and only queries the database when that is null,
     * storing the query result back so later calls skip the query. A database exception leaves the
     * list null, which leads to the no-data view. The returned preload flag tells onCreateView
     * whether a network refresh is still needed.
     */
    private boolean loadCachedData(){
        // The ternary yields the same value as the plain getter; the null check that matters is on
        // the next line.
        List<AnnouncementContentInfo> broadcastInfoList=typeInfo.getAnnouncementContentInfoList()!=null?typeInfo.getAnnouncementContentInfoList():null;
        if(typeInfo.getAnnouncementContentInfoList()==null){
            try {
                broadcastInfoList=AnnouncementDbUtil.getInstance(AnnouncementContentInfo.class).queryByParentAndSon(typeInfo.getParentId(),typeInfo.getTypeId());
                typeInfo.setAnnouncementContentInfoList(broadcastInfoList);
            }catch (Exception e){
                e.printStackTrace();
            }
            
        }
        
        if(broadcastInfoList==null||broadcastInfoList.size()==0){
            showNoData();
            
        }else {
            rl_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CommonUtils.applyWatermark(rl_root);
            adapter.setNewData(broadcastInfoList);
            // Cached rows count as page 1, so a following load-more request asks for page 1 and
            // replaces them.
            typeInfo.setPage(1);
        }
        return typeInfo.isPreload();
    }
    
    /**
     * By operator precedence this refreshes when the adapter exists and is empty, or whenever more
     * than 3,600,000 ms (60 × 60 × 1000, one hour) have passed since the last successful refresh,
     * whatever the adapter holds.
     */
    public void refreshIfStale(){
        if(adapter!=null&&adapter.getData().size()==0||System.currentTimeMillis()-typeInfo.getLastRefreshTime()>60*60*1000){
            if(refreshLayout!=null) {
                refreshLayout.autoRefresh();
            }
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from the container that
        // later adds it.
        View view = inflater.inflate(R.layout.fragment_ann_list,null);
        ButterKnife.bind(this,view);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        //注册事件
        if(!EventBus.getDefault().isRegistered(AnnounceListFragment.this)) {
            EventBus.getDefault().register(AnnounceListFragment.this);
        }
        presenter = new AnnounceListPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter =new AnnouncementAdapter();
        adapter.setDuration(300);
        adapter.openLoadAnimation();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more stays off until the first refresh reply turns it on in showAnnouncements.
        adapter.setEnableLoadMore(false);
        // Without parentInfo the view is returned before the adapter is attached or any data is
        // loaded.
        if(parentInfo==null){
            return view;
        }
        // The custom load-more footer is used only when the parent category's type id is 0.
        if(parentInfo.getTypeId()==0) {
            adapter.setLoadMoreView(new ZxLoadMoreView());
        }
        mRecyclerView.setAdapter(adapter);
        orgId = UserManager.getInstance().getUserInfo().getOrgId();
        //刷新
        refreshLayout.setOnRefreshListener((refreshLayout) -> refreshFirstPage());
        // An auto-refresh is scheduled only if the cache did not mark this type as preloaded and
        // the network is up; autoRefresh fires the listener set just above, which runs
        // refreshFirstPage.
        if(!loadCachedData() && BaseApplication.isNetworkAvailable()){
            refreshLayout.postDelayed(()-> refreshLayout.autoRefresh(),200);
        }
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again runs the staleness check, so switching back after an hour reloads
        // the list.
        if(!hidden) {
            refreshIfStale();
        }
    }
    
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // Both cases look the row up by adapter position; rl_root opens the detail page and
        // post_like opens AnnTestActivity.
        switch (view.getId()) {
            case R.id.rl_root:
                // The detail screen is skipped when the fragment is detached, but the read request
                // and usage report below still run.
                if (getContext()!=null) {
                    int noticeId=this.adapter.getData().get(position).getNoticeId();
                    // The notice id is appended to the base URL, e.g. id 57 gives msgNoticeUrl
                    // followed by "57".
                    String url = Urls.msgNoticeUrl+ noticeId;
                    String title=this.adapter.getData().get(position).getTitle();
                    String parentName=this.adapter.getData().get(position).getParentName();
                    Log.print("dev", ">>>>>>>>>>>>>"+(this.adapter.getData().get(position)));
                    //必读任务
                    intent = new Intent(getActivity(), Router.getRouterClass("BridgeMustReadWebViewActivity"));
                    //通知的url
                    intent.putExtra("url", url);
                    //是否展示webView上面的导航
                    intent.putExtra("isShowBar", true);
                    //展示在webView上面栏的内容
                    intent.putExtra("title", parentName);
                    //通知或者消息的Id
                    intent.putExtra("noticeId", ""+noticeId);
                    //标题，展示在详情webView中
                    intent.putExtra("api_title", title);
                    // The must_read extra is set only for rows that are still unread and have
                    // mustReadFlag 1.
                    if(!this.adapter.getData().get(position).isRead()&&this.adapter.getData().get(position).getMustReadFlag()==1){
                        intent.putExtra("must_read",true);
                    }
                    startActivity(intent);
                }
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // The presenter answers through onReadResult with the same position, which it uses
                // to update that row.
                presenter.markAsRead(this.adapter.getData().get(position).getNoticeId(),position,userInfo.getOrgId(),String.valueOf(userInfo.getYmEmpCode()));
                Report.getInstance().reportApp(1L,"公告", DeviceInfo.appVersion);
                break;
            case R.id.post_like:
                intent = new Intent(getContext(), AnnTestActivity.class);
                int noticeId=this.adapter.getData().get(position).getNoticeId();
                // Stored as a long extra, so it must be read as a long, not an int.
                intent.putExtra("noticeId",(long) noticeId);
                startActivity(intent);
                break;
        }
        
    }
    
    @Override
    public void onLoadMoreRequested() {
        if(!BaseApplication.isNetworkAvailable()){
            adapter.loadMoreFail();
        }else if(typeInfo.isPreload()){
            loadPage();
        }else {
            adapter.loadMoreEnd();
        }
    }
    
    @Override
    public void showAnnouncements(List<AnnouncementContentInfo> broadcastInfoList) {
        dismissLoading();
        // Any reply marks the type as loaded, which later stops onCreateView from auto-refreshing
        // and lets load-more fetch further pages.
        typeInfo.setPreload(true);
        boolean needInsertDb=false;
        if(refreshPending){
            //刚请求并返回了数据，如果小于10则代表数据已加载完毕
            adapter.setEnableLoadMore(true);
            // This timestamp drives the one-hour check in refreshIfStale.
            typeInfo.setLastRefreshTime(System.currentTimeMillis());
            typeInfo.setAnnouncementContentInfoList(broadcastInfoList);
            // Page 1 has just arrived, so the next load-more request asks for page 2.
            typeInfo.setPage(2);
            refreshPending=false;
            refreshLayout.finishRefresh();
            showAnnouncements(broadcastInfoList,true);
            if(broadcastInfoList.size()<10){
                adapter.loadMoreEnd();
            }
            needInsertDb=true;
            
        }else if(broadcastInfoList.size()>=10) {
            showAnnouncements(broadcastInfoList,typeInfo.getPage()==1);
            if(typeInfo.getPage()==1) {
                // On page 1 the adapter's list becomes the cached list, so later appends are
                // visible through typeInfo as well.
                typeInfo.setAnnouncementContentInfoList(adapter.getData());
                needInsertDb=true;
            }
            typeInfo.setPage(typeInfo.getPage()+1);
            adapter.loadMoreComplete();
        }else  {
            if(broadcastInfoList.size()>0){
                showAnnouncements(broadcastInfoList,typeInfo.getPage()==1);
            }
            
            // An empty reply only shows the no-data view on page 1; on later pages the rows
            // already shown stay in place.
            if(broadcastInfoList.size()==0&&typeInfo.getPage()==1){
                showNoData();
            }else if(typeInfo.getPage()==1) {
                needInsertDb=true;
                typeInfo.setAnnouncementContentInfoList(adapter.getData());
                
            }
            typeInfo.setPage(typeInfo.getPage()+1);
            adapter.loadMoreEnd();
        }
        // The scroll-back page follows the page reached after this reply.
        typeInfo.setScrollBackPage(typeInfo.getPage());
        // Only first-page replies reach the database. Old rows for the same parent and type ids
        // are deleted, each new row is stamped with those ids, then all are inserted in one
        // transaction, so loadCachedData finds them again by those ids.
        if(needInsertDb) {
            List<AnnouncementContentInfo> oldInfo = AnnouncementDbUtil.getInstance(AnnouncementContentInfo.class).queryByParentAndSon(typeInfo.getParentId(),typeInfo.getTypeId());
            if(oldInfo!=null&&oldInfo.size()>0){
                AnnouncementDbUtil.getInstance(AnnouncementContentInfo.class).deleteContents(oldInfo);
            }
            for(AnnouncementContentInfo contentInfo:broadcastInfoList){
                contentInfo.setParentId(typeInfo.getParentId());
                contentInfo.setSonId(typeInfo.getTypeId());
            }
            AnnouncementDbUtil.getInstance(AnnouncementContentInfo.class).insertAllInTx(broadcastInfoList);
        }
    }
    
    @Override
    public void onLoadFailed() {
        if(refreshPending&&adapter.getData().size()!=0){
            typeInfo.setScrollBackPage(typeInfo.getScrollBackPage());
        }
        refreshLayout.finishRefresh();
        if(adapter.getData().size()==0){
            rl_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (getContext()!=null){
                rl_root.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff));
            }
        }
        refreshPending=false;
    }
    
    @Override
    public void onReadResult(boolean isSuccess, int postion) {
        AnnouncementContentInfo contentInfo = adapter.getData().get(postion);
        if(isSuccess){
            if(!contentInfo.getRead()){
                contentInfo.setPageView(contentInfo.getPageView()+1);
                contentInfo.setRead(true);
                adapter.notifyItemChanged(postion);
                if(adapter.getData().get(postion).getMustReadFlag()==1){
                    if(parentInfo!=null&&parentInfo.getSearchType()==3){
                        EventBus.getDefault().post(new BaseMessageEvent.MustReadRefreshMessage(1));
                    }
                    
                }
            }
        }
    }
    /**
     * Only search type 3 reacts, and only to index 0, with no request running and the view
     * created. It starts a silent page-1 load, and refreshPending makes its reply replace the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMustReadRefresh(BaseMessageEvent.MustReadRefreshMessage msg){
        if(parentInfo!=null&&parentInfo.getSearchType()==3){
            if(msg.index==0&&!refreshPending&&refreshLayout!=null){
                refreshPending=true;
                typeInfo.setPage(1);
                loadPage();
            }
        }
    }
    
    @OnClick({R2.id.rl_no_data})
    public void onNoDataClick(View view){
        rl_no_data.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Starts an automatic refresh, which runs refreshFirstPage through the refresh listener.
     */
    public void finishRefresh(){
        if(refreshLayout!=null) {
            refreshLayout.autoRefresh();
        }
    }
    
    /**
     * Both objects are kept by reference, so page, cache and refresh-time changes made here are
     * seen by whoever holds the same typeInfo.
     */
    public static AnnounceListFragment newInstance(AnnounceParentInfo parentInfo, AnnounceTypeInfo typeInfo){
        AnnounceListFragment fragment = new AnnounceListFragment();
        fragment.typeInfo=typeInfo;
        fragment.parentInfo=parentInfo;
        return fragment;
    }
    
}
