/*
 * Callbacks for a screen that shows announcement entries, learns which list position was marked
 * read, and hears of load failures.
 */
package com.uc.uwt.mvp.view;

import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.sydenex.base.BaseView;

import java.util.List;

public interface AnnounceListView extends BaseView {
    void showAnnouncements(List<AnnouncementContentInfo> contentInfos);
    void onReadResult(boolean success, int position);
    void onLoadFailed();
}
