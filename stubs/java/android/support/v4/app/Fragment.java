// Stand-in for the support library's Fragment, which Glide 3 links against (the app uses androidx).
package android.support.v4.app;

public class Fragment {
}
