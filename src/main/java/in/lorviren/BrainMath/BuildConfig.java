package in.lorviren.BrainMath;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
