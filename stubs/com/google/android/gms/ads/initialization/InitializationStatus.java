// Stand-in for Google Mobile Ads' start-up status: carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
