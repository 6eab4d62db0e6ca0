/*
 * Wraps one ad SDK behind a lazily created singleton so a Unity game can load and show splash,
 * interstitial, interstitial-style rewarded video, rewarded video and banner ads, and it reports
 * ad events to the Unity GameObject named SayMedLifecycle through UnitySendMessage. Init must run
 * first, because the load methods, the banner dialog and dip2px all use the Activity it stores.
 * Each interstitial and video format follows the same order: a Load method creates the ad object
 * with a listener that reports only fetch events. The matching show method then swaps in a fuller
 * listener, shows the ad if ready or starts a load otherwise, and reloads after close. Banners are
 * shown inside a bottom-anchored, non-focusable Dialog that is created once and then reused.
 */
package com.welbelix.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class TapOnManager{

    private static final String TAG = "jz";
    /**
     * The single shared instance holds every ad object below, so Load and show calls made through
     * getInstance see the same fields.
     */
    private static TapOnManager instance;

    /**
     * Captured by Init and used as the context for the ad objects, the banner Dialog, the
     * analytics events and dip2px.
     */
    private Activity mActivity;
    private ATSplashAd mSplashAd;
    private ATInterstitial mAtInterstitial;
    /**
     * This is a separate rewarded-video object whose events go to Unity under the interstitial
     * message names, apart from mAtRewardVideoAd, which uses the rewarded names.
     */
    private ATRewardVideoAd mAtInterstitialRewardVideoAd;
    private ATRewardVideoAd mAtRewardVideoAd;
    private ATBannerView mATBannerView;
    /**
     * The banner host is created once by createDialog and reused across LoadBanner calls;
     * hideBanner hides it without dismissing it.
     */
    private Dialog mDialog;
    /**
     * The Dialog window's attributes object is kept so that onBannerLoaded can set the banner
     * height after the Dialog is created.
     */
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Screen density recorded by Init; dip2px reads the density from resources again instead of
     * using this field.
     */
    private float mScale;

    private Point mOutsize;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TapOnManager getInstance() {
        if (instance == null) {
            instance = new TapOnManager();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void Init(Activity activity) {
        // Stored before anything else because the interstitial, video and banner load methods pass
        // this Activity to the SDK.
        this.mActivity = activity;

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mScale = metrics.density;

        mOutsize = new Point();
        // getSize fills the point with the display width and height in pixels.
        display.getSize(mOutsize);
    }


    /**
     * 开屏广告
     */
    public void LoadSplashVideo(final Activity activity, ViewGroup splashContainer, String unitID) {
        // Takes its own Activity instead of mActivity, so it does not depend on Init; both the
        // failure callback and the dismiss callback finish that Activity and open MainActivity.
        mSplashAd = new ATSplashAd(activity, splashContainer, unitID, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "onNoAdError:" + adError.getDesc());
                // When no ad is available, the code moves straight on so the splash screen does
                // not wait for an ad that will never come.
                goToMainActivity(activity);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdShow");

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                Log.d(TAG, "onAdDismiss");
                // Uses the same hand-off as the failure path, so both outcomes reach MainActivity.
                goToMainActivity(activity);
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                Log.d(TAG, "onAdTick");
            }
        });
    }

    /**
     * 加载插屏
     */
    public void LoadIntersititial(String unitID) {
        // Replaces any earlier interstitial object; this listener only tells Unity that an ad was
        // fetched, and showIntersititial adds the show behaviour.
        mAtInterstitial = new ATInterstitial(mActivity, unitID);
        mAtInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d(TAG, "onInterstitialAdLoaded");
                // Invokes the method OnInterstitialFetched on the Unity GameObject
                // SayMedLifecycle, passing an empty string argument.
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnInterstitialFetched", "");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.d(TAG, "onInterstitialAdLoadFail:" + adError.getDesc());

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onInterstitialAdClicked");

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.d(TAG, "onInterstitialAdClose");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Log.d(TAG, "onInterstitialAdVideoStart");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Log.d(TAG, "onInterstitialAdVideoEnd");

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.d(TAG, "onInterstitialAdVideoError:" + adError.getDesc());

            }
        });
        // Starts the first fetch; onInterstitialAdLoaded reports it to Unity when it completes.
        mAtInterstitial.load();
    }

    /**
     * 展示插屏
     */
    public void showIntersititial() {
        // Does nothing until LoadIntersititial has created the ad object.
        if (mAtInterstitial != null) {
            // Swapping the listener adds the shown report and the reload on close; the fetch
            // report is repeated so that a load started below still notifies Unity.
            mAtInterstitial.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    Log.d(TAG, "onInterstitialAdLoaded");
                    UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnInterstitialFetched", "");
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.d(TAG, "onInterstitialAdLoadFail:" + adError.getDesc());

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    Log.d(TAG, "onInterstitialAdClicked");

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    Log.d(TAG, "onInterstitialAdShow");
                    UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnInterstitialShown", "");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    Log.d(TAG, "onInterstitialAdClose");
                    // Fetches the next interstitial right after close, so a later
                    // showIntersititial can find one ready.
                    mAtInterstitial.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.d(TAG, "onInterstitialAdVideoStart");

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    Log.d(TAG, "onInterstitialAdVideoEnd");

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.d(TAG, "onInterstitialAdVideoError:" + adError.getDesc());

                }
            });

            // If no ad is ready, this call only starts a load and shows nothing; Unity hears
            // OnInterstitialFetched and has to call again to show.
            if (mAtInterstitial.isAdReady()) {
                mAtInterstitial.show();
            } else {
                mAtInterstitial.load();
            }
        }
    }

    /**
     * 加载插屏视频
     */
    public void LoadIntersititialRewardVideo(String unitID) {
        // This rewarded-video object stands in for an interstitial: its fetch is reported as
        // OnInterstitialFetched, and onReward sends nothing to Unity.
        mAtInterstitialRewardVideoAd = new ATRewardVideoAd(mActivity, unitID);
        mAtInterstitialRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnInterstitialFetched", "");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d(TAG, "onRewardedVideoAdFailed:" + adError.getDesc());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayStart");

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed:" + adError.getPlatformMSG());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed");

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "onReward");

            }
        });
        mAtInterstitialRewardVideoAd.load();
    }

    /**
     * 展示插屏视频
     */
    public void showIntersititialRewardedVideo() {
        // Precondition: LoadIntersititialRewardVideo has already run, because this method
        // dereferences the field directly.
        mAtInterstitialRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnInterstitialFetched", "");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d(TAG, "onRewardedVideoAdFailed:" + adError.getDesc());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayStart");
                // For this format, Unity receives OnInterstitialShown when playback starts.
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnInterstitialShown", "");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");
                // Completed playback is recorded twice, once through TrackManager.trackPay and
                // once as analytics event id "1" against mActivity.
                TrackManager.getInstance().trackPay();
                MobclickAgent.onEvent(mActivity, "1");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed:" + adError.getPlatformMSG());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed");
                // Reloads after close, matching the interstitial path, so the next show call can
                // find an ad ready.
                mAtInterstitialRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "onReward");

            }

        });
        // Makes the same choice as showIntersititial: show if ready, otherwise only start a load.
        if (mAtInterstitialRewardVideoAd.isAdReady()) {
            mAtInterstitialRewardVideoAd.show();
        } else {
            mAtInterstitialRewardVideoAd.load();
        }
    }

    /**
     * 加载激励视频
     */
    public void LoadRewardVideo(String unitID) {
        // Replaces any earlier rewarded object; its fetch goes to Unity as OnRewardedFetched.
        mAtRewardVideoAd = new ATRewardVideoAd(mActivity, unitID);
        mAtRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnRewardedFetched", "");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d(TAG, "onRewardedVideoAdFailed:" + adError.getDesc());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayStart");

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed:" + adError.getPlatformMSG());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed");

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "onReward");

            }

        });
        mAtRewardVideoAd.load();
    }

    /**
     * 展示激励视频
     */
    public void showRewardVideo() {
        // Precondition: LoadRewardVideo has already run. This listener adds the shown, reward and
        // dismiss reports, plus a reload on close.
        mAtRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnRewardedFetched", "");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d(TAG, "onRewardedVideoAdFailed:" + adError.getDesc());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayStart");
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnRewardedShown", "");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");
                // Completed playback is recorded through the same two tracking calls as the
                // interstitial video path.
                TrackManager.getInstance().trackPay();
                MobclickAgent.onEvent(mActivity, "1");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed:" + adError.getPlatformMSG());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed");
                // The argument is a fixed JSON array literal, the same one sent with
                // OnRewardedGot; nothing in it is taken from atAdInfo.
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnRewardedDismissed", "[{\"say_waterfall_sid\":\"oQfMDN\",\"adunit_format\":\"rewarded_video\",\"network_name\":\"unity\",\"cpm\":110,\"placement_id\":\"rewardedVideoLine31_Android\",\"class\":\"com.mopub.mobileads.UnityRewardedVideo\",\"precision\":\"publisher_defined\",\"sayMed\":{\"sid\":\"oRcJLN\",\"adType\":3,\"networkId\":6,\"placementId\":\"rewardedVideoLine31_Android\",\"customData\":null,\"waterfallSid\":\"oQfMDN\"}}]");
                // Starts the next fetch only after Unity has been told of the close.
                mAtRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "onReward");
                // The reward grant is reported with the same fixed payload as the dismiss message.
                UnityPlayer.UnitySendMessage("SayMedLifecycle", "OnRewardedGot", "[{\"say_waterfall_sid\":\"oQfMDN\",\"adunit_format\":\"rewarded_video\",\"network_name\":\"unity\",\"cpm\":110,\"placement_id\":\"rewardedVideoLine31_Android\",\"class\":\"com.mopub.mobileads.UnityRewardedVideo\",\"precision\":\"publisher_defined\",\"sayMed\":{\"sid\":\"oRcJLN\",\"adType\":3,\"networkId\":6,\"placementId\":\"rewardedVideoLine31_Android\",\"customData\":null,\"waterfallSid\":\"oQfMDN\"}}]");
            }
        });

        // If no ad is ready, this starts a load instead, and Unity must call showRewardVideo again
        // after OnRewardedFetched.
        if (mAtRewardVideoAd.isAdReady()) {
            mAtRewardVideoAd.show();
        } else {
            mAtRewardVideoAd.load();
        }

    }

    /**
     * 加载banner
     */
    public void LoadBanner(String unitID) {
        // The Dialog is created only on the first banner load and kept for later ones.
        if (mDialog == null) {
            createDialog(0);
        }
        // Destroys the previous banner view before replacing it, so only one banner view is held
        // at a time.
        if (mATBannerView != null) {
            mATBannerView.destroy();
        }
        mATBannerView = new ATBannerView(mActivity);

        mATBannerView.setUnitId(unitID);
        mATBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.d(TAG, "onBannerLoaded");
                // The banner is shown only if a Dialog exists to host it.
                if (mDialog != null) {
                    // The banner becomes the Dialog's whole content, and the height on the saved
                    // attributes is set to 60 dp. For example, at density 3.0, dip2px(60) gives
                    // (int)(180 + 0.5) = 180 px.
                    mDialog.setContentView(mATBannerView);

                    mLayoutParams.height = dip2px(60);
                    mDialog.show();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.d(TAG, "onBannerFailed:" + adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerClicked");

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerShow");

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerClose");

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerAutoRefreshed");

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.d(TAG, "onBannerAutoRefreshFail");

            }
        });
        // Starts the fetch; the Dialog is shown only from onBannerLoaded, so a failed load leaves
        // it hidden.
        mATBannerView.loadAd();
    }

    /**
     * Builds an untitled, undimmed Dialog with an empty ColorDrawable background, pinned to the
     * bottom of the screen. FLAG_NOT_FOCUSABLE keeps key input going to the game window behind it,
     * and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
     */
    private void createDialog(int notchHeight) {
        mDialog = new Dialog(mActivity);
        mDialog.setCanceledOnTouchOutside(false);
        // This call must come before setContentView, which happens later in onBannerLoaded.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable());
        // 设置对话框位置与窗口标志
        mLayoutParams = window.getAttributes();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * 隐藏banner
     */
    public void hideBanner() {
        if (mDialog != null) {
            // hide keeps the Dialog and its banner view, so a later onBannerLoaded can show it
            // again with show.
            mDialog.hide();
        }
    }

    /**
     * 跳转到主页面
     */
    public void goToMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing the calling Activity removes it from the back stack, so back navigation from
        // MainActivity does not return to it.
        activity.finish();
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 60 dp at density
        // 2.625 gives 157.5 + 0.5 = 158 px, and at density 1.5 gives 90.5, which truncates to 90
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
