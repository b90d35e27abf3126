package unnamed;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/** Turns JSON replies into the model classes, with Gson. */
public final class ConverterFactory {
    final Converter.Factory factory = GsonConverterFactory.create();

    public static ConverterFactory create() {
        return new ConverterFactory();
    }
}
