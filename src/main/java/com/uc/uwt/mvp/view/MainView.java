/*
 * Callbacks for the main view: one takes a wrapped MustReadBead result, the other a plain list of
 * SystemCalendarInfo entries.
 */
package com.uc.uwt.mvp.view;

import com.uc.uwt.bean.MustReadBead;
import com.uc.uwt.bean.SystemCalendarInfo;
import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;

import java.util.List;

public interface MainView extends BaseView{
    void showMustReadResult(DataInfo<MustReadBead> dataInfo);

    void showCalendarList(List<SystemCalendarInfo> data);
}
