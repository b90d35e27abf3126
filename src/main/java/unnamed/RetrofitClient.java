/*
 * Wraps Retrofit so services are built with the app's own types. RetrofitBuilder collects the base
 * URL, the HttpClient and converter factories, and always registers ApiCallAdapterFactory first.
 * build() wraps the finished Retrofit, whose create() makes the service proxies.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/** Builds the API service interfaces over Retrofit; their methods return {@link ApiCall}s. */
public final class RetrofitClient {
    private final Retrofit retrofit;

    private RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class RetrofitBuilder {
        private final Retrofit.Builder builder = new Retrofit.Builder().addCallAdapterFactory(new ApiCallAdapterFactory());

        /**
         * Retrofit requires a base URL before build() and rejects one whose path does not end in
         * '/'.
         */
        public RetrofitBuilder baseUrl(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public RetrofitBuilder client(HttpClient client) {
            builder.client(client.okHttpClient);
            return this;
        }

        public RetrofitBuilder addConverterFactory(ConverterFactory factory) {
            builder.addConverterFactory(factory.factory);
            return this;
        }

        public RetrofitClient build() {
            return new RetrofitClient(builder.build());
        }
    }

    private static final class ApiCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so other return
            // types fall through to later factories or to the built-in Call adapter.
            if (getRawType(returnType) != ApiCall.class) return null;
            // For a method that returns ApiCall<User>, bodyType is User, and the registered
            // converters parse the response body into that type.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    }
}
