package cn.cyrotec.newborn.widget.superrecyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * DefaultItemAnimator without the cross-fade on changed items, so a rebound row does not blink.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {
    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
