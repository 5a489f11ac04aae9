/*
 * Lets the user pick a province, city and district, either step by step across a three-page pager
 * or by tapping a hot city, and returns the three chosen indices to the caller. onCreate builds
 * the three list fragments and reads any earlier indices from the intent, then loadProvinces
 * fetches the data. Only when the province list parses does initViews wire up the hot-city grid,
 * the pager and the tab labels. Selection state lives in the index fields and in select flags on
 * the static areaList and hotCities items, which clearSelection resets.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uc.uwt.R;
import com.uc.uwt.adapter.PCSelectAdapter;
import com.uc.uwt.bean.AreaInfo;
import com.uc.uwt.bean.CitiesDataInfo;
import com.uc.uwt.fragment.PCSelectFragment;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.widget.NoScrollViewPager;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.Base64Utils;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ProvincesCitySelectActivity extends BaseSwipeBackActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;

    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.line_3)
    View line_3;

    /**
     * Static, so the fetched lists and the select flags set on their items outlive this activity;
     * onDestroy resets the flags so the next opening shows no stale marks.
     */
    private static List<CitiesDataInfo.HotCity> hotCities;
    public static List<AreaInfo> areaList;

    private PCSelectAdapter hotCityAdapter;

    private PCSelectFragment provinceFragment;
    private PCSelectFragment cityFragment;
    private PCSelectFragment areaFragment;

    private final List<PCSelectFragment> fragments = new ArrayList<>();
    /**
     * Indices into areaList, that province's city list and that city's district list, where -1
     * means nothing is chosen; they start from the caller's extras and change as the user picks.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int areaIndex = -1;
    /**
     * Position in hotCities of the currently marked hot city, or -1, so its flag can be cleared
     * when another one is tapped.
     */
    private int hotCityIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provinces_city_select);
        adjustStatusBarPadding(R.id.root_view);
        ButterKnife.bind(this);
        findViewById(R.id.back_img_btn).setOnClickListener(view -> finish());

        hotCityAdapter = new PCSelectAdapter();
        // Hot cities are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hotCityAdapter);

        cityFragment = new PCSelectFragment();
        provinceFragment = new PCSelectFragment();
        areaFragment = new PCSelectFragment();

        Bundle args1 = new Bundle();
        Bundle args2 = new Bundle();
        Bundle args3 = new Bundle();

        // Each fragment gets its own type argument, 1 for the province page, 2 for city and 3 for
        // district, in the same order they are added to the pager.
        args1.putInt("type", 1);
        args2.putInt("type", 2);
        args3.putInt("type", 3);

        provinceFragment.setArguments(args1);
        cityFragment.setArguments(args2);
        areaFragment.setArguments(args3);

        // This order fixes the pager pages as 0 province, 1 city and 2 district, which every
        // setCurrentItem call and tab label relies on.
        fragments.add(provinceFragment);
        fragments.add(cityFragment);
        fragments.add(areaFragment);

        // Indices from an earlier pick; initViewPager restores that pick only when all three are
        // present.
        provinceIndex = getIntent().getIntExtra("index1", -1);
        cityIndex = getIntent().getIntExtra("index2", -1);
        areaIndex = getIntent().getIntExtra("index3", -1);

        loadProvinces();
    }

    private void loadProvinces() {
        showProgress();
        CommonRequestBody body = RequestBuild.create().build();
        // On success the datas payload is Base64-decoded, gunzipped, URL-decoded as UTF-8 and
        // parsed by Gson into the province list, and the hot cities come with the same response. A
        // failed response shows its message, and a thrown error only hides the progress indicator.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).findProvincesInfo(body), dataInfo -> {
            dismissLoading();
            if (dataInfo.isSuccess()) {
                byte[] data = CommonUtils.gunzip(Base64Utils.decode(dataInfo.getDatas()));
                // If decompression yields null, areaList keeps whatever it already held because it
                // is static, and initViews runs only when that value is non-null.
                if (data != null) {
                    String json = URLDecoder.decode(new String(data), "UTF-8");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<AreaInfo>>() {
                    }.getType();
                    areaList = gson.fromJson(json, type);
                }
                hotCities = dataInfo.getHotCity();
                if (null != areaList) {
                    initViews();
                }
            } else {
                showToast(dataInfo.getMsg());
            }
        }, throwable -> dismissLoading());
    }

    private void initViews() {
        hotCityAdapter.setNewData(hotCities);
        // A tapped hot city is resolved to a province by matching its parentAreaCode against each
        // province's areaCode, then to a city in that province by areaCode, and the pages and
        // labels are filled as if the user had picked them. Example: if the parent code matches
        // areaList[2] and the hot city's own code matches that province's cityList[5],
        // provinceIndex becomes 2, cityIndex becomes 5 and the pager opens the district page.
        hotCityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clears the flags of the previous manual pick before the new one is marked.
            clearSelection(provinceIndex, cityIndex, areaIndex);

            hotCities.get(position).setSelect(true);
            hotCityAdapter.notifyItemChanged(position);
            if (hotCityIndex != -1) {
                hotCities.get(hotCityIndex).setSelect(false);
                hotCityAdapter.notifyItemChanged(hotCityIndex);
            }
            hotCityIndex = position;
            CitiesDataInfo.HotCity hotCity = hotCities.get(position);


            for (int i = 0; i < areaList.size(); i++) {
                AreaInfo areaInfo = areaList.get(i);
                if (TextUtils.equals(hotCity.getParentAreaCode(), areaInfo.getAreaCode())) {
                    areaList.get(i).setSelect(true);
                    provinceFragment.setupList(provinceCallBack, 0, 0, 0);
                    provinceFragment.setSelectedPosition(i);

                    cityFragment.setupList(cityCallBack, 1, i, 0);
                    provinceIndex = i;
                    List<AreaInfo.CityList> cityList = areaInfo.getCityList();
                    // cityIndex is reset before the search, so a failed city match leaves it at -1
                    // and the district tab stays unreachable.
                    cityIndex = -1;
                    tv_4.setText("请选择");
                    areaFragment.clearData();
                    // If no city code matches, no city is chosen and the district list stays empty.
                    for (int j = 0; j < cityList.size(); j++) {
                        AreaInfo.CityList city = cityList.get(j);
                        if (TextUtils.equals(city.getAreaCode(), hotCity.getAreaCode())) {
                            areaList.get(i).getCityList().get(j).setSelect(true);
                            areaFragment.setupList(areaCallBack, 2, i, j);
                            cityIndex = j;
                            tv_4.setText(city.getAreaName());
                            break;
                        }
                    }
                    tv_3.setText(areaInfo.getAreaName());
                    tv_5.setText("请选择");
                    // When province and city are both known, the view jumps straight to the
                    // district page; otherwise it shows the city page.
                    mViewPager.setCurrentItem(cityIndex == -1 ? 1 : 2);
                    break;
                }
            }
        });

        initViewPager();

        // The tab labels navigate back; the city tab responds only once a province is chosen, and
        // the district tab only once a city is chosen.
        tv_3.setOnClickListener(view -> mViewPager.setCurrentItem(0));
        tv_4.setOnClickListener(view -> {
            if (provinceIndex != -1) {
                mViewPager.setCurrentItem(1);
            }
        });
        tv_5.setOnClickListener(view -> {
            if (cityIndex != -1) {
                mViewPager.setCurrentItem(2);
            }
        });
    }

    private void initViewPager() {
        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every page, so none of the three fragments is released when the user
        // moves between tabs.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The active tab shows its underline and the highlight color; the other two hide
                // theirs and use the plain color.
                line_1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                line_2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                line_3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

                tv_3.setTextColor(getResources().getColor(position == 0 ? R.color.h327CF6 : R.color.h333333));
                tv_4.setTextColor(getResources().getColor(position == 1 ? R.color.h327CF6 : R.color.h333333));
                tv_5.setTextColor(getResources().getColor(position == 2 ? R.color.h327CF6 : R.color.h333333));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        showProvinceTab();

        // Restores an earlier pick only when all three indices are set. It loads the three lists
        // along that path, flags the province, city and district, writes their names into the tab
        // labels and opens the district page.
        if (provinceIndex != -1 && cityIndex != -1 && areaIndex != -1) {

            provinceFragment.setupList(provinceCallBack, 0, 0, 0);
            cityFragment.setupList(cityCallBack, 1, provinceIndex, 0);
            areaFragment.setupList(areaCallBack, 2, provinceIndex, cityIndex);

            areaList.get(provinceIndex).setSelect(true);
            provinceFragment.setSelectedPosition(provinceIndex);

            areaList.get(provinceIndex).getCityList().get(cityIndex).setSelect(true);
            areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaList().get(areaIndex).setSelect(true);

            tv_3.setText(areaList.get(provinceIndex).getAreaName());
            tv_4.setText(areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaName());
            tv_5.setText(areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaList().get(areaIndex).getAreaName());

            mViewPager.setCurrentItem(2);

            // Also marks the hot city whose areaCode equals the restored city's areaCode, so the
            // grid shows the same pick.
            String areaCode = areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaCode();
            List<CitiesDataInfo.HotCity> hotCities = hotCityAdapter.getData();
            for (int i = 0; i < hotCities.size(); i++) {
                if (TextUtils.equals(hotCities.get(i).getAreaCode(), areaCode)) {
                    hotCities.get(i).setSelect(true);
                    hotCityIndex = i;
                    hotCityAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void showProvinceTab() {
        mViewPager.setCurrentItem(0);
        provinceFragment.setupList(provinceCallBack, 0, 0, 0);
    }

    /**
     * Picking a province moves to the city page, resets the city and district labels, loads that
     * province's cities and empties the district list, so a district from an earlier province
     * cannot be returned.
     */
    private final PCSelectFragment.OnSelectCallBack provinceCallBack = new PCSelectFragment.OnSelectCallBack() {
        @Override
        public void onItemSelected(int t, int pos) {
            mViewPager.setCurrentItem(1);
            //重置城市和区域字符
            tv_3.setText(areaList.get(pos).getAreaName());
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.GONE);

            tv_4.setText("请选择");
            tv_5.setText("请选择");

            provinceIndex = pos;
            cityFragment.setupList(cityCallBack, 1, pos, 0);
            areaFragment.clearData();
        }
    };

    /**
     * Picking a city names it through the stored provinceIndex, moves to the district page and
     * loads that city's districts.
     */
    private final PCSelectFragment.OnSelectCallBack cityCallBack = new PCSelectFragment.OnSelectCallBack() {
        @Override
        public void onItemSelected(int t, int pos) {
            mViewPager.setCurrentItem(2);
            tv_4.setText(areaList.get(provinceIndex).getCityList().get(pos).getAreaName());

            tv_5.setText("请选择");
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.VISIBLE);

            cityIndex = pos;
            areaFragment.setupList(areaCallBack, 2, provinceIndex, pos);
        }
    };

    /**
     * Picking a district ends the flow: the three indices go back under index1, index2 and index3,
     * the same keys onCreate reads, with result code 1. The district comes straight from pos; the
     * areaIndex field is not updated.
     */
    private final PCSelectFragment.OnSelectCallBack areaCallBack = (t, pos) -> {

        Intent intent = new Intent();
        intent.putExtra("index1", provinceIndex);
        intent.putExtra("index2", cityIndex);
        intent.putExtra("index3", pos);
        setResult(1, intent);
        finish();
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flags on the static lists, using the indices as they stand at this point.
        clearSelection(provinceIndex, cityIndex, areaIndex);
    }

    /**
     * Unflags the marked hot city, the chosen province, city and district, and then every hot
     * city. If any index is -1 or out of range, get throws, the catch logs the exception, and the
     * resets that follow it in the block do not run.
     */
    private void clearSelection(int provinceIndex, int cityIndex, int areaIndex) {
        try {
            if (hotCityIndex != -1) {
                hotCities.get(hotCityIndex).setSelect(false);
            }

            areaList.get(provinceIndex).setSelect(false);
            areaList.get(provinceIndex).getCityList().get(cityIndex).setSelect(false);
            areaList.get(provinceIndex).getCityList().get(cityIndex).getAreaList()
                    .get(areaIndex).setSelect(false);
            for (CitiesDataInfo.HotCity hotCity : hotCities) {
                hotCity.setSelect(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ContentPagerAdapter extends FragmentPagerAdapter {
        private final List<PCSelectFragment> fragments;

        private ContentPagerAdapter(FragmentManager fm, List<PCSelectFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * With an empty body, pages the user moves away from are never detached, so the three
         * fragments stay in place.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
