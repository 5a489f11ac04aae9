// Stand-in for the support library's LinearLayoutManager, a type the served material-dialogs library names (see RecyclerView here).
package android.support.v7.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
}
