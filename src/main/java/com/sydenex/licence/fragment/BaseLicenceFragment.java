package com.sydenex.licence.fragment;

import android.os.Environment;

import com.sydenex.base.BaseFragment;

import java.io.File;

/**
 * Base type for licence fragments. Its constructor keeps no state.
 */
public abstract class BaseLicenceFragment extends BaseFragment {

    public BaseLicenceFragment() {
        // upload directory on external storage; the value is not used further
        String uploadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UCT" + File.separator + "upload" + File.separator;
    }
}
