// Stand-in for androidx.constraintlayout:constraintlayout's ConstraintLayout (an AAR not served here), written from
// its use in com.dravevo.purchase: res/layout/activity_huawei.xml's root and ActivityHuaweiBinding's root view.
// A plain ViewGroup with the constructors a layout inflater calls; it lays out no constraints.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
