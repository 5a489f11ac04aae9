package com.uc.uwt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.uc.uwt.R;

/**
 * Holds no bound fields; ButterKnife wires only the two click handlers below.
 */
public class UnbindDialog extends Dialog {
    @OnClick(R.id.tv_commit)
    public void onCommitClick(View view) {
        // Base implementation has no action and must be overridden
        throw new NullPointerException();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick(View view) {
        // Base implementation has no action and must be overridden
        throw new NullPointerException();
    }

    protected UnbindDialog(Context context) {
        super(context);
    }
}
