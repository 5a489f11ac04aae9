/*
 * Plain serializable key/value pair with no behaviour of its own; the only constructor sets both
 * fields, the setters may replace them later, and nothing here checks either value for null.
 */
package com.uc.uwt.db.entry;

import com.uc.uwt.annotations.DbName;

import java.io.Serializable;

/**
 * 键值缓存(表 DB_CONFIG)
 */
@DbName("announcement")
public class DbConfig implements Serializable {
    private String key;
    private String value;

    public DbConfig(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
