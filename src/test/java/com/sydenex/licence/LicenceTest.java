/*
 * Tests the licence screens against the stub server's LicenceRoutes. setUp starts the server,
 * grants permissions, logs in as E401, sets the device id and empties the stored licences. The
 * first test photographs two slots through CameraActivity, with a temporary JPEG, an OCR token and
 * a fixed OCR JSON reply supplied, and checks the fields returned in the result intent. The second
 * seeds licences in the routes, marks one as returned with a reason, then corrects and resubmits
 * it through the list and info screens, checking the duplicate-code refusal along the way.
 */
package com.sydenex.licence;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.sydenex.base.Screens;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.licence.activity.*;
import com.sydenex.licence.bean.LicenceItemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

import stub.LicenceRoutes;
import stub.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    @Before
    public void setUp() throws Exception {
        // The domain start returns is not stored here.
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserInfo user = new UserInfo();
        user.setEmpCode("E401");
        UserManager.getInstance().setUserInfo(user);
        // the launch (WelcomeActivity) sets the device id that screens report as they close
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), null);
        LicenceRoutes.licences.clear();
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void capturedLicenceIsReadByOcr() throws Exception {
        File photo = File.createTempFile("lic", ".jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // The picture is blank. The fields expected below appear only in the JSON handed to
            // OCR.setTestResult.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        CameraActivity.setTestPhoto(photo);
        OCR.setTestToken("t1");
        OCR.setTestResult("{\"words_result\":{\"单位名称\":{\"words\":\"顺达物流有限公司\"},\"社会信用代码\":{\"words\":\"91310000A1\"},\"法人\":{\"words\":\"张三\"}}}");
        ImageRecognizingActivity a = Robolectric.buildActivity(ImageRecognizingActivity.class,
                new Intent().putExtra("setResult", true)).setup().get();
        shoot(a, R.id.rl_3, R.id.iv_1);
        shoot(a, R.id.rl_4, R.id.iv_2);
        // Both slots are shot before commit.
        a.findViewById(R.id.tv_commit).performClick();
        LicenceItemInfo info = (LicenceItemInfo) shadowOf(a).getResultIntent().getSerializableExtra("licenceInfo");
        // The result code is 1, which is not Activity.RESULT_OK (-1).
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("顺达物流有限公司", info.getEnterpriseName());
        assertEquals("91310000A1", info.getCreditCode());
        assertEquals("licence01.jpg", info.getImgUrlCopy());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps a slot and waits until the screen starts an activity for a result. It creates
     * CameraActivity from that intent without showing it, then answers RESULT_OK with no data. It
     * returns once the slot's image view is visible.
     */
    static void shoot(Activity a, int slot, int image) {
        a.findViewById(slot).performClick();
        ShadowActivity s = shadowOf(a);
        Waits.until(() -> s.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult r = s.getNextStartedActivityForResult();
        Robolectric.buildActivity(CameraActivity.class, r.intent).create();
        s.receiveResult(r.intent, Activity.RESULT_OK, null);
        Waits.until(() -> a.findViewById(image).getVisibility() == View.VISIBLE);
    }

    static void seed(long id, String creditCode) {
        // Gson parses leniently by default, so the unquoted keys and single-quoted strings here
        // are accepted. The licence starts with flag 0 and has two type-1 images with imgFlag 0
        // and 1.
        JsonObject l = new com.google.gson.Gson().fromJson("{id:" + id + ",flag:0,createEmp:E401,creditCode:" + creditCode + ",roadList:[],bankList:[],"
                + "manageList:[{imgUrl:'licence/a.jpg',imgType:1,imgFlag:0},{imgUrl:'licence/b.jpg',imgType:1,imgFlag:1}]}", JsonObject.class);
        // Each text field gets its own name plus the id, for example enterpriseName1 for id 1, so
        // the two seeded licences differ in every field.
        for (String k : new String[]{"enterpriseName", "legalPerson", "boardingAuthority", "type", "registeredAssets", "address", "establishTime",
                "busnissTerm", "accountTime", "shareholder", "expressLicence", "licenceScope", "licenceTime", "licenceDeadline"})
            l.addProperty(k, k + id);
        LicenceRoutes.licences.put(id, l);
    }

    @Test
    public void returnedLicenceIsCorrectedAndResubmitted() {
        seed(1, "CODE-1");
        seed(2, "CODE-2");
        // Licence 1 gets a review carrying a reason, which the info screen shows in tv_sp_value
        // below.
        LicenceRoutes.review(1, 2, "信用代码有误");
        LicenceManageActivity m = Robolectric.buildActivity(LicenceManageActivity.class).setup().get();
        RecyclerView rv = m.findViewById(R.id.rv);
        Waits.until(() -> rv.getAdapter().getItemCount() >= 2);
        // Passed as raw ints, these measure specs have mode UNSPECIFIED with sizes 1080 and 1920.
        // Laying out afterwards creates the row children.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // The second laid-out row is the reviewed licence, as the reason asserted on its info
        // screen shows.
        View row = rv.getChildAt(1);
        row.performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        LicenceInfoActivity d = Robolectric.buildActivity(LicenceInfoActivity.class, next).setup().get();
        Waits.until(() -> d.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE && d.findViewById(R.id.tv_sp_value) != null);
        assertEquals("信用代码有误", text(d, R.id.tv_sp_value));
        // tv_right is visible only for the reviewed licence, and clicking it makes the fields
        // editable.
        d.findViewById(R.id.tv_right).performClick();
        EditText code = d.findViewById(R.id.tv_ssxydm_value);
        code.setText("");
        d.findViewById(R.id.tv_commit).performClick();
        // An empty credit code is refused before anything is sent.
        assertEquals("请填写统一社会信用代码", ShadowToast.getTextOfLatestToast());
        code.setText("CODE-2");
        d.findViewById(R.id.tv_commit).performClick();
        // CODE-2 already belongs to licence 2, so the route rejects it as a duplicate.
        Waits.until(() -> "该企业证照已存在".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("CODE-9");
        d.findViewById(R.id.tv_commit).performClick();
        Waits.until(() -> d.isFinishing());
        assertEquals("CODE-9", LicenceRoutes.licences.get(1L).get("creditCode").getAsString());
        // The resubmitted licence keeps its new code, and its flag is 0 again.
        assertEquals(0, LicenceRoutes.licences.get(1L).get("flag").getAsInt());

        // Reusing the same intent reopens licence 1, now awaiting review, to check that it is
        // read-only.
        LicenceInfoActivity again = Robolectric.buildActivity(LicenceInfoActivity.class, next).setup().get();
        // the status sits in the first page's fragment, whose view comes with the reply
        Waits.until(() -> again.findViewById(R.id.tv_result) != null && "待审核".equals(text(again, R.id.tv_result)));
        assertEquals(View.GONE, again.findViewById(R.id.tv_right).getVisibility());
        assertFalse(again.findViewById(R.id.tv_ssxydm_value).isEnabled());
    }
}
