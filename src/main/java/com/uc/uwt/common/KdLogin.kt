/*
 * Implements the employee-number login. On construction it fills the account and password fields
 * from stored values. `login` checks the input, hashes the password with MD5 and posts it together
 * with device details and push registration ids. The result goes to the hosting `LoginActivity`.
 * It uses the views and activity bound by `LoginWay`. A successful response is tagged as a "kd"
 * login before it is forwarded; on failure the loading indicator is dismissed and a toast is
 * shown.
 */
package com.uc.uwt.common

import android.view.View
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.uc.uwt.activity.LoginActivity
import com.uc.uwt.bean.CompInfo
import com.uc.uwt.service.ApiService
import com.uc.uwt.utils.AppConfig
import com.sydenex.base.BaseActivity
import com.sydenex.base.BaseApplication
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.comm.DeviceInfo
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.base.util.MD5
import com.sydenex.base.util.NetworkUtils
import com.xiaomi.mipush.sdk.MiPushClient

import io.reactivex.functions.Consumer

class KdLogin(context: BaseActivity, view: View) : LoginWay(context, view) {

    /**
     * Runs after `LoginWay`'s init, so both edit fields are already bound. A stored value that is
     * empty leaves its field untouched.
     */
    init {
        //获取储存的用户名和密码
        val oldUserName = AppConfig.getInstance(context).getOrDefault("userName", "")
        if (oldUserName.isNotEmpty()) {
            accountEdit?.setText(oldUserName)
        }
        val password = AppConfig.getInstance(context).getOrDefault("passWord", "")
        if (password.isNotEmpty()) {
            passwordEdit?.setText(password)
        }
    }

    override fun login(companyInfo: CompInfo?) {
        // The input is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        val userEmpNo = accountEdit?.text.toString().trim()
        val password = passwordEdit?.text.toString().trim()

        // The checks run in order (account, then password, then network), and each one returns
        // before any progress indicator is shown.
        if (userEmpNo.isEmpty()) {
            Toast.makeText(activity, "请输入员工工号", Toast.LENGTH_SHORT).show()
            return
        }
        if (password.isEmpty()) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity?.showToast("您的网络不太给力，请稍后重试")
            return
        }
        var token: String?
        val view = if (accountEdit?.hasFocus() == true) accountEdit else passwordEdit
        activity?.hideKeyboard(view?.windowToken)
        //加密
        token = MD5.md5(password)

        // This progress indicator is dismissed in the error callback below. On success, control
        // passes to `onLoginResult` instead.
        activity?.showProgress()

        val requestBuild = RequestBuild.newInstance()
        // This fixed account type, with no `compCode`, sets this request apart from `KyLogin`'s
        // company-scoped one.
        requestBuild.addParam("userAccountType", "Portal")
        requestBuild.addParam("userName", userEmpNo)
        requestBuild.addParam("password", token)
        requestBuild.addParam("equipmentNum", DeviceInfo.getGlobalDeviceId(activity))
        requestBuild.addParam("equipmentName", DeviceInfo.deviceName)
        requestBuild.addParam("equipmentType", DeviceInfo.deviceType)
        requestBuild.addParam("systemType", "1")
        requestBuild.addParam("jpToken", JPushInterface.getRegistrationID(BaseApplication.getAppInstance()))
        requestBuild.addParam("miToken", MiPushClient.getRegId(BaseApplication.getAppInstance()))
        requestBuild.addParam("phoneNum", DeviceInfo.phoneNumber)
        val post = requestBuild.build()

        // `loginV2` is subscribed through `ApiBuild` bound to the activity. The first consumer
        // gets the parsed result and the second gets any error.
        ApiBuild.of(activity).subscribeWithErrorCallback(ServiceHolder.getService(ApiService::class.java).loginV2(post), Consumer { loginResult ->
            //保存登录方式
            loginResult.datas?.loginWay = "kd"
            // If `datas` is null, these tags are skipped, but the login mode is still persisted
            // and the result is still forwarded.
            loginResult.datas?.password = password
            // Written to the base-library `AppConfig`, not the app's `AppConfig` read in init.
            com.sydenex.base.comm.AppConfig.getInstance().putString("loginWay", "kd")
            (activity as LoginActivity).onLoginResult(loginResult)
        }, Consumer { throwable ->

            activity?.dismissLoading()
            activity?.showToast("登录失败")
        })
    }

}
