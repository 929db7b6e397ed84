package rewardads;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. */
public class RewardedAdLoader {
    public Listener listener;

    public interface Listener {
        void onUserEarnedReward();
    }
}
