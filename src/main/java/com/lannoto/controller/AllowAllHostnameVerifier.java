/*
 * Hostname checks are handed unchanged to the platform default verifier, which is read once when
 * this class loads.
 */
package com.lannoto.controller;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

	/**
	 * 系统默认的主机名校验器，在本类被设为默认之前取得
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection
			.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(final String hostname,
			final SSLSession session) {
		// The decision is exactly what the captured default verifier returns for this hostname and
		// session.
		return DEFAULT_VERIFIER.verify(hostname, session);
	}

}
