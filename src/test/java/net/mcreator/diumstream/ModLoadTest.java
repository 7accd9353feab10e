/*
 * Checks what the mod registered once the shared host has started it: the ids it owns in the
 * block, item and entity-type registries, the creative tab's title and contents, the network
 * channel's name and message types, the renderers the host recorded for both entities, and the
 * config file written after the first tick. Each expected string is compared whole, so it fixes
 * the order of entries as well as which entries exist.
 */
package net.mcreator.diumstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.diumstream.client.renderer.DidierRenderer;
import net.mcreator.diumstream.client.renderer.HoverboardRenderer;
import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J1: the host starts the mod through its @Mod class and finds everything it registers. */
class ModLoadTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	/**
	 * Keeps only ids in the diumstream namespace and joins them with commas in the key set's
	 * order, so entries from the game itself don't change the strings.
	 */
	private static String ids(ForgeRegistry<?> registry) {
		return registry.entries().keySet().stream().filter(id -> id.m_135827_().equals("diumstream")).map(String::valueOf)
				.collect(Collectors.joining(","));
	}

	@Test
	void registersBlocksItemsEntitiesTabChannelAndRenderers() throws Exception {
		assertEquals("diumstream:waystones,diumstream:elevator,diumstream:feeder,diumstream:waystones_top", ids(ForgeRegistries.BLOCKS));
		assertEquals("diumstream:didieritem,diumstream:hoverboarditem,diumstream:waystones,diumstream:elevator,diumstream:feeder",
				ids(ForgeRegistries.ITEMS));
		assertEquals("diumstream:didier,diumstream:hoverboard", ids(ForgeRegistries.ENTITY_TYPES));
		// No assertion follows: the test passes only if these calls return without throwing for
		// both entity types.
		DefaultAttributes.m_22297_(DiumstreamModEntities.DIDIER.get());
		DefaultAttributes.m_22297_(DiumstreamModEntities.HOVERBOARD.get());

		CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("diumstream:diumstream"));
		assertEquals("Diumstream", tab.m_40786_().getString());
		// The tab holds four stacks; hoverboarditem is a registered item but is not among them.
		assertEquals("[diumstream:didieritem x1, diumstream:feeder x1, diumstream:waystones x1, diumstream:elevator x1]",
				tab.m_261235_().toString());

		assertEquals("diumstream:main_channel", NetworkHandler.CHANNEL.name().toString());
		// A List comparison, so the seven message types must be registered in exactly this order.
		assertEquals(List.of("WaystoneHudPacket", "WaystoneListPacket", "WaystoneTeleportPacket", "WaystoneRenamePacket", "WaystoneDeletePacket",
				"ElevatorHudPacket", "DidierHudPacket"), NetworkHandler.CHANNEL.messages().stream().map(m -> m.type().getSimpleName()).toList());

		assertTrue(Host.RENDERERS.get(DiumstreamModEntities.DIDIER.get()) instanceof DidierRenderer);
		assertTrue(Host.RENDERERS.get(DiumstreamModEntities.HOVERBOARD.get()) instanceof HoverboardRenderer);

		Game.run("tick");
		// The file is read after one tick and must hold the defaults, a limit of 20 waystones and
		// a 3-second cooldown.
		String config = Files.readString(Game.dir.resolve("config/diumstream/waystone_config.json"));
		assertTrue(config.contains("\"maxWaystones\": 20") && config.contains("\"tpCooldownSeconds\": 3"), config);
	}
}
