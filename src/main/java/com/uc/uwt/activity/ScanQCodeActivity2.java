/*
 * Scans a QR code with a ZBarView and returns the decoded text to the caller. The camera follows
 * the activity lifecycle: preview and detection start in onStart, the camera stops in onStop and
 * the view is torn down in onDestroy, all relying on initScanView having found the view in
 * onCreate. A successful scan vibrates, sets result code 1 with "success" true and the text under
 * "result", then finishes. A throttled button toggles the flashlight, and low ambient light adds a
 * hint line to the scan box.
 */
package com.uc.uwt.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.sydenex.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class ScanQCodeActivity2 extends BaseActivity implements QRCodeView.Delegate {
  private ZBarView scanView;
  private TextView flashlightButton;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A non-empty "tip" extra selects the alternate layout. Both layouts must contain the views
    // looked up in initScanView.
    if (TextUtils.isEmpty(getIntent().getStringExtra("tip"))) {
      setContentView(R.layout.activity_scan_qcode2);
    } else {
      setContentView(R.layout.activity_scan_qcode3);
    }
    adjustStatusBarPadding(R.id.content_scan);
    initScanView();
  }

  private void initScanView() {
    ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> finish());
    scanView = findViewById(R.id.zxingview);
    scanView.setDelegate(this);
    flashlightButton = findViewById(R.id.tv_flashlight);
    RxView.clicks(flashlightButton)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(
            o -> {
              // The button's selected state records whether the light is on and flips on each
              // accepted click; clicks within 500 ms of an accepted one are dropped.
              if (!flashlightButton.isSelected()) {
                scanView.openFlashlight();
                flashlightButton.setSelected(true);
                flashlightButton.setText("关闭照明");
              } else {
                scanView.closeFlashlight();
                flashlightButton.setSelected(false);
                flashlightButton.setText("开启照明");
              }
            });
  }

  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    if (null != vibrator) vibrator.vibrate(200);
  }

  @Override
  public void onScanQRCodeSuccess(String s) {
    vibrate();
    Intent i = new Intent();
    i.putExtra("success", true);
    i.putExtra("result", s);
    // The result code is 1 rather than Activity.RESULT_OK, so a caller testing for RESULT_OK would
    // not see this result.
    setResult(1, i);
    finish();
  }

  @Override
  public void onCameraAmbientBrightnessChanged(boolean b) {
    // The hint is appended only when absent and removed by cutting the tip text at its first
    // occurrence, so repeated callbacks don't stack copies.
    String tipText = scanView.getScanBoxView().getTipText();
    if (b) {
      if (!tipText.contains("\n环境过暗，请开启照明")) {
        scanView.getScanBoxView().setTipText(tipText + "\n环境过暗，请开启照明");
      }
    } else {
      if (tipText.contains("\n环境过暗，请开启照明")) {
        int index = tipText.indexOf("\n环境过暗，请开启照明");
        scanView.getScanBoxView().setTipText(tipText.substring(0, index));
      }
    }
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    showToast("打开相机出错");
  }

  @Override
  protected void onStart() {
    super.onStart();
    scanView.startCamera();
    scanView.startSpotAndShowRect();
  }

  @Override
  protected void onStop() {
    scanView.stopCamera();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    scanView.onDestroy();
    super.onDestroy();
  }
}
