// Stand-in for Facebook Audience Network in this project: the common type of the ad objects that
// the listeners receive.
package com.facebook.ads;

public interface Ad {
}
