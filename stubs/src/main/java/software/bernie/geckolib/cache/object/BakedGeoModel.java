// Stand-in (stubs/) for GeckoLib 4's BakedGeoModel: a geo model file's parsed geometry.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonArray;

public record BakedGeoModel(JsonArray geometry) {
}
