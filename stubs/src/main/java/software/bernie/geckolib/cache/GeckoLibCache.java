// Stand-in (stubs/) for GeckoLib 4's GeckoLibCache: the geo models and animations found in the loaded
// mods' geo/ and animations/ resources, parsed at client start.
package software.bernie.geckolib.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.loading.object.BakedAnimations;

public final class GeckoLibCache {
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, BakedAnimations> ANIMATIONS = new HashMap<>();

    private GeckoLibCache() {}

    public static Map<ResourceLocation, BakedGeoModel> getBakedModels() { return MODELS; }

    public static Map<ResourceLocation, BakedAnimations> getBakedAnimations() { return ANIMATIONS; }

    /** Bakes one resource, a geo/ model or an animations/ file; a file that lacks its root element fails. */
    public static void load(ResourceLocation id, String json) {
        boolean model = id.m_135815_().startsWith("geo/");
        JsonElement content = JsonParser.parseString(json).getAsJsonObject().get(model ? "minecraft:geometry" : "animations");
        if (content == null) throw new IllegalArgumentException("Not a GeckoLib resource: " + id);
        if (model) MODELS.put(id, new BakedGeoModel(content.getAsJsonArray()));
        else ANIMATIONS.put(id, new BakedAnimations(content.getAsJsonObject()));
    }
}
