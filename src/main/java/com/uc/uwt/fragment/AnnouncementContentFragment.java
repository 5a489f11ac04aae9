/*
 * Hosts one top-level announcement category. It takes the parent record by index from the
 * AnnounceData singleton, or fetches all categories from the server when none was set. From that
 * record it builds a row of filter tabs and one AnnounceListFragment per child type, or a single
 * list when there are no children. parentInfo.getPosition() is the selected index into both
 * filterTabs and listFragments, and tab ids are set to the index in the type list. Tab clicks hide
 * the current child and show or add the chosen one, and finishRefresh and refreshIfStale are
 * passed on to the visible list.
 */
package com.uc.uwt.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.uc.uwt.R;
import com.uc.uwt.R2;
import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.bean.AnnounceTypeInfo;
import com.uc.uwt.common.AnnounceData;
import com.uc.uwt.db.AnnouncementDbUtil;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.db.entry.DbConfig;
import com.uc.uwt.mvp.view.AnnounceListView;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementContentFragment extends BaseFragment implements  AnnounceListView, View.OnClickListener{
    @BindView(R2.id.fl_container)
    FrameLayout frameLayout;
    @BindView(R2.id.rl_filter)
    LinearLayout rl_filter;
    private AnnounceParentInfo parentInfo;
    private int position;
    /**
     * One list fragment per non-null child type, rebuilt on each setup; only those in
     * attachedFragments have been added to the container.
     */
    private final List<AnnounceListFragment> listFragments =new ArrayList<>();
    /**
     * Records children already added, so a later tab click shows them instead of adding them a
     * second time.
     */
    private final List<AnnounceListFragment> attachedFragments =new ArrayList<>();
    ArrayList<TextView> filterTabs = new ArrayList<>();
    /**
     * Set only when the parent has no child types; the forwarding methods use it in that case.
     */
    AnnounceListFragment singleListFragment;
    /**
     * Only the index goes into the arguments. A fragment recreated from its arguments has a null
     * parentInfo, so onCreateView takes the network path and picks the parent by that index.
     */
    public static AnnouncementContentFragment newInstance(int position){
        AnnouncementContentFragment fragment= new AnnouncementContentFragment();
        fragment.parentInfo= AnnounceData.getInstance().getAnnouncements().get(position);
        fragment.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The chosen tab is highlighted first. The loop then resets every tab whose id differs from
     * parentInfo's stored position, so the caller must store the new position before calling.
     */
    private void highlightTab(int position){
        TextView textView = filterTabs.get(position);
        textView.setTextColor(AnnouncementContentFragment.this.getContext().getResources().getColor(R.color.color_ffffff));
        textView.setBackgroundDrawable(AnnouncementContentFragment.this.getContext().getResources().getDrawable(R.drawable.bg_search));
        for (TextView tv : filterTabs){

            if (parentInfo.getPosition() != (tv.getId())) {
                tv.setTextColor(getContext().getResources().getColor(R.color.color_2b2b2b));
                tv.setBackgroundDrawable(getContext().getResources().getDrawable(
                        android.R.color.transparent));
            }
        }
    }
    /**
     * Every child starts at page 1, but only the selected child is placed in the container now;
     * the others are added lazily by onClick.
     */
    private void setupChildFragments(List<AnnounceTypeInfo> typeInfos){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        listFragments.clear();
        for (AnnounceTypeInfo typeInfo:typeInfos){
            if (typeInfo==null){
                continue;
            }
            typeInfo.setPage(1);
            AnnounceListFragment fragment = AnnounceListFragment.newInstance(parentInfo,typeInfo);
            listFragments.add(fragment);
        }
        // If the stored position is past the end of the list, no child is attached.
        if(listFragments.size()>parentInfo.getPosition()) {
            transaction.replace(R.id.fl_container, listFragments.get(parentInfo.getPosition()));
            transaction.commit();
            attachedFragments.add(listFragments.get(parentInfo.getPosition()));
        }
    }
    /**
     * Each non-null type gets a tab with 8 dp side padding, 13 sp text, 22 dp height and a 16 dp
     * left margin. The view id is the loop index, which onClick uses to find the matching list. An
     * empty or null list hides the tab row.
     */
    private void setupFilterTabs(List<AnnounceTypeInfo> typeInfos){
        if (typeInfos != null && typeInfos.size() > 0) {
            rl_filter.setVisibility(View.VISIBLE);
            rl_filter.removeAllViews();
            filterTabs.clear();
            for (int i = 0; i < typeInfos.size(); i++) {
                AnnounceTypeInfo typeInfo = typeInfos.get(i);
                if (typeInfo==null){
                    continue;
                }
                TextView tv = new TextView(getContext());
                int left = CommonUtils.dpToPx(getContext(), 8);
                int right = CommonUtils.dpToPx(getContext(), 8);
                tv.setPadding(left, 0, right, 0);
                tv.setTextColor(getContext().getResources().getColor(R.color.color_2b2b2b));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(),13));
                tv.setGravity(Gravity.CENTER);
                tv.setText(typeInfo.getTypeName());
                tv.setOnClickListener(this);
                tv.setId(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(getContext(),22));
                layoutParams.leftMargin= CommonUtils.dpToPx(getContext(),16);
                filterTabs.add(tv);
                rl_filter.addView(tv, layoutParams);
            }
            // Highlights the tab at the saved position without touching the others, since every
            // new tab starts unhighlighted.
            if (filterTabs.size() > parentInfo.getPosition()) {
                filterTabs.get(parentInfo.getPosition()).setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                filterTabs.get(parentInfo.getPosition()).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_search));
            }
        }else {
            rl_filter.setVisibility(View.GONE);
        }
        
    }
    /**
     * Used when the parent has no child types: type id 0 and the parent's own type id as parent id
     * make one list covering the whole category.
     */
    private void addSingleFragment(){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        frameLayout.setVisibility(View.VISIBLE);
        AnnounceTypeInfo typeInfo = new AnnounceTypeInfo();
        typeInfo.setTypeId(0);
        typeInfo.setPage(1);
        typeInfo.setParentId(parentInfo.getTypeId());
        singleListFragment=AnnounceListFragment.newInstance(parentInfo, typeInfo);
        transaction.replace(R.id.fl_container, singleListFragment);
        transaction.commit();
    }
    public AnnounceParentInfo getParentInfo(){
        return parentInfo;
    }
    @Override
    public void showAnnouncements(List<AnnouncementContentInfo> broadcastInfoList) {
    
    }
    
    @Override
    public void onLoadFailed() {
    
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == parentInfo.getPosition()){
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(listFragments.get(parentInfo.getPosition()));
        if(attachedFragments.contains(listFragments.get(v.getId()))){
            transaction.show(listFragments.get(v.getId()));
        }else {
            transaction.add(R.id.fl_container,listFragments.get(v.getId()));
            attachedFragments.add(listFragments.get(v.getId()));
        }
        transaction.commit();
        parentInfo.setPosition(v.getId());
        highlightTab(parentInfo.getPosition());
    }
    
    @Override
    public void onReadResult(boolean isSuccess, int position) {
    
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position", position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ann_content,null);
        ButterKnife.bind(this,view);
        if(parentInfo==null) {
            RequestBuild build = RequestBuild.create();
            build.put("currentUserCode", UserManager.getInstance().getUserInfo().getEmpCode());
            build.put("currentOrgId", UserManager.getInstance().getUserInfo().getOrgId());
            CommonRequestBody body = build.build();
            ApiBuild.of(this)
                    .subscribe(ServiceHolder.createService(ApiService.class).getAllNoticeType(body), new Consumer<DataInfo<List<AnnounceParentInfo>>>() {
                        @Override
                        public void accept(DataInfo<List<AnnounceParentInfo>> info) throws Exception {
                            if (info.getDatas() != null) {
                                Gson gson = new Gson();
                                DbConfig dbConfig= new DbConfig("key_parent",gson.toJson(info.getDatas()));
                                AnnouncementDbUtil.getInstance(DbConfig.class)
                                        .getDaoSession().insertOrReplace(dbConfig);
                                AnnounceData.getInstance().setAnnouncements(info.getDatas());
                                // The lookup uses the index restored in onCreate, so it matches
                                // the position given to newInstance.
                                parentInfo=AnnounceData.getInstance().getAnnouncements().get(position);
                                if(parentInfo!=null) {
                                    setupFilterTabs(parentInfo.getChildList());
                                    if(parentInfo.getChildList()!=null && parentInfo.getChildList().size()>0){
                                        setupChildFragments(parentInfo.getChildList());
                                    }else {
                                        addSingleFragment();
                                    }
                                }
                                
                            }
                        }
                    });
        }else {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupFilterTabs(parentInfo.getChildList());
                    if(parentInfo.getChildList()!=null && parentInfo.getChildList().size()>0){
                        setupChildFragments(parentInfo.getChildList());
                    }else {
                        addSingleFragment();
                    }
                }
            }, 50);
            
        }
        return view;
    }
    @Override
    public void onDestroy() {
        // Clears the tab views when the fragment is destroyed.
        super.onDestroy();
        rl_filter.removeAllViews();
    }
    /**
     * Chooses the child that matches the layout built in onCreateView: the selected tab's list
     * when there are child types, else the single list. It does nothing if that fragment does not
     * exist yet.
     */
    public void finishRefresh(){
        if(parentInfo.getChildList()!=null && parentInfo.getChildList().size()>0) {
            if (listFragments != null) {
                if(listFragments.size()>parentInfo.getPosition())
                listFragments.get(parentInfo.getPosition()).finishRefresh();
            }
        }else {
            if (singleListFragment!=null) {
                singleListFragment.finishRefresh();
            }
        }
    }
    public String getTypeName(){
        return parentInfo.getTypeName();
    }
    /**
     * Uses the same choice as finishRefresh and lets the chosen list decide whether it is over an
     * hour old or empty.
     */
    public void refreshIfStale(){
        if(parentInfo.getChildList()!=null && parentInfo.getChildList().size()>0) {
            if (listFragments != null) {
                if (listFragments.size() > parentInfo.getPosition())
                    listFragments.get(parentInfo.getPosition()).refreshIfStale();
            }
        }else {
            if (singleListFragment!=null) {
                singleListFragment.refreshIfStale();
            }
        }
    
    }
}
