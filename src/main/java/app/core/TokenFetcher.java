/*
 * Requests a temporary token with a POST that has no parameters, handing the response to callback.
 */
package app.core;

import top.syvivo.common.util.HttpUtils;

public class TokenFetcher {

	public static void fetchTempToken(HttpUtils.HttpCallBack callback) {
		HttpUtils.doPost("https://appv2.example/token/temp", null, 100, null, callback);
	}

}
