// Stand-in for the auto image slider library, which no registry here serves: a small slider that shows one page at a time.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    SWAP
}
