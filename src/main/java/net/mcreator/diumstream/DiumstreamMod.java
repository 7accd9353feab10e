package net.mcreator.diumstream;

import net.mcreator.diumstream.init.DiumstreamModBlocks;
import net.mcreator.diumstream.init.DiumstreamModEntities;
import net.mcreator.diumstream.init.DiumstreamModItems;
import net.mcreator.diumstream.init.DiumstreamModTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry point Forge constructs; attaching each REGISTRY to the mod bus is what makes its entries exist.
 */
@Mod("diumstream")
public class DiumstreamMod {
	public DiumstreamMod() {
		// Registers attached after construction miss Forge's registration events, so all four must
		// be attached here in the constructor.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		DiumstreamModBlocks.REGISTRY.register(bus);
		DiumstreamModItems.REGISTRY.register(bus);
		DiumstreamModEntities.REGISTRY.register(bus);
		DiumstreamModTabs.REGISTRY.register(bus);
	}
}
