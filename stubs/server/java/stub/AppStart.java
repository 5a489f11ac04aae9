// The start command (README): runs the app in Robolectric as a phone does, against the stand-in
// server: UApplication, the launcher, the guide, a login with a user the server holds, the main
// screen and its tabs. Prints what each screen shows and saves a screenshot of it in target/screens.
package stub;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.uc.uwt.R;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.adapter.LoginPagerAdapter;
import com.uc.uwt.common.LoginWay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private int screen;

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server: " + StubServer.start());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity guide = open(nextStarted());
        guide.findViewById(R.id.btn_skip).performClick();
        Activity login = open(nextStarted());
        LoginWay kd = ((LoginPagerAdapter) ((ViewPager) login.findViewById(R.id.vp_2_login)).getAdapter()).getLoginWays()[0];
        kd.getAccountEdit().setText(System.getProperty("account", "E001"));
        kd.getPasswordEdit().setText(System.getProperty("password", "123456"));
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) open(nextStarted());
        for (int id : new int[]{R.id.guide_home_one_layout, R.id.guide_home_two_layout, R.id.bt_guide_2,
                R.id.ll_advances, R.id.ll_contract, R.id.ll_personal, R.id.ll_task}) {
            idle(300);
            main.findViewById(id).performClick();
            idle(1500);
            show(main);
        }
    }

    private Intent nextStarted() {
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            idle(20);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException("the screen opened no next screen");
        }
        return intent;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        show(activity);
        return activity;
    }

    /** Runs the main looper for a span of wall time, its clock moving with it, so the screens' own timers fire. */
    private void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Prints the visible texts of the screen and saves a screenshot of it. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
