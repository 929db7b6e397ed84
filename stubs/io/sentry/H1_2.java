package io.sentry;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Replay options: quality [e] and frame rate [f]. */
public class H1_2 {
    public Quality e = new Quality();
    public int f;

    public static class Quality {
        public float sizeScale = 1.0f;
        public int bitRate;
    }
}
