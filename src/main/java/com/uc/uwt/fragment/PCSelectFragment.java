/*
 * Shows one level of a province, city and area picker as a list, filled from the static area tree
 * in ProvincesCitySelectActivity. setupList picks the level, builds that level's adapter once and
 * loads the part of the tree chosen by the province and city indices. Each adapter's click
 * listener moves a single highlight, kept in selectedPosition, and reports the level and clicked
 * position to the callback. onCreateView re-attaches an adapter that already exists, chosen by the
 * "type" argument, while each ensure method attaches its own adapter only when the view already
 * exists.
 */
package com.uc.uwt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.uwt.R;
import com.uc.uwt.activity.ProvincesCitySelectActivity;
import com.uc.uwt.adapter.PCFragmentAdapter;
import com.uc.uwt.adapter.PCFragmentAdapter2;
import com.uc.uwt.adapter.PCFragmentAdapter3;
import com.uc.uwt.bean.AreaInfo;
import com.sydenex.base.BaseFragment;

public class PCSelectFragment extends BaseFragment{

    private PCFragmentAdapter provinceAdapter;
    private PCFragmentAdapter2 cityAdapter;
    private PCFragmentAdapter3 areaAdapter;
    private RecyclerView recyclerView;

    private OnSelectCallBack selectCallBack;

    // 0 = province, 1 = city, 2 = area
    private int level;

    /**
     * -1 means no row is highlighted. All three adapters share this index, which points into the
     * list of the current level.
     */
    private int selectedPosition = -1;

    /**
     * Later calls return early, so the adapter, its listener and its data stay in place. The old
     * highlight is cleared only while it still lies inside the list: with selectedPosition 5 and a
     * 3-item list, row 5 is skipped and only the clicked row is marked.
     */
    private void ensureProvinceAdapter() {
        if (provinceAdapter != null) {
            return;
        }
        provinceAdapter = new PCFragmentAdapter();
        if (recyclerView != null) {
            recyclerView.setAdapter(provinceAdapter);
        }
        provinceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_item) {
                if (selectedPosition != -1 && provinceAdapter.getData().size() > selectedPosition) {
                    provinceAdapter.getData().get(selectedPosition).setSelect(false);
                    provinceAdapter.notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                provinceAdapter.getData().get(position).setSelect(true);
                provinceAdapter.notifyItemChanged(position);
                if (selectCallBack != null) {
                    selectCallBack.onItemSelected(level, position);
                }
            }
        });
    }

    private void ensureCityAdapter() {
        if (cityAdapter != null) {
            return;
        }
        cityAdapter = new PCFragmentAdapter2();
        if (recyclerView != null) {
            recyclerView.setAdapter(cityAdapter);
        }
        // Unlike the province and area lists, a click on any child view moves the highlight here;
        // only the callback is limited to rl_item clicks.
        cityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (selectedPosition != -1 && cityAdapter.getData().size() > selectedPosition) {
                cityAdapter.getData().get(selectedPosition).setSelect(false);
                cityAdapter.notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            cityAdapter.getData().get(position).setSelect(true);
            cityAdapter.notifyItemChanged(position);
            if (view.getId() == R.id.rl_item) {
                if (selectCallBack != null) {
                    selectCallBack.onItemSelected(level, position);
                }
            }
        });
    }

    private void ensureAreaAdapter() {
        if (areaAdapter != null) {
            return;
        }
        areaAdapter = new PCFragmentAdapter3();
        if (recyclerView != null) {
            recyclerView.setAdapter(areaAdapter);
        }
        areaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_item) {
                if (selectedPosition != -1 && areaAdapter.getData().size() > selectedPosition) {
                    areaAdapter.getData().get(selectedPosition).setSelect(false);
                    areaAdapter.notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                areaAdapter.getData().get(position).setSelect(true);
                areaAdapter.notifyItemChanged(position);
                if (selectCallBack != null) {
                    selectCallBack.onItemSelected(level, position);
                }
            }
        });
    }

    /**
     * Level must be 0, 1 or 2; any other value only stores the level and callback. For levels 1
     * and 2 the province and city indices must be in range for areaList, or the get calls throw.
     * The passed index is stored first, so the next click unhighlights that row.
     */
    public void setupList(OnSelectCallBack selectCallBack, int level, int province, int city) {
        this.level = level;
        this.selectCallBack = selectCallBack;
        if (level == 0) {
            ensureProvinceAdapter();
            provinceAdapter.setNewData(ProvincesCitySelectActivity.areaList);
        } else if (level == 1) {
            selectedPosition = province;
            ensureCityAdapter();
            cityAdapter.setNewData(ProvincesCitySelectActivity.areaList.get(province).getCityList());
        } else if (level == 2) {
            selectedPosition = city;
            ensureAreaAdapter();
            areaAdapter.setNewData(ProvincesCitySelectActivity.areaList.get(province).getCityList().get(city).getAreaList());
        }
    }

    /**
     * The next click clears the highlight on this row; with -1 no row is cleared.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only the area list is emptied; the province and city adapters keep their data.
     */
    public void clearData() {
        if (areaAdapter != null) {
            areaAdapter.setNewData(null);
        }
    }

    /**
     * level is 0 to 2 and position is the clicked index in that level's list.
     */
    public interface OnSelectCallBack {
        void onItemSelected(int level, int position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root view's layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_recyclerview, null);
        recyclerView = view.findViewById(R.id.rv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Types 1, 2 and 3 map to province, city and area, one above the level numbers. A
            // missing key reads as 0, which matches no branch, so no adapter is attached here.
            int type = bundle.getInt("type");
            if (type == 1 && provinceAdapter != null) {
                recyclerView.setAdapter(provinceAdapter);
            } else if (type == 2 && cityAdapter != null) {
                recyclerView.setAdapter(cityAdapter);
            } else if (type == 3 && areaAdapter != null) {
                recyclerView.setAdapter(areaAdapter);
            }
        }
        return view;
    }

}
