// Stand-in for BGA QRCode ZBar: the scan view the layouts use (not served by the registry).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context) {
        super(context);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
