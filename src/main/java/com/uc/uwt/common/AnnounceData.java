/*
 * Single shared holder for the announcement list. setAnnouncements stores a list from the caller
 * and marks it loaded. Until that happens, getAnnouncements reads a JSON list saved in the local
 * database under the key key_parent and parses it with Gson into AnnounceParentInfo objects.
 */
package com.uc.uwt.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.db.AnnouncementDbUtil;
import com.uc.uwt.db.entry.DbConfig;
import com.sydenex.base.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnnounceData {
    private static final AnnounceData INSTANCE = new AnnounceData();
    private List<AnnounceParentInfo> announcements = new ArrayList<>();
    private boolean loaded = false;

    private AnnounceData() {

    }

    public static AnnounceData getInstance() {
        return INSTANCE;
    }

    public void setAnnouncements(List<AnnounceParentInfo> announcements) {
        // Once this is set, the database is no longer consulted, even if the list passed in is
        // null.
        loaded = true;
        this.announcements = announcements;
    }


    public List<AnnounceParentInfo> getAnnouncements() {

        if (!loaded) {
            // fall back to the copy cached in the local database
            DbConfig announce = new DbConfig("key_parent", null);
            DbConfig config = AnnouncementDbUtil.getInstance(DbConfig.class).findConfig(announce);

            if (config != null && !TextUtils.isEmpty(config.getValue())) {
                String json = config.getValue();
                Log.logError("TAG===", "本地->" + json);
                Gson gson = new Gson();
                // loaded stays false after parsing, so each call before setAnnouncements repeats
                // the database read and parse. If nothing is stored, the empty initial list or the
                // last parsed list is returned.
                announcements = gson.fromJson(json, new TypeToken<List<AnnounceParentInfo>>() {
                }.getType());
            }
        }

        return announcements;
    }
}
