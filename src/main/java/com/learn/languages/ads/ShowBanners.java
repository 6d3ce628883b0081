/*
 * Shows the shared interstitial ad when no purchase is recorded and the singleton reports an ad
 * loaded, logging loaded or not loaded; purchasers see nothing.
 */
package com.learn.languages.ads;

import android.util.Log;

import com.learn.languages.Function.ExtensionKt;

public class ShowBanners {

    public static void showInterstitial() {

        if (!ExtensionKt.isAlreadyPurchased()) {

            if (SingletonAds.Companion.getInstance().isLoaded()) {
                Log.d("this__", "loaded");
                SingletonAds.Companion.getInstance().show();
            } else {
                Log.d("this__", "not loaded");
            }

        }


    }

}
