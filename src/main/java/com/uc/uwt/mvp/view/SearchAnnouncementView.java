/*
 * Callbacks driven by SearchAnnouncementPresenter: the wrapped search result, a load failure, and
 * a read-mark result whose list position is passed back unchanged.
 */
package com.uc.uwt.mvp.view;

import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;

import java.util.List;

public interface SearchAnnouncementView extends BaseView {
    void onReadResult(boolean success, int position);
    void onLoadFailed();
    void showSearchResult(DataInfo<List<AnnouncementContentInfo>> info);
}
