/*
 * Callbacks for a contact card: show the card, report the follow, unfollow and visibility-request
 * results as a success flag with a tip, or show an error.
 */
package com.uc.contact.view;

import com.sydenex.base.BaseView;
import com.uc.contact.bean.ContactInfo;

public interface IContactInfoView extends BaseView {
    void showContactInfo(ContactInfo info);

    /**
     * 取消关注的结果
     */
    void onRemoveFollowResult(boolean result, String tip);

    /**
     * 关注的结果
     */
    void onAddFollowResult(boolean result, String tip);

    /**
     * 申请号码可见的结果，status 为 2 时号码已可见
     */
    void onApplyVisibleResult(boolean result, String tip, Integer status);

    void showError(String error);
}
