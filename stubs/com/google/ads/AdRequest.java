/* Stand-in for the AdMob SDK's ad request (com.google.ads); ads are not rebuilt. */
package com.google.ads;

public class AdRequest {
}
