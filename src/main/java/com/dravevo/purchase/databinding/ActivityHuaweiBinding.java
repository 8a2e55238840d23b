/*
 * Wraps the root ConstraintLayout of the activity_huawei layout as a ViewBinding with no child
 * view fields. Both inflate paths end in bind, which casts the root, and getRoot returns that same
 * view.
 */
package com.dravevo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravevo.purchase.R;

public final class ActivityHuaweiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityHuaweiBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHuaweiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so that attaching happens once, explicitly,
        // below when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_huawei, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHuaweiBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the inflated layout root is not a
        // ConstraintLayout.
        return new ActivityHuaweiBinding((ConstraintLayout) rootView);
    }
}
