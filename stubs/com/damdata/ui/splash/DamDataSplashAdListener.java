// Stand-in for the DamData splash ad SDK listener (not the real SDK): the callbacks the app implements.
package com.damdata.ui.splash;

public abstract class DamDataSplashAdListener {

    /** Called when the splash ad is over or there is none; the app goes on. */
    public abstract void onNext();

    public abstract void onOpenMpWeexLink(String openId);
}
