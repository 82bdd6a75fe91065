// Stand-in for the AppLovin MAX SDK: the reward handed to a viewer who watched to the end.
package com.applovin.mediation;

public class MaxReward {
}
