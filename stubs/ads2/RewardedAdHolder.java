package ads2;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. */
public class RewardedAdHolder {
}
