/*
 * Holds the event names that the ad wrappers pass to AppActivity.emitEvent along with a payload
 * such as an error text or an empty string. Whatever receives the events must match these strings
 * exactly, including the lowercase adfly_ values, which differ in style from the rest. The fields
 * are static and not final, so they are shared and can be reassigned.
 */
package org.cocos2dx.javascript;

public class NativeEvent {

    public static String AD_Inters_Success = "AD_Inters_Success";
    public static String AD_Inters_Error = "AD_Inters_Error";
    public static String AD_Inters_Unload = "AD_Inters_Unload";
    public static String AD_Reward_Success = "AD_Reward_Success";
    public static String AD_Reward_Error = "AD_Reward_Error";
    public static String AD_Reward_Unload = "AD_Reward_Unload";
    public static String AdflyRewardADClosed  = "adfly_reward_ad_closed";
    public static String AdflyRewardADCompleted = "adfly_reward_ad_completed";
    public static String AdflyRewardADError = "adfly_reward_ad_error";
    public static String AdflyRewardADNotLoaded = "adfly_reward_ad_notloaded";
    public static String FB_Share_Success = "FB_Share_Success";
    public static String FB_Share_Error = "FB_Share_Error";
    public static String FB_Share_Cancel = "FB_Share_Cancel";
    public static String FB_Login_Success = "FB_Login_Success";
    public static String FB_Login_Error = "FB_Login_Error";
    public static String FB_Login_Cancel = "FB_Login_Cancel";
    public static String Back_Pressed = "Back_Pressed";

}
