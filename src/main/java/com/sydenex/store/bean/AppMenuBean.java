/*
 * Describes one app-store menu entry and decides how special entries are handled. Gson fills the
 * fields, or AppMenuNewBean.formatToAppMenuBean builds them from a newer-platform record and sets
 * isNewPlatformMenu. Equality and hashing use only id, name and url. A set of predicates compares
 * url or name against fixed strings to pick out special entries. setMessageCount also writes the
 * count to SPUtil for the entry that isFW matches.
 */
package com.sydenex.store.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementing Serializable requires every field type to be serializable as well; ArrayList,
 * Integer and AppMenuNewBean.Pic all are, so a new field of another type must be too.
 */
public class AppMenuBean implements Serializable {

    /**
     * Gson reads the JSON key "appName" into this field and writes it back under that key, so a
     * payload with "name" leaves the field null.
     */
    @SerializedName("appName")
    private String name;//应用名称

    private boolean showDelete; //是否显示删除
    private boolean isAddIcon;
    /**
     * Only formatToAppMenuBean sets this to true; entries parsed straight from JSON keep the
     * default false.
     */
    private boolean isNewPlatformMenu = false; //是否新平台数据结构
    /**
     * isUseNewWeb tests this for exactly 1; the conversion writes 1 when the newer record's type
     * flag is true and 0 otherwise.
     */
    private int isOld; //专有1为旧的已有业务，0为自研
    /**
     * The conversion writes only 1 or 2 here, so converted entries never carry 0.
     */
    private int isCommit;//是否提交 只有 isOld 为0时有效  0初始，1提交，2审核通过，待发布，3已发布
    private int addCheck; //是否添加到首页 1代表添加 0代表未添加
    /**
     * Boxed so that a missing JSON value stays null; getTechnologyType reports that case as 0.
     */
    private Integer technologyType;// 0 开源 1混合， 2私有
    /**
     * The conversion does not set this, so it stays 0 unless a caller assigns an icon resource.
     */
    private int resId; //默认图标

    /**
     * Part of equals and hashCode; the newer record's int id is widened into this long.
     */
    private long id;
    private String url;//应用URL
    private String filePath;//下载路径
    private String summary;//简介
    private String version;//版本号
    private int addNumber;//添加数量

    private String introduction;//移动端简介
    private String headEmpName;//责任人
    private String dynamic;//动态内容
    /**
     * Converted entries always get an empty list here, never null.
     */
    private ArrayList<Integer> functionList;//组件列表
    private List<AppMenuNewBean.Pic> applicationFilesList; //移动端图片
    private String fileH5Path;//H5文件路径

    //待办事项
    private int messageCount;
    private String productLine;
    private int relationId;//应用id

    /**
     * Two entries are equal when they are the same class and share id, name and url;
     * TextUtils.equals treats two nulls as equal. Fields such as addCheck or messageCount are
     * ignored, so a re-fetched copy with a changed counter still matches. Example: id 5, name "A",
     * url null equals another id 5, "A", null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || AppMenuBean.class != obj.getClass()) return false;
        AppMenuBean appMenuBean = (AppMenuBean) obj;
        if (id != appMenuBean.id) return false;
        if (!TextUtils.equals(name, appMenuBean.name)) {
            return false;
        }
        if (!TextUtils.equals(url, appMenuBean.url)) {
            return false;
        }
        return true;
    }

    /**
     * java.util.Objects exists only from API 19, which is why the hash over the same three fields
     * as equals sits behind this version check.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(id, name, url);
        } else {
            return super.hashCode();
        }
    }

    /**
     * Covers only name, summary and filePath; id and url are not printed.
     */
    @Override
    public String toString() {
        return "name->" + name + ",summary->" + summary + ".filePath->" + filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getAddCheck() {
        return addCheck;
    }

    public void setAddCheck(int addCheck) {
        this.addCheck = addCheck;
    }

    public boolean isAddIcon() {
        return isAddIcon;
    }

    public void setAddIcon(boolean addIcon) {
        isAddIcon = addIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHeadEmpName() {
        return headEmpName;
    }

    public void setHeadEmpName(String headEmpName) {
        this.headEmpName = headEmpName;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * A null field is reported as 0, so this getter never returns null.
     */
    public Integer getTechnologyType() {
        if (technologyType == null) {
            return 0;
        }
        return technologyType;
    }

    public void setTechnologyType(Integer technologyType) {
        this.technologyType = technologyType;
    }

    public int getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(int isCommit) {
        this.isCommit = isCommit;
    }

    public int getIsOld() {
        return isOld;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public boolean isNewPlatformMenu() {
        return isNewPlatformMenu;
    }

    public void setNewPlatformMenu(boolean newPlatformMenu) {
        isNewPlatformMenu = newPlatformMenu;
    }

    public List<AppMenuNewBean.Pic> getApplicationFilesList() {
        return applicationFilesList;
    }

    public void setApplicationFilesList(List<AppMenuNewBean.Pic> applicationFilesList) {
        this.applicationFilesList = applicationFilesList;
    }

    public String getFileH5Path() {
        return fileH5Path;
    }

    public void setFileH5Path(String fileH5Path) {
        this.fileH5Path = fileH5Path;
    }

    public ArrayList<Integer> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(ArrayList<Integer> functionList) {
        this.functionList = functionList;
    }

    //特殊业务

    public boolean isLPGL() {
        // This and the similar predicates below do an exact, case-sensitive comparison of url with
        // a fixed marker; a null url gives false.
        return TextUtils.equals("jumpToLPGL11", url);
    }

    public boolean isLicenceManage() {
        return TextUtils.equals("jumpToLicenceManage", url);
    }

    public boolean isRCGL() {
        return TextUtils.equals("jumpToRCGL", url);
    }

    /**
     * 公告
     */
    public boolean isNotice() {
        // Matches on the display name rather than url, so the result depends on the exact name the
        // server sends.
        return TextUtils.equals("集团公告", name);
    }

    /**
     * 是否是离线webapp
     */
    public boolean isOffLineApp() {
        // True when the name equals any one of six fixed names; extra spaces or other variants do
        // not match.
        return TextUtils.equals("揽派管理", name)
                || TextUtils.equals("投诉仲裁", name)
                || TextUtils.equals("快捷查询", name)
                || TextUtils.equals("网点直通车", name)
                || TextUtils.equals("网点HR", name)
                || TextUtils.equals("网点参谋", name);
    }


    public boolean isKCCX() {
        return TextUtils.equals("jumpToXSTH", url);
    }

    /**
     * oa首页
     */
    public boolean isFW() {
        return TextUtils.equals("jumpToFanWeiService", url);
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
        // Only when isFW matches is the count also stored, as a string, under
        // "key_oa_message_count" followed by the current user's employee code, so each user keeps
        // a separate value. Example: count 3 with employee code E1 stores "3" under the prefix
        // plus "E1". getUserInfo() is dereferenced directly, so a loaded user is needed.
        if (isFW()) {
            SPUtil.getInstance().putString("key_oa_message_count" + UserManager.getInstance().getUserInfo().getEmpCode(), String.valueOf(messageCount));
        }
    }

    public boolean isClock() {
        return TextUtils.equals("jumpToDaKa", url);
    }

    public boolean isSLPT() {
        return TextUtils.equals("jumpToSLPT", url);
    }

    /**
     * it处理
     */
    public boolean isItService() {
        return TextUtils.equals("jumpToITService", url);
    }

    /**
     * it处理2
     */
    public boolean isItService2() {
        return TextUtils.equals("jumpToITService2", url);
    }

    /**
     * etc
     */
    public boolean isEtc() {
        return TextUtils.equals("jumpToETCService", url);
    }

    /**
     * 亿觅
     */
    public boolean isYM() {
        // True for either of two url markers.
        return TextUtils.equals("jumpToYiMiService", url) || TextUtils.equals("jumpToYiMiOA", url);
    }

    /**
     * 是否是线上学习
     */
    public boolean isOnlineVideo() {
        return TextUtils.equals("jumpToOnlineStudy", url);
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    /**
     * True only when isOld is exactly 1; 0 or any other value gives false.
     */
    public boolean isUseNewWeb() {
        return isOld == 1;
    }
}
