/*
 * Runs a floor-price quote lookup: the user picks an organisation from a wheel picker, picks a
 * province, city and district in ProvincesCitySelectActivity, types an address and a weight, then
 * sends a quote query and fills the result text views with the fees. The chosen organisation
 * (selectedOrg with selectedOrgIndex) is shared by setOrgList, onCreateView, the picker callback
 * and the query request. The three area indices are shared by the area-picker launch,
 * onActivityResult and the request, and area names are always resolved by index from the static
 * ProvincesCitySelectActivity.areaList. setOrgList may run before or after onCreateView, so both
 * set the first organisation as the default.
 */
package com.uc.uwt.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.contrarywind.view.WheelView
import com.jakewharton.rxbinding.view.RxView
import com.uc.uwt.R
import com.uc.uwt.activity.ProvincesCitySelectActivity
import com.uc.uwt.bean.AreaInfo
import com.uc.uwt.bean.OrgInfo
import com.uc.uwt.bean.QuotedResult
import com.uc.uwt.service.ApiService
import com.sydenex.base.BaseFragment
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import rx.functions.Action1

/**
 * 标题：保底价查询
 */
class FloorPriceFragment : BaseFragment() {
    /**
     * View references stay null until onCreateView runs, which is why the other methods use safe
     * calls on them.
     */
    private var orgPickerLayout: RelativeLayout? = null
    private var orgNameText: TextView? = null
    private var addressText: TextView? = null

    private var areaText: TextView? = null
    private var areaSelectLayout: RelativeLayout? = null

    /**
     * Set only by setOrgList; while it is null, tapping the organisation row does nothing.
     */
    private var orgList: List<OrgInfo>? = null
    private var queryButton: Button? = null
    private var weightInput: EditText? = null

    // 查询结果区域
    private var deliverOrgText: TextView? = null
    private var totalFeeText: TextView? = null
    private var unitPriceText: TextView? = null
    private var transferFeeText: TextView? = null
    private var deliverFeeText: TextView? = null
    private var otherFeeText: TextView? = null

    /**
     * Position of selectedOrg in orgList, passed to the picker as its starting wheel position, so
     * reopening it shows the last pick.
     */
    private var selectedOrgIndex = 0

    /**
     * The value -1 means no area has been chosen yet; the query adds area names only when all
     * three indices are not -1. They are also sent to the area activity as its starting position.
     */
    private var provinceIndex = -1
    private var cityIndex = -1
    private var districtIndex = -1
    /**
     * Only shown in areaText; the query derives its area names again from the indices instead of
     * using this string.
     */
    private var areaName: String? = null
    /**
     * Its baseOrgCode is sent as sendOrg; until an org list or a pick arrives it is null, and
     * sendOrg gets null.
     */
    private var selectedOrg: OrgInfo? = null
    /**
     * Shows a one-column picker of organisation names; an empty list returns without showing
     * anything.
     */
    private fun showOrgPicker(orgs: List<OrgInfo>) {
        if (orgs.isEmpty()) return
        val builder =
            OptionsPickerBuilder(getActivity(), OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
                val org = orgs[options1]
                // options1 is a wheel position, and it is valid in orgs because the name list
                // below is filled in the same order.
                applyOrgSelection(org, options1)
            })
        val list: MutableList<String?> = ArrayList<String?>(orgs.size)
        for (o in orgs) {
            list.add(o.orgName)
        }
        builder.setLineSpacingMultiplier(2.2f)
        builder.setDividerType(WheelView.DividerType.WRAP)
        builder.isDialog(true)
        // Set on the builder before build so the wheel opens on the current selection.
        builder.setSelectOptions(selectedOrgIndex)
        val pvOptions = builder.build<String?>()
        pvOptions.setPicker(list)
        pvOptions.setTitleText("")
        pvOptions.show()
    }

    /**
     * Replaces the list and resets the choice to its first entry, even if another entry was picked
     * before. A null or empty list still replaces orgList but leaves the previous selection as it
     * was.
     */
    fun setOrgList(orgInfoList: List<OrgInfo>?) {
        this.orgList = orgInfoList
        if (orgInfoList != null && !orgInfoList.isEmpty()) {
            selectedOrgIndex = 0
            selectedOrg = orgInfoList.get(0)
            // orgNameText is null if this runs before onCreateView; onCreateView then applies the
            // same default.
            orgNameText?.text = orgInfoList[0].orgName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 101 matches the launch below; only result code 1 is taken, so any other result,
        // such as a cancel, leaves the area unchanged.
        if (requestCode == 101 && resultCode == 1) {
            if (data != null) {
                // Missing extras fall back to 0, the first entry of each level.
                provinceIndex = data.getIntExtra("index1", 0)
                cityIndex = data.getIntExtra("index2", 0)
                districtIndex = data.getIntExtra("index3", 0)
                // Example: indices 2, 0, 5 join province 2's name, its city 0's name and that
                // city's district 5's name with no separator.
                val areaList = ProvincesCitySelectActivity.areaList
                if (null != areaList) {
                    val p: AreaInfo = areaList.get(provinceIndex)
                    val pName: String? = p.areaName
                    val c: AreaInfo.CityList = p.cityList.get(cityIndex)!!
                    val cName: String? = c.areaName
                    val dist: AreaInfo.Area = c.areaList.get(districtIndex)!!
                    areaName = pName + cName + dist.areaName
                }
                // If areaList is null the indices are still updated, but areaName keeps its
                // previous value, or null the first time.
                areaText?.text = areaName
            }
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_floor_price, null)
        orgPickerLayout = view.findViewById(R.id.rl_org_picker)
        orgNameText = view.findViewById(R.id.tv_org_name)
        queryButton = view.findViewById(R.id.btn_query)
        addressText = view.findViewById(R.id.tv_address)
        weightInput = view.findViewById(R.id.et_weight)
        val resultLayout = view.findViewById<RelativeLayout>(R.id.rl_result)
        areaSelectLayout = view.findViewById(R.id.area_select_layout)
        areaText = view.findViewById(R.id.area_text)

        // 查询结果区域
        deliverOrgText = view.findViewById(R.id.deliver_org_text)
        totalFeeText = view.findViewById(R.id.total_fee_text)
        unitPriceText = view.findViewById(R.id.unit_price_text)
        transferFeeText = view.findViewById(R.id.transfer_fee_text)
        deliverFeeText = view.findViewById(R.id.deliver_fee_text)
        otherFeeText = view.findViewById(R.id.other_fee_text)
        // 如果已经有组织列表，初始化默认选中与名称
        if (orgList != null && !orgList?.isEmpty()!!) {
            selectedOrgIndex = 0
            selectedOrg = orgList?.get(0)
            orgNameText?.text = orgList?.get(0)!!.orgName
        }
        // 点击选择组织
        RxView.clicks(orgPickerLayout!!).throttleFirst(200L, TimeUnit.MILLISECONDS)
            .subscribe(object : Action1<Void?> {
                override fun call(aVoid: Void?) {
                    if (orgList != null) showOrgPicker(orgList!!)
                }
            })

        RxView.clicks(areaSelectLayout!!).throttleFirst(200L, TimeUnit.MILLISECONDS)
            .subscribe(object : Action1<Void?> {
                override fun call(aVoid: Void?) {
                    val i: Intent =
                        Intent(getContext(), ProvincesCitySelectActivity::class.java)
                    // The current indices, -1 on first use, let the activity start on the previous
                    // choice.
                    i.putExtra("index1", provinceIndex)
                    i.putExtra("index2", cityIndex)
                    i.putExtra("index3", districtIndex)
                    startActivityForResult(i, 101)
                }
            })

        // 查询按钮点击
        RxView.clicks(queryButton!!).throttleFirst(200L, TimeUnit.MILLISECONDS)
            .subscribe(object : Action1<Void?> {
                override fun call(aVoid: Void?) {
                    // This is paired with the dismissLoading calls in both the success and the
                    // error consumer.
                    showProgress()
                    val build = RequestBuild.create()
                    // 公共参数
                    val userInfo = UserManager.getInstance().getUserInfo()

                    // userInfo is asserted non-null, so this throws if no user info is stored.
                    build.put("createEmp", userInfo!!.empCode)
                    build.put("sendOrg", selectedOrg?.baseOrgCode)

                    // Area names are added only when all three indices are set and areaList is
                    // loaded; otherwise the request carries no area keys.
                    build.addCondition(object : RequestBuild.BuildCondition {
                        override fun onBuild(req: RequestBuild) {
                            val areaList = ProvincesCitySelectActivity.areaList
                            if (provinceIndex != -1 && cityIndex != -1 && districtIndex != -1) {
                                if (areaList != null) {
                                    val p = areaList[provinceIndex]
                                    req.put("pAreaName", p.areaName)
                                    val c = p.cityList[cityIndex]!!
                                    req.put("cAreaName", c.areaName)
                                    val dist = c.areaList[districtIndex]!!
                                    req.put("areaName", dist.areaName)
                                }
                            }
                        }
                    })
                    // 用户输入
                    build.put("address", addressText?.text.toString())
                    // Address and weight are sent as typed, with no check here that the weight is
                    // a number.
                    build.put("queryWeight", weightInput?.text.toString())

                    // queryQuoted gets the built parameters; the first consumer handles a response
                    // and the second handles an error.
                    ApiBuild.of(this@FloorPriceFragment)
                        .subscribeWithErrorCallback<DataInfo<QuotedResult>>(
                            ServiceHolder.create(ApiService::class.java).queryQuoted(
                                build.build()
                            ), object : Consumer<DataInfo<QuotedResult>> {
                                override fun accept(t: DataInfo<QuotedResult>) {
                                    dismissLoading()
                                    // The result area is made visible only for a successful
                                    // response with data; any other response shows its msg as a
                                    // toast.
                                    if (t.isSuccess && t.datas != null) {
                                        // 显示结果区域
                                        requireView().findViewById<RelativeLayout>(R.id.rl_result)
                                            .visibility = View.VISIBLE
                                        // 填充数据
                                        if (deliverOrgText != null) deliverOrgText!!.text =
                                            t.datas!!.deliverOrgName
                                        // Amounts use two decimals, e.g. a totalFee of 12.5 shows
                                        // as ¥12.50 and a unitPrice of 3.456 as 3.46/kg.
                                        if (totalFeeText != null) totalFeeText!!.text =
                                            "¥" + String.format("%.2f", t.datas!!.totalFee)
                                        if (unitPriceText != null) unitPriceText!!.text =
                                            String.format(
                                                "%.2f",
                                                t.datas!!.unitPrice
                                            ) + "/kg"
                                        // Transfer, delivery and other fees follow the same
                                        // two-decimal format with 元 appended.
                                        if (transferFeeText != null) transferFeeText!!.text =
                                            String.format(
                                                "%.2f",
                                                t.datas!!.transferFee
                                            ) + "元"
                                        if (deliverFeeText != null) deliverFeeText!!.text =
                                            String.format(
                                                "%.2f",
                                                t.datas!!.deliverFee
                                            ) + "元"
                                        if (otherFeeText != null) otherFeeText!!.text = String.format(
                                            "%.2f",
                                            t.datas!!.otherFee
                                        ) + "元"
                                    } else {
                                        showToast(t.msg)
                                    }
                                }
                            }, object : Consumer<Throwable?> {
                                // On error only the loading state is dismissed, so fields from an
                                // earlier result keep their values.
                                override fun accept(throwable: Throwable?) {
                                    dismissLoading()
                                }
                            })
                }
            })
        return view
    }

    /**
     * Keeps the index and the org in step, so the next picker opens on this org and the next query
     * sends its code.
     */
    private fun applyOrgSelection(org: OrgInfo, index: Int) {
        selectedOrgIndex = index
        selectedOrg = org
        orgNameText?.text = org.orgName
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
