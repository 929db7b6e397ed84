package x;

/** Stand-in for the SVG rendering library (renamed; no served package has it under this name): only the members this app's code calls. */
public class u0 {
    public Root a;

    /** Renders the document into a picture of the given size; the stand-in draws nothing. */
    public android.graphics.Picture d(int width, int height) {
        android.graphics.Picture picture = new android.graphics.Picture();
        picture.beginRecording(width, height);
        picture.endRecording();
        return picture;
    }

    public static class Root {
        public Box o;
        public Length r;
        public Length s;
    }

    public static class Box {
        public float c;
        public float d;
    }

    public static class Length {
        public int c;

        public float c() {
            return 0f;
        }
    }
}
