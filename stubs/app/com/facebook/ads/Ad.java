// Stand-in for the ad SDK's ad type (an ad service is not rebuilt): every ad of this stand-in.
package com.facebook.ads;

public interface Ad {
}
