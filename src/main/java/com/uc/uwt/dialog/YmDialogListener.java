/*
 * Callback interface whose onAction receives a MaterialDialog.
 */
package com.uc.uwt.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

public interface YmDialogListener {
    void onAction(MaterialDialog dialog);
}
