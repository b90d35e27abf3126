/*
 * Lazily builds one RetrofitClient that both getters share. Whichever getter runs first decides
 * its HTTP client, and every later call from either getter returns that same object.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ApiClientFactory  {

	private static RetrofitClient retrofit;
	public static RetrofitClient getRetrofit(){
		// A new HttpClient is built on every call, but it is used only while the cached client is
		// still null.
		HttpClient httpClient = new HttpClient.HttpClientBuilder()
				.connectTimeout(5, TimeUnit.MINUTES)
				.readTimeout(TimeUnit.SECONDS)
				.writeTimeout(TimeUnit.SECONDS)
				.build();
		if(retrofit == null) {
			// The base URL is read from the system property app.baseUrl, falling back to the
			// built-in address when that property is unset.
			retrofit = new RetrofitClient.RetrofitBuilder()
					.baseUrl(System.getProperty("app.baseUrl", "https://api.paymentservice.example/API/v101aFxNDwASipXmbDiFDwD/v101aVFMiPlWE/V101apdMuUoCKrnSUrCER/"))
					.client(httpClient)
					.addConverterFactory(ConverterFactory.create())
					.build();
		}
		return retrofit;
	}
	public static RetrofitClient getShortTimeoutRetrofit(){
		HttpClient httpClient = new HttpClient.HttpClientBuilder()
				.connectTimeout(1, TimeUnit.MINUTES)
				.readTimeout(TimeUnit.SECONDS)
				.writeTimeout(TimeUnit.SECONDS)
				.build();
		if(retrofit == null) {
			retrofit = new RetrofitClient.RetrofitBuilder()
					.baseUrl(System.getProperty("app.baseUrl", "https://api.paymentservice.example/API/v101aFxNDwASipXmbDiFDwD/v101aVFMiPlWE/V101apdMuUoCKrnSUrCER/"))
					.client(httpClient)
					.addConverterFactory(ConverterFactory.create())
					.build();
		}
		return retrofit;
	}
}
