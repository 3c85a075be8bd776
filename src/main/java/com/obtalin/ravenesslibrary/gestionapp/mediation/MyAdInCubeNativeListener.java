/*
 * Receives AdinCube native-ad results on behalf of a MyAdInCube instance and forwards them through
 * that instance's onEvent and onEventNative listeners, storing each loaded ad in its nativeAd
 * list.
 */
package com.obtalin.ravenesslibrary.gestionapp.mediation;

import android.util.Log;

import com.adincube.sdk.AdinCubeNativeEventListener;
import com.adincube.sdk.NativeAd;

import java.util.List;

class MyAdInCubeNativeListener extends AdinCubeNativeEventListener {
    final MyAdInCube outer;

    MyAdInCubeNativeListener(MyAdInCube outer) {
        this.outer=outer;
    }

    @Override
    public void onLoadError(String error) {
        Log.e("MY_DEBUG","MyAdInCube getNative onError="+error);
        if (outer.onEvent != null) outer.onEvent.onNativeError(error);
    }




    @Override
    public void onAdLoaded(List<NativeAd> nativeAdList) {
        Log.i("MY_DEBUG","MyAdInCube  getNative onAdLoaded");
        // An empty result is reported as a native error with an empty message, the same channel
        // used for load errors.
        if (nativeAdList.isEmpty()) {
            if (outer.onEvent != null) outer.onEvent.onNativeError("");
        } else {
            // Each ad is stored on the outer instance first, then passed to onEventNative one at a
            // time.
            for (NativeAd nativeAd : nativeAdList) {
                outer.nativeAd.add(nativeAd);
                outer.onEventNative.nativeAd(nativeAd);
            }
        }
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
        if (outer.onEvent != null) outer.onEvent.onClickNative();
    }


}
