/*
 * Asks the running game to render each entity with the render command, which lists every resource
 * path it tried and whether it was found. Both renderers first resolve the flat geo, animations
 * and textures paths. After a baked model and animation are put into GeckoLib's caches under
 * entity/ folder paths, the next render resolves those instead.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.loading.object.BakedAnimations;

/** J27: each entity's renderer resolves its model, animation and texture, in the flat or the folder layout. */
class EntityModelTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	@Test
	void renderersResolveTheFlatLayoutThenTheFolderLayoutOnceCached() throws Exception {
		Game.run("summon diumstream:didier 0 64 0", "summon diumstream:hoverboard 3 64 0");
		for (String name : new String[] {"didier", "hoverboard"}) {
			// Relies on the two summons taking entity numbers 0 and 1 in order.
			int id = name.equals("didier") ? 0 : 1;
			assertEquals("diumstream:geo/" + name + ".geo.json (found)\ndiumstream:animations/" + name + ".animation.json (found)\n"
					+ "diumstream:textures/entities/" + name + ".png (found)\n", Game.run("render " + id).replaceFirst("(?s)^> .*?\n", ""));

			// Empty baked objects are enough for the folder paths to count as present in the
			// cache.
			GeckoLibCache.getBakedModels().put(new ResourceLocation("diumstream", "geo/entity/" + name + ".geo.json"), new BakedGeoModel(new JsonArray()));
			GeckoLibCache.getBakedAnimations().put(new ResourceLocation("diumstream", "animations/entity/" + name + ".animation.json"),
					new BakedAnimations(new JsonObject()));
			String folder = Game.run("render " + id);
			assertEquals(true, folder.contains("diumstream:geo/entity/" + name + ".geo.json") && folder.contains("diumstream:animations/entity/" + name + ".animation.json"), folder);
		}
	}
}
