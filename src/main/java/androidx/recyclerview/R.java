package androidx.recyclerview;

public final class R {

    public static final class attr {
        public static final int fastScrollEnabled = 2130969195;
        public static final int fastScrollHorizontalThumbDrawable = 2130969196;
        public static final int fastScrollHorizontalTrackDrawable = 2130969197;
        public static final int fastScrollVerticalThumbDrawable = 2130969198;
        public static final int fastScrollVerticalTrackDrawable = 2130969199;
        public static final int layoutManager = 2130969365;
        public static final int recyclerViewStyle;
        public static final int reverseLayout = 2130969758;
        public static final int spanCount = 2130969845;
        public static final int stackFromEnd = 2130969860;

        private attr() {
        }

        static {
            recyclerViewStyle = 2130969749;
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165451;
        public static final int fastscroll_margin = 2131165452;
        public static final int fastscroll_minimum_range = 2131165453;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165465;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165466;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165467;

        private dimen() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding;
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969365, 2130969758, 2130969845, 2130969860};

        private styleable() {
        }

        static {
            RecyclerView_android_orientation = 0;
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362343;

        private id() {
        }
    }

    private R() {
    }
}
