/*
 * Holds the views of the recognition list screen: the empty-state container and its text, the
 * progress bar and the recycler view. bind finds all four by id, returns a binding only when each
 * one is present, and throws otherwise; the root is cast to FrameLayout, so the layout's root must
 * be one.
 */
package com.soft24hours.encyclopedia.butterflies.free.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;

/**
 * View binding of layout/ir_list_recognition.xml, written by hand in the form the build tools generate.
 */
public final class IrListRecognitionBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The constructor is private, so every instance comes from bind and all four fields have been
     * checked first.
     */
    private IrListRecognitionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrListRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout params of the XML root are not applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrListRecognitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ir_list_recognition, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrListRecognitionBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides which id is reported: if emptyLayout and recyclerView are both
        // absent, emptyLayout is named.
        missingId: {
            id = R.id.emptyLayout;
            LinearLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.emptyText;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            return new IrListRecognitionBinding((FrameLayout) rootView, emptyLayout, emptyText, progressBar, recyclerView);
        }
        // getResourceName gives the id's full package:type/entry name, and a missing view surfaces
        // as a NullPointerException instead of a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
