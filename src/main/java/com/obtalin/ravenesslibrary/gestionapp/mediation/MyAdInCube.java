/*
 * Wraps the AdinCube SDK as one mediation source. It sets the app key and settles user consent at
 * construction, then loads banners into a supplied layout, caches and shows interstitials, and
 * fetches rewarded videos. Results reach the caller through the inherited onEvent listener,
 * through OnEventGrpd for consent, and through OnEventReward for rewarded video. Banner and
 * interstitial requests are gated on a non-empty ADINCUBE_APP_KEY and their enabled flag; guard
 * and SDK failures are caught and reported as onEvent errors. The launchInterAtLaunch flag is
 * state shared with the interstitial listener: the first interstitial cached after creation is
 * auto-shown once, then the flag is cleared.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.adincube.sdk.AdinCubeRewardedEventListener;
import com.adincube.sdk.AdinCubeUserConsentEventListener;
import com.adincube.sdk.BannerView;
import com.adincube.sdk.NativeAd;
import com.obtalin.ravenesslibrary.divers.BddParam;
import com.obtalin.ravenesslibrary.divers.ExceptionBase;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

public class MyAdInCube extends Mediation {

    /**
     * Persisted settings: read in the constructor to decide whether to prompt for consent, and
     * written by setGrpdAccepted with each answer.
     */
    BddParam bddParam;
    Activity mActivity;
    /**
     * Native ads appended by MyAdInCubeNativeListener each time a load returns a non-empty list;
     * nothing in this class removes entries.
     */
    public List<NativeAd> nativeAd = new ArrayList<>();

    /**
     * Copied from ADINCUBE_INTER_AT_LAUNCH; while true, the next interstitial to finish caching is
     * shown immediately, and onAdCached then sets it to false.
     */
    boolean launchInterAtLaunch;

    /**
     * Kept in a field because the banner listener runs later, after load, and must know where to
     * put the view.
     */
    LinearLayout layoutBanner;

    private BannerView banner;

    /**
     * Rewarded-video callbacks wired by getReward: availability after each fetch, completion after
     * each full watch.
     */
    public interface OnEventReward {
        void hasRewardAvailiable();
        void onCompleted();
    }

    /**
     * Receives the user's answer when the SDK consent prompt is accepted or declined.
     */
    public interface OnEventGrpd {
        void onValidation(boolean grdpAccepted);
    }

    /**
     * Native-ad callback, set through setNativeEvent and called once per ad by
     * MyAdInCubeNativeListener.
     */
    public interface OnEventNative {
        void nativeAd(NativeAd nativeAd);
    }

    protected OnEventNative onEventNative = null;

    /**
     * The app key is set before any consent call. If consent is required and not yet stored as
     * accepted, a listener is registered and the SDK prompt is shown; otherwise the stored answer
     * is pushed to the SDK. Example: ADINCUBE_GRPD false and stored false leads to
     * setGrpdAccepted(false), with no prompt.
     */
    public MyAdInCube(Activity activity, ParamGestionApp param, BddParam bddParam , OnEventGrpd onEventGrpd) {
        super(activity, param);
        launchInterAtLaunch = param.ADINCUBE_INTER_AT_LAUNCH;
        this.bddParam = bddParam;

        this.mActivity = activity;

        Log.i("MY_DEBUG", "MyAdInCube: appKey=" + param.ADINCUBE_APP_KEY);
        // An empty app key skips all AdinCube setup here, including consent handling.
        if (!param.ADINCUBE_APP_KEY.equals("")) {
            try {
                AdinCube.setAppKey(param.ADINCUBE_APP_KEY);
                // A stored decline reads as not accepted, so with ADINCUBE_GRPD true the prompt is
                // shown again on the next construction.
                if ((param.ADINCUBE_GRPD) && !(bddParam.isGrpdAccepted())) {

                    // The listener is registered before ask() so the answer is both forwarded to
                    // onEventGrpd and persisted through setGrpdAccepted.
                    AdinCube.UserConsent.setEventListener(new AdinCubeUserConsentEventListener() {
                        @Override
                        public void onError(String s) {

                        }

                        @Override
                        public void onAccepted() {
                            onEventGrpd.onValidation(true);
                            setGrpdAccepted(true);
                        }

                        @Override
                        public void onDeclined() {
                            onEventGrpd.onValidation(false);
                            setGrpdAccepted(false);
                        }
                    });
                    AdinCube.UserConsent.ask(activity);

                } else {
                    // No prompt needed: re-apply the stored answer so the SDK's consent state
                    // matches bddParam.
                    setGrpdAccepted(bddParam.isGrpdAccepted());

                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Persists first, then forwards to the SDK. Any exception is printed and swallowed, so a
     * failing bddParam write also skips the SDK update.
     */
    public void setGrpdAccepted(boolean b) {
        Log.i("MY_DEBUG", "MyAdInCube.setGrpdAccepted="+b);
        try {
            bddParam.setGrpdAccepted(b);
            if (b) {
                AdinCube.UserConsent.setAccepted(mActivity);
            } else {
                AdinCube.UserConsent.setDeclined(mActivity);

            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }

    }


    /**
     * Both guards throw ExceptionBase into the catch below, so missing configuration and SDK
     * failures reach the caller through the same onBannerError path.
     */
    @Override
    public void launchBanner(LinearLayout layout) {
        Log.i("MY_DEBUG", "MyAdInCube.launchBanner");
        layoutBanner = layout;
        try {
            if (param.ADINCUBE_APP_KEY.equals("")) throw new ExceptionBase("MyAdInCube pas d'bannerId adincube");
            if (!param.ADINCUBE_BANNER_ENABLED) throw new ExceptionBase("MyAdInCube banner disabled");

            // 1. Create an AdinCube BannerView :
            AdinCube.Banner.Size ts=AdinCube.Banner.Size.BANNER_320x50;
            // Example: when canFit(728) is true the 728x90 size is used; otherwise the 320x50
            // default stays.
            if (canFit(728)) ts=AdinCube.Banner.Size.BANNER_728x90;

            this.banner = AdinCube.Banner.createView(mActivity, ts);

            // 2. Init an event listener:
            AdinCube.Banner.setEventListener(this.banner, new AdinCubeBannerEventListener() {

                @Override
                public void onAdLoaded(BannerView banner) {
                    Log.i("MY_DEBUG", "MyAdInCube.onAdLoaded");
                    // 3. When the loading is completed, put the banner into a container
                    layoutBanner.removeAllViews();
                    // Clearing first makes each newly loaded banner replace the layout's previous
                    // content rather than stack beside it.
                    layoutBanner.addView(banner);
                }

                @Override
                public void onAdShown(BannerView bannerView) {

                }

                @Override
                public void onAdClicked(BannerView bannerView) {
                    if (onEvent != null) onEvent.onClickBanner();
                }

                @Override
                public void onLoadError(BannerView banner, String error) {
                    Log.i("MY_DEBUG", "MyAdInCube.onLoadError:"+error);
                    if (onEvent != null) {
                        onEvent.onBannerError();
                    }
                }

                // Load errors and general errors are both mapped to onBannerError, so callers
                // cannot tell them apart.
                @Override
                public void onError(BannerView s, String s1) {
                    Log.i("MY_DEBUG", "MyAdInCube.onError:"+s1);
                    if (onEvent != null) {
                        onEvent.onBannerError();
                    }

                }
            });

            // 4. Ask for a banner content
            AdinCube.Banner.load(this.banner);
        } catch (Exception ex) {
            Log.e("MY_DEBUG", "MyAdInCube.launchBanner.error="+ex.getMessage());
            if (onEvent != null) onEvent.onBannerError();
        }
    }



    /**
     * Returns true only when the key is set, interstitials are enabled and the SDK reports one
     * ready; any exception yields false. Called by the app and by onAdCached for the launch
     * display.
     */
    public boolean showInter() {
        boolean res = false;
        try {
            if (!(param.ADINCUBE_APP_KEY.equals("")) && param.ADINCUBE_INTER_ENABLED
                    && AdinCube.Interstitial.isReady(mActivity)) {
                AdinCube.Interstitial.show(mActivity);
                res = true;
                Log.i("MY_DEBUG", "MyAdInCube.showInter.true");
            } else {
                Log.i("MY_DEBUG", "MyAdInCube.showInter.false");
            }
        } catch (Exception e) {
            Log.e("MY_DEBUG", "MyAdInCube.showInter.error="+e.getMessage());
        }
        return res;
    }

    /**
     * The listener is set before init() so cache and display callbacks from this load are
     * delivered here.
     */
    @Override
    public void requestInter() {
        Log.i("MY_DEBUG", "MyAdInCube.requestInter");
        try {
            if (param.ADINCUBE_APP_KEY.equals("")) throw new ExceptionBase("MyAdInCube pas d'interEnabled adincube");
            if (!param.ADINCUBE_INTER_ENABLED) throw new ExceptionBase("MyAdInCube inter disabled");


            AdinCube.Interstitial.setEventListener(new AdinCubeInterstitialEventListener() {


                @Override
                public void onError(String s) {
                    Log.e("MY_DEBUG","MyAdInCube.interstitial.onAdFailedToLoad:"+s);
                    if (onEvent != null) {
                        onEvent.onInterError();
                    }
                }

                @Override
                public void onAdCached() {
                    Log.i("MY_DEBUG", "MyAdInCube.interstitial.onAdLoaded");
                    if (onEvent != null) {
                        onEvent.onInterLoaded();
                    }
                    // The flag is cleared whether or not showInter succeeded, so the automatic
                    // launch display is attempted at most once.
                    if (launchInterAtLaunch) {
                        Log.i("MY_DEBUG", "MyAdInCube.launchInterAtLaunch showInter");
                        if (showInter()) {
                            if (onEvent != null) {
                                onEvent.onInterDisplayedAtLaunch();
                            }
                        }
                        launchInterAtLaunch = false;
                    }
                }

                @Override
                public void onAdShown() {
                    if (onEvent != null) {
                        onEvent.onInterDisplayed();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (onEvent != null) onEvent.onClickInter();
                }

                // After a dismissal, init() starts caching the next interstitial so a later
                // showInter can find one ready.
                @Override
                public void onAdHidden() {
                    AdinCube.Interstitial.init( mActivity);
                }

            });
            AdinCube.Interstitial.init( mActivity);

        } catch (Exception ex) {
            Log.e("MY_DEBUG", "MyAdInCube.requestInter.error="+ex.getMessage());
            if (onEvent != null) {
                onEvent.onInterError();
            }
        }
    }


    /**
     * Must be called before native ads arrive; MyAdInCubeNativeListener calls this listener for
     * each loaded ad.
     */
    void setNativeEvent(OnEventNative onEventNative) {
        this.onEventNative = onEventNative;
    }
    @Override
    public void getNative() {
        Log.i("MY_DEBUG", "MyAdInCube getNative");
        try {
            if (param.ADINCUBE_APP_KEY.equals("")) throw new ExceptionBase("pas appkey adincube native");
            if (!param.ADINCUBE_NATIVE_ENABLED) throw new ExceptionBase("MyAdInCube native disabled");

            throw new ExceptionBase("MyAdInCube native disabled hard coded");

        } catch (Exception e) {
            Log.e("MY_DEBUG", "MyAdInCube Native Exception:" + e.getMessage());
            if (onEvent!=null) onEvent.onNativeError(e.getMessage());

        }
    }



    /**
     * Registers the listener, then fetches. After each completed watch a new fetch starts, so
     * hasRewardAvailiable fires again once the next video is ready. Unlike the other requests, it
     * has no key or flag guard and no try/catch.
     */
    public void getReward(OnEventReward onEventReward) {
        AdinCube.Rewarded.setEventListener(new AdinCubeRewardedEventListener() {



            /** Called when the rewarded video has just been fetched. */
            public void onAdFetched() {
                onEventReward.hasRewardAvailiable();
            }


            /**
             * Called when a watch of the rewarded video has just been completed : the
             * user can obtain the reward.
             */
            public void onAdCompleted() {
                onEventReward.onCompleted();
                AdinCube.Rewarded.fetch(mActivity);
            }

        });
        AdinCube.Rewarded.fetch( mActivity);
    }
    /**
     * Shows the video fetched by getReward; completion is reported to the OnEventReward given
     * there.
     */
    public void showReward() {
        AdinCube.Rewarded.show(mActivity);
    }

}
