/*
 * Wraps Facebook Audience Network as one mediation source, labelled by num, built from its own
 * placement ids instead of ParamGestionApp. Banner, interstitial and native requests each need a
 * non-empty id; otherwise an ExceptionBase is caught and reported as the matching onEvent error.
 * Every dismissed interstitial triggers a fresh requestInter, and launchInterAtLaunch auto-shows
 * the first loaded one once. A native ad confirmed as the current request is kept in
 * nativeAdLoaded and passed to onEventNative.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.obtalin.ravenesslibrary.divers.ExceptionBase;

public class MyFacebook extends Mediation {

    /*
        Permet de gérer facebook qu'elle que soit la partie de l'app qui a besoin de la publicité
     */


    public interface OnEventNative {
        void nativeAd(com.facebook.ads.NativeAd nativeAd);
   }

    /**
     * Set only when onAdLoaded confirms the returned ad is the current request; public so callers
     * can read it after the callback.
     */
    public com.facebook.ads.NativeAd nativeAdLoaded=null;

    String bannerId;
    String interId;
    String native_id;
    /**
     * Label used only in log and error messages to tell instances apart.
     */
    String num;

    AdView adView;
    InterstitialAd interstitialAd;

    protected OnEventNative onEventNative=null;

    /**
     * The native request in flight; each getNative replaces it, and onAdLoaded compares against it
     * to drop stale results.
     */
    private com.facebook.ads.NativeAd nativeAd = null;

    boolean launchInterAtLaunch;

    /**
     * The ids are stored as given, and each request method checks its own id before use. Three
     * test devices are registered on every construction.
     */
    public MyFacebook(String num, Activity activity, String bannerId, String interId,String native_id,boolean launchInterAtLaunch ) {
        super(activity,null);
        this.launchInterAtLaunch = launchInterAtLaunch;
        this.bannerId = bannerId;
        this.interId = interId;
        this.native_id = native_id;
        this.num = num;
        Log.i("MY_DEBUG", "MyFacebook "+num+": bannerId=" + this.bannerId+" interId="+this.interId+" native_id="+native_id+" launchInterAtLaunch="+launchInterAtLaunch);
        AdSettings.addTestDevice("83760cec56102db8acbd2f7832dc6a13");
        AdSettings.addTestDevice("8048757d94b0855bc3fce1f7fd3a7e7f");
        AdSettings.addTestDevice("0116c18c-b2c2-463a-b742-34ac434c83c9");
    }


    /**
     * Size choice: canFit(480) or wider gives BANNER_HEIGHT_90, anything narrower gives
     * BANNER_HEIGHT_50. Example: a width that fits 480 but not 728 still uses the 90 height.
     */
    @Override
    public void launchBanner(LinearLayout layout) {
        Log.i("MY_DEBUG", "MyFacebook "+num+" launchBanner");
        try {
            if (bannerId.equals("")) throw new ExceptionBase("MyFacebook  "+num+" pas d'bannerEnabled facebook");



            if (canFit(728)) adView = new AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_90);
            else if (canFit(480)) adView = new AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_90);
            else adView = new AdView(mContext, bannerId, AdSize.BANNER_HEIGHT_50);




            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Auto refresh is stopped on error before the failure is reported.
                    adView.disableAutoRefresh();
                    Log.e("MY_DEBUG", "launchBanner MyFacebook "+num+" onError:" + adError.getErrorMessage());
                    if (onEvent != null) onEvent.onBannerError();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("MY_DEBUG", "launchBanner MyFacebook "+num+" onAdLoaded");
                    // Add the ad view to your activity layout
                    layout.removeAllViews();
                    // The layout's contents are replaced, so a reloaded banner does not stack on
                    // an earlier one.
                    layout.addView(adView);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.i("MY_DEBUG", "launchBanner MyFacebook "+num+" onAdClicked");
                    if (onEvent != null) onEvent.onClickBanner();
                }


                @Override
                public void onLoggingImpression(Ad ad) {


                }

            });

            // Request an ad
            adView.loadAd();


        }  catch (ExceptionBase eb) {
            // A missing id is reported without a log line; other exceptions are logged with a
            // stack trace before the same onBannerError.
            if (onEvent != null) onEvent.onBannerError();

        } catch (Exception e) {
            Log.e("MY_DEBUG", "launchBanner MyFacebook "+num+" Exception:" + e.getMessage());
            e.printStackTrace();
            if (onEvent != null) onEvent.onBannerError();

        }
    }

    /**
     * True only after requestInter has created an interstitial and its load has completed.
     */
    public boolean showInter() {
        if ((this.interstitialAd != null) && (this.interstitialAd.isAdLoaded()))  {
            this.interstitialAd.show();
            Log.i("MY_DEBUG", "MyFacebook"+num+" .showInter.true");
            return true;
        } else {
            Log.i("MY_DEBUG", "MyFacebook"+num+" .showInter.false");
            return false;
        }
    }

    /**
     * Each call builds a new InterstitialAd and overwrites the field, so showInter always checks
     * the latest request.
     */
    @Override
    public void requestInter() {
        Log.i("MY_DEBUG", "MyFacebook "+num+" launchInter");
        try {
            if (interId.equals("")) throw new ExceptionBase("MyFacebook  "+num+"pas d'interEnabled facebook");
            interstitialAd = new InterstitialAd(mContext, interId);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("MY_DEBUG", "MyFacebook "+num+" launchInter onError=" + adError.getErrorMessage());
                    if (onEvent != null) onEvent.onInterError();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("MY_DEBUG", "MyFacebook "+num+" launchInter onAdLoaded");
                    if (onEvent != null) onEvent.onInterLoaded();
                    if (launchInterAtLaunch) {
                        Log.i("MY_DEBUG", "MyFacebook "+num+": launchInterAtLaunch showInter");
                        if (showInter()) {
                            if (onEvent != null) onEvent.onInterDisplayedAtLaunch();
                        }
                        // Cleared whether or not the ad could be shown, so automatic display at
                        // launch is tried at most once.
                        launchInterAtLaunch = false;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (onEvent != null) onEvent.onClickInter();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                // Starts loading the next interstitial as soon as one is closed.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    requestInter();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (onEvent != null) onEvent.onInterDisplayed();

                }
           });
            interstitialAd.loadAd();

       } catch (ExceptionBase eb) {
            if (onEvent != null) onEvent.onInterError();


        } catch (Exception ecc) {
            Log.e("MY_DEBUG", "MyFacebook "+num+" launchBanner Exception:" + ecc.getMessage());
            if (onEvent != null) onEvent.onInterError();

        }
    }

    /**
     * Must be set before a native ad loads, since onAdLoaded calls this listener.
     */
    void setNativeEvent(OnEventNative onEventNative) {
        this.onEventNative=onEventNative;
    }

   @Override
    public void getNative() {
       Log.i("MY_DEBUG", "MyFacebook "+num+" getNative");
        try {
           if (native_id.equals("")) throw new ExceptionBase("pas native_id facebook "+num);
           nativeAd = new com.facebook.ads.NativeAd(mContext, native_id);
           nativeAd.setAdListener(new NativeAdListener() {
               @Override
               public void onError(Ad ad, AdError adError) {
                   Log.e("MY_DEBUG", "MyFacebook " + num + " getNative onError=" + adError.getErrorMessage());
                   if (onEvent != null) onEvent.onNativeError(adError.getErrorMessage());
               }

               @Override
               public void onAdLoaded(Ad ad) {
                   Log.i("MY_DEBUG", "MyFacebook " + num + " getNative onAdLoaded");
                   // Drops callbacks for any ad other than the current request, such as an earlier
                   // request that finishes after getNative replaced nativeAd; these are reported
                   // as a native error with an empty message.
                   if ((ad == null) || (ad != nativeAd)) {
                       if (onEvent != null) onEvent.onNativeError("");
                       return;
                   }
                   nativeAdLoaded=nativeAd;
                    onEventNative.nativeAd(nativeAdLoaded);

               }

               @Override
               public void onAdClicked(Ad ad) {
                   if (onEvent != null) onEvent.onClickNative();
               }

               @Override
               public void onLoggingImpression(Ad ad) {

               }

               @Override
               public void onMediaDownloaded(Ad ad) {

               }
           });
           // Request an ad
           nativeAd.loadAd();
           Log.i("MY_DEBUG", "MyFacebook "+num+" getNative loadAd");
       } catch (ExceptionBase eb) {
           if (onEvent != null) onEvent.onNativeError(eb.getMessage());
       } catch (Exception e ) {
           Log.e("MY_DEBUG", "MyFacebook "+num+" Native Exception:" + e.getMessage());
           if (onEvent != null) onEvent.onNativeError(e.getMessage());

       }
    }

}
