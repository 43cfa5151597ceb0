// Stand-in for Google's ad SDK, which can't be had here: the banner size the project asks for.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
