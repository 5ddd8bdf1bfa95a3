// Stand-in for leanback-v17's HorizontalGridView, which no registry here serves: a plain RecyclerView
// that layouts can inflate; the app gives it its own horizontal layout manager.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalGridView extends RecyclerView {

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
