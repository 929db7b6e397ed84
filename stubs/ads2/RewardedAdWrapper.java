package ads2;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. */
public class RewardedAdWrapper {
    public Listener listener;

    public interface Listener {
        void onUserEarnedReward();
    }
}
