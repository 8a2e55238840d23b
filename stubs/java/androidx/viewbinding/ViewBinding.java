// Stand-in for androidx.databinding:viewbinding's ViewBinding (an AAR not served here), written from its use in
// com.dravevo.purchase.databinding.ActivityHuaweiBinding: a generated binding hands out its layout's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
