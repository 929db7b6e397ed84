/*
 * Looks up the screen's views by id once and keeps them as non-null fields. inflate builds the
 * layout and hands it to bind, which returns a binding only when every required view is found and
 * throws otherwise. The root is cast to CoordinatorLayout, so the layout's root must be one.
 */
package com.soft24hours.encyclopedia.butterflies.free.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;

/**
 * View binding of layout/ir_activity.xml, written by hand in the form the build tools generate.
 * fabCamera is the view fabAddQuestion.
 */
public final class IrActivityBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FloatingActionButton fabAddQuestion;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FloatingActionButton fabCamera;

    private IrActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fabAddQuestion, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.fabAddQuestion = fabAddQuestion;
        this.toolbar = toolbar;
        // fabCamera has no lookup of its own; both fields hold one button, so a click listener set
        // through either one replaces the other's.
        this.fabCamera = fabAddQuestion;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that layout params come from parent, then added by hand;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.ir_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the view being sought,
        // which the error message then names.
        missingId: {
            id = R.id.fabAddQuestion;
            FloatingActionButton fabAddQuestion = rootView.findViewById(id);
            if (fabAddQuestion == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            return new IrActivityBinding((CoordinatorLayout) rootView, fabAddQuestion, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
