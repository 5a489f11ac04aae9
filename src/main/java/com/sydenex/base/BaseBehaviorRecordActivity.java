/*
 * Records when a user enters and leaves an activity by posting a JSON behavior record over HTTP.
 * onCreate and onDestroy ask the subclass for its app id and page URL: a null app id records
 * nothing, a blank URL picks the type 2 variant, and otherwise a type 1 record carries the URL.
 * Every record goes through postRecord, which adds the logged-in user, device fields and app
 * version, then runs the request on a new thread so the lifecycle callback never waits on the
 * network. An enter record fills only startTime and an exit record only endTime, so a visit is two
 * separate posts.
 */
package com.sydenex.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.StringUtil;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseBehaviorRecordActivity extends AppCompatActivity{
    /**
     * Type 1 enter record: sets startTime to now, leaves endTime null and sends the given URL.
     */
    protected void recordEnter(String appId,String httpUrl){
        postRecord(appId,1,System.currentTimeMillis(),null,httpUrl,null,null,null);
    }
    
    /**
     * Type 1 exit record: the mirror of recordEnter, with only endTime set.
     */
    protected void recordExit(String appId,String httpUrl){
        postRecord(appId,1,null,System.currentTimeMillis(),httpUrl,null,null,null);
    }
    
    /**
     * Type 2 records carry no URL and are chosen when getPageUrl() is blank.
     */
    protected void recordEnterNoUrl(String appId){
        postRecord(appId,2,System.currentTimeMillis(),null,null,null,null,null);
    }
    
    protected void recordExitNoUrl(String appId){
        postRecord(appId,2,null,System.currentTimeMillis(),null,null,null,null);
    }

    /**
     * A blank or null result makes the lifecycle hooks use the type 2 variants without a URL.
     */
    public abstract String getPageUrl();

    /**
     * Returning null turns off both the enter and the exit record for this activity.
     */
    public abstract Long getAppId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.logError("wym","用户行为[onCreate]");
        // This runs right after super.onCreate, before the rest of a subclass's onCreate body. A
        // value set later in that body is still unset here, so the enter record is skipped when it
        // is null.
        Long appId = getAppId();
        String pageUrl = getPageUrl();
        if(appId!=null){
            if(StringUtil.isBlank(pageUrl)){
                recordEnterNoUrl(String.valueOf(appId));
            }else{
                recordEnter(String.valueOf(appId),pageUrl);
            }
            Log.logError("wym","用户行为[进入]: appId-"+appId);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.logError("wym","用户行为[onDestroy]");
        Long appId = getAppId();
        String pageUrl = getPageUrl();
        // The exit side reads getAppId() again, so a subclass whose value changes between create
        // and destroy posts the two records under different ids.
        if(appId!=null){
            if(StringUtil.isBlank(pageUrl)){
                recordExitNoUrl(String.valueOf(appId));
            }else{
                recordExit(String.valueOf(appId),pageUrl);
            }
            Log.logError("wym","用户行为[离开-记录]: appId-"+appId);
        }
    }
    
    /**
     * Same as recordEnter, but the errorCode and message fields carry a failure, for example an
     * enter record with errorCode 404 and the error text.
     */
    protected void recordEnterWithError(String appId,String httpUrl,int errorCode,String message){
        postRecord(appId,1,System.currentTimeMillis(),null,httpUrl,errorCode,message,null);
    }

    private void postRecord(String appId,int type,
                            Long startTime,
                            Long endTime,
                            String httpUrl,
                            Integer errorCode,
                            String message,
                            String extraInfo){
        // A blank app id, or no user logged in, sends nothing and starts no thread.
        if(StringUtil.isBlank(appId) || UserManager.getInstance().getUserInfo() == null){
            return;
        }
        UserManager.getInstance().getUserInfo().getEmpCode();
        String empName = UserManager.getInstance().getUserInfo().getEmpName();
        // A new client is built on every call, with a 5 second read timeout.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS).build();
        JsonObject jso = new JsonObject();
        jso.addProperty("empCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        jso.addProperty("ymEmpCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        jso.addProperty("empName", empName);
        jso.addProperty("appSysCode", "UCT001");
        jso.addProperty("applicationId",appId);
        jso.addProperty("type",type);

        jso.addProperty("equipmentNum", DeviceInfo.getDeviceId());
        // Null Long arguments stay null in the record, so an enter record never has an endTime
        // value.
        jso.addProperty("startTime",startTime);
        jso.addProperty("endTime",endTime);
        jso.addProperty("equipmentType", DeviceInfo.equipmentType);
        jso.addProperty("mobileModel", DeviceInfo.mobileModel);
        // The version string comes from getAppVersion and is empty when the package lookup fails.
        jso.addProperty("version", getAppVersion(BaseApplication.getAppInstance()));
        jso.addProperty("httpUrl",httpUrl);
        jso.addProperty("errorCode",errorCode);
        jso.addProperty("message",message);
        jso.addProperty("extraInfo",extraInfo);
        Log.logError("wym","User behavior record params: "+new Gson().toJson(jso));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jso));
        // Posts to BaseService1.ympUrl plus the record path, with the client key and client id
        // headers that BaseService1 supplies.
        Request.Builder builder = new Request.Builder()
                .url(BaseService1.ympUrl + "/ymp-data-ms/ympBehavior/record")
                .header("__AGW_CLIENT_KEY", BaseService1.ympClientKey).header("__AGW_CLIENT_ID", "ymp-data-ms").post(body);
        // The Call is built on the caller's thread and executed synchronously on the worker thread
        // below.
        final Call call = mOkHttpClient.newCall(builder.build());
        new Thread(()->{
            try {
                // Failures are only logged: there is no retry, and the caller is never told the
                // outcome.
                Response response = call.execute();
                if (response.body() != null) {
                    Log.logError("wym", "User behavior record: " + response.body().string());
                } else {
                    Log.logError("wym","User behavior record ERROR: ");
                }
            } catch (IOException e) {
                Log.logError("wym","User behavior record ERROR: IOException");
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Returns the versionName of the running package, or "" if the package manager cannot find it.
     */
    public static  String getAppVersion(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
