// Stand-in for the support library's RecyclerView, whose types the served material-dialogs library names; the app's
// dialogs give it a custom view, so it never builds a list and no member is called (the app's lists use androidx).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class RecyclerView extends View {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
    }

    public abstract static class ViewHolder {
    }

    public abstract static class OnScrollListener {
    }
}
