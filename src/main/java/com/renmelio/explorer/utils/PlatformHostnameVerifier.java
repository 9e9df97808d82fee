/*
 * Delegates every hostname check to the verifier captured before installation, which keeps verify
 * from calling itself once this class becomes the default.
 */
package com.renmelio.explorer.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements
HostnameVerifier {
// captured on first use, before this verifier is installed as the default
private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

final NetworkManager manager;

PlatformHostnameVerifier(NetworkManager manager) {
	this.manager = manager;
}

@Override
public boolean verify(String hostname, SSLSession session) {
	return PLATFORM_VERIFIER.verify(hostname, session);
}
}
