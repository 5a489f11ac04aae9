// Stand-in for the support library's AppCompatActivity, which the served grantor library's permission screen extends (the app uses androidx).
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
