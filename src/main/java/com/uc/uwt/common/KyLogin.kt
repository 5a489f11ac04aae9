/*
 * Implements the company-scoped login. Init binds the company-name label and fills it from
 * storage, along with the stored account and password. `login` requires a company name on screen
 * plus a non-blank account, password and a network connection. It then resolves the company code,
 * hashes the password with MD5 and posts it with device and push ids. On success the result is
 * tagged as a "ky" login and forwarded to `LoginActivity`, and a newly chosen company's code and
 * short name are stored. Those stored values are what init and later logins read back. On failure
 * the loading indicator is dismissed with a toast.
 */
package com.uc.uwt.common

import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.uc.uwt.R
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

class KyLogin(context: BaseActivity, view: View) : LoginWay(context, view) {

    /**
     * Shows the chosen company. The first validation checks this label's text, not the
     * `companyInfo` argument.
     */
    private val companyNameView: TextView?

    init {
        companyNameView = view.findViewById<View>(R.id.tv_comp_name) as TextView?

        //此处获取本地登录的用户名和密码
        val oldUserName = AppConfig.getInstance(view.context)
                .getOrDefault("ky_userName", "")

        // Read under `typeName`, which the success path below writes from `shortName`.
        val companyName = com.sydenex.base.comm.AppConfig.getInstance().getString("typeName")

        val password = AppConfig.getInstance(context).getOrDefault("passWord", "")
        if (password.isNotEmpty()) {
            passwordEdit?.setText(password)
        }
        companyNameView?.text = companyName
        if (oldUserName.isNotEmpty()) {
            accountEdit?.setText(oldUserName)
        }

    }

    override fun login(companyInfo: CompInfo?) {

        var tokenKy: String
        val userEmpNo: String
        val userPassword: String

        userEmpNo = accountEdit?.text.toString().trim()
        userPassword = passwordEdit?.text.toString().trim()
        // Checked first, so with no company shown this prompt appears before any field prompt.
        if (companyNameView?.text.isNullOrEmpty()) {
            Toast.makeText(activity, "请选择企业名称", Toast.LENGTH_SHORT).show()
            return
        }
        if (userEmpNo.isEmpty()) {
            Toast.makeText(activity, "请输入员工工号", Toast.LENGTH_SHORT).show()
            return
        }
        if (userPassword.isEmpty()) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity?.showToast("您的网络不太给力，请稍后重试")
            return
        }

        // A null `companyInfo` falls back to the code stored by an earlier success. For example,
        // reopening the screen without picking a company sends the stored code.
        val companyCode = if (companyInfo == null) com.sydenex.base.comm.AppConfig.getInstance().getString("compCode") else companyInfo.compCode

        val view = if (accountEdit?.hasFocus() == true) accountEdit else passwordEdit
        activity?.hideKeyboard(view?.windowToken)
        //加密
        tokenKy = MD5.md5(userPassword)

        activity?.showProgress()

        val kyLoginName = "$userEmpNo@$companyCode"

        val requestBuild = RequestBuild.newInstance()
        // This account type, together with `compCode`, sets the request apart from `KdLogin`'s.
        requestBuild.addParam("userAccountType", "Yinhe")
        requestBuild.addParam("compCode", companyCode)
        requestBuild.addParam("userName", userEmpNo)
        requestBuild.addParam("password", tokenKy)
        requestBuild.addParam("equipmentNum", DeviceInfo.getGlobalDeviceId(activity))
        requestBuild.addParam("equipmentName", DeviceInfo.deviceName)
        requestBuild.addParam("equipmentType", DeviceInfo.deviceType)
        requestBuild.addParam("systemType", "1")
        requestBuild.addParam("jpToken", JPushInterface.getRegistrationID(BaseApplication.getAppInstance()))
        requestBuild.addParam("miToken", MiPushClient.getRegId(BaseApplication.getAppInstance()))
        requestBuild.addParam("phoneNum", DeviceInfo.phoneNumber)
        val post = requestBuild.build()

        ApiBuild.of(activity).subscribeWithErrorCallback(ServiceHolder.getService(ApiService::class.java).loginV2(post), Consumer { loginResult ->

            //保存登录方式及登录ky账号及哦名称
            loginResult.datas?.loginWay = "ky"
            // Stores the bare employee number, without the company code.
            loginResult.datas?.kyLoginName = userEmpNo
            loginResult.datas?.password = userPassword
            com.sydenex.base.comm.AppConfig.getInstance().putString("loginWay", "ky")
            (activity as LoginActivity).onLoginResult(loginResult)
            //保存信息
            if (companyInfo != null) {
                com.sydenex.base.comm.AppConfig.getInstance().putString("compCode", companyInfo.compCode)
                com.sydenex.base.comm.AppConfig.getInstance().putString("typeName", companyInfo.shortName)
            }
        }, Consumer { throwable ->
            activity?.dismissLoading()
            // The error itself is not inspected; every failure gets the same toast.
            activity?.showToast("登录失败")
        })
    }
}
