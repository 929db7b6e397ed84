/*
 * Finds the recognition screen's views by id once and keeps them in final fields, so callers reach
 * them without findViewById. inflate builds the layout and passes its root to bind, which checks
 * each required id in order and throws naming the first one it cannot find. The root MotionLayout
 * is exposed both by getRoot and as motionLayout. The two alias buttons hold the very objects of
 * thumbUp and thumbDown, so a listener set through either name applies to the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import com.google.android.material.button.MaterialButton;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.common.ViewPagerWithDots;

/**
 * View binding of layout/ir_recognition_screen.xml, written by hand in the form the build tools generate.
 * primaryButton is the view thumbUp; secondaryButton is the view thumbDown.
 */
public final class IrRecognitionScreenBinding {
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final MaterialButton analyzeButton;
    @NonNull
    public final TextView errorDescription;
    @NonNull
    public final MaterialButton galleryButton;
    @NonNull
    public final TextView improvementSuggestion;
    @NonNull
    public final ImageView mineralPreview;
    /**
     * Not looked up by id: bind passes the root view for this field too.
     */
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final MaterialButton photoButton;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final LinearLayout shareIt;
    @NonNull
    public final ImageButton thumbDown;
    @NonNull
    public final ImageButton thumbUp;
    @NonNull
    public final ViewPagerWithDots viewPagerWithDots;
    @NonNull
    public final ImageButton primaryButton;
    @NonNull
    public final ImageButton secondaryButton;
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Private, so instances come only from bind, which has already checked every view; there are
     * no parameters for the two aliases, which are filled from thumbUp and thumbDown.
     */
    private IrRecognitionScreenBinding(@NonNull MotionLayout rootView, @NonNull MaterialButton analyzeButton, @NonNull TextView errorDescription, @NonNull MaterialButton galleryButton, @NonNull TextView improvementSuggestion, @NonNull ImageView mineralPreview, @NonNull MotionLayout motionLayout, @NonNull MaterialButton photoButton, @NonNull Button shareButton, @NonNull LinearLayout shareIt, @NonNull ImageButton thumbDown, @NonNull ImageButton thumbUp, @NonNull ViewPagerWithDots viewPagerWithDots, @NonNull MaterialButton retryButton, @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.analyzeButton = analyzeButton;
        this.errorDescription = errorDescription;
        this.galleryButton = galleryButton;
        this.improvementSuggestion = improvementSuggestion;
        this.mineralPreview = mineralPreview;
        this.motionLayout = motionLayout;
        this.photoButton = photoButton;
        this.shareButton = shareButton;
        this.shareIt = shareIt;
        this.thumbDown = thumbDown;
        this.thumbUp = thumbUp;
        this.viewPagerWithDots = viewPagerWithDots;
        this.primaryButton = thumbUp;
        this.secondaryButton = thumbDown;
        this.retryButton = retryButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrRecognitionScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the root's layout_ attributes, since it has
        // nothing to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrRecognitionScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which bind needs;
        // with true it would return the parent instead.
        View root = inflater.inflate(R.layout.ir_recognition_screen, parent, false);
        // Asking to attach requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrRecognitionScreenBinding bind(@NonNull View rootView) {
        // Declared outside the block so that after a break it still holds the id of the failed
        // lookup.
        int id;
        // A labeled block: any missing view breaks out to the throw below, skipping the
        // constructor call.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss; e.g. if galleryButton and
            // thumbUp are both absent, the error names galleryButton.
            id = R.id.analyzeButton;
            MaterialButton analyzeButton = rootView.findViewById(id);
            if (analyzeButton == null) {
                break missingId;
            }
            id = R.id.errorDescription;
            TextView errorDescription = rootView.findViewById(id);
            if (errorDescription == null) {
                break missingId;
            }
            id = R.id.galleryButton;
            MaterialButton galleryButton = rootView.findViewById(id);
            if (galleryButton == null) {
                break missingId;
            }
            id = R.id.improvementSuggestion;
            TextView improvementSuggestion = rootView.findViewById(id);
            if (improvementSuggestion == null) {
                break missingId;
            }
            id = R.id.mineralPreview;
            ImageView mineralPreview = rootView.findViewById(id);
            if (mineralPreview == null) {
                break missingId;
            }
            id = R.id.photoButton;
            MaterialButton photoButton = rootView.findViewById(id);
            if (photoButton == null) {
                break missingId;
            }
            id = R.id.shareButton;
            Button shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.shareIt;
            LinearLayout shareIt = rootView.findViewById(id);
            if (shareIt == null) {
                break missingId;
            }
            id = R.id.thumbDown;
            ImageButton thumbDown = rootView.findViewById(id);
            if (thumbDown == null) {
                break missingId;
            }
            id = R.id.thumbUp;
            ImageButton thumbUp = rootView.findViewById(id);
            if (thumbUp == null) {
                break missingId;
            }
            id = R.id.viewPagerWithDots;
            // The typed findViewById checks nothing itself; a view of another type under this id
            // fails with ClassCastException at the assignment.
            ViewPagerWithDots viewPagerWithDots = rootView.findViewById(id);
            if (viewPagerWithDots == null) {
                break missingId;
            }
            id = R.id.retryButton;
            MaterialButton retryButton = rootView.findViewById(id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            // The root is cast to MotionLayout, so a layout with another root type fails here with
            // ClassCastException instead of the missing-id error.
            return new IrRecognitionScreenBinding((MotionLayout) rootView, analyzeButton, errorDescription, galleryButton, improvementSuggestion, mineralPreview, (MotionLayout) rootView, photoButton, shareButton, shareIt, thumbDown, thumbUp, viewPagerWithDots, retryButton, cancelButton);
        }
        // getResourceName gives the package:type/entry form, e.g. a name ending in
        // :id/retryButton.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so a binding never holds a missing required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
