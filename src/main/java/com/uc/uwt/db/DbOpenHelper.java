/*
 * Opens the database file with the given name through greenDAO's generated open helper, with an
 * empty onUpgrade so a version change alters no tables.
 */
package com.uc.uwt.db;

import android.content.Context;

import com.uc.uwt.db.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Schema upgrades are not handled.
    }
}
