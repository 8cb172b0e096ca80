// Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded video hands its listener.
// The stand-in grants none itself.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
