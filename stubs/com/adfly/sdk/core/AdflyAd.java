// Stand-in for the Adfly SDK (an ad service; no registry serves it): an ad, as its callbacks name it.
package com.adfly.sdk.core;

public interface AdflyAd {
}
