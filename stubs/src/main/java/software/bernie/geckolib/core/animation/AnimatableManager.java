// Stand-in (stubs/) for GeckoLib 4's AnimatableManager: the stand-in plays no animations.
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
    }
}
