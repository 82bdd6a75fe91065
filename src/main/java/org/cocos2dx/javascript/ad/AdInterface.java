/*
 * Common contract for the ad wrappers: init once, then load, show and check rewarded and
 * interstitial ads.
 */
package org.cocos2dx.javascript.ad;

import org.cocos2dx.javascript.AppActivity;

public interface AdInterface {

    void init(AppActivity appActivity);
    void loadVideo();
    void showVideo();
    void loadInter();
    void showInter();
    boolean canShowInter();
}
