/*
 * Supplies kotlinx.serialization Json from JsonFormatModule through one shared stateless factory;
 * the room component adds SingleCheck so the Json value is reused after the first call.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;

public final class JsonFormatFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJsonFormat();
  }

  public static JsonFormatFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJsonFormat() {
    return Preconditions.checkNotNullFromProvides(JsonFormatModule.INSTANCE.jsonFormat());
  }

  private abstract static class InstanceHolder {
    private static final JsonFormatFactory INSTANCE = new JsonFormatFactory();
  }
}
