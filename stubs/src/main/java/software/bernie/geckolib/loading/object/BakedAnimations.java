// Stand-in (stubs/) for GeckoLib 4's BakedAnimations: an animation file's parsed animations.
package software.bernie.geckolib.loading.object;

import com.google.gson.JsonObject;

public record BakedAnimations(JsonObject animations) {
}
