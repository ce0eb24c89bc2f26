// Stand-in for the StartApp SDK in this project: the common type of the ads the listeners receive.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
