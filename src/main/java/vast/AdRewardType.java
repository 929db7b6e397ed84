/*
 * Marks whether an ad grants a reward: NonRewarded or Rewarded.
 */
package vast;

public enum AdRewardType {
    NonRewarded,
    Rewarded;

    AdRewardType() {
    }
}
