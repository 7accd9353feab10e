/*
 * Registers the mod's four blocks under the "diumstream" namespace through a Forge deferred
 * register. Each RegistryObject is only a handle: the block constructor runs when Forge processes
 * the register, so get() on these fields works only after block registration. The tab in
 * DiumstreamModTabs lists FEEDER, WAYSTONES and ELEVATOR, but not WAYSTONES_TOP.
 */
package net.mcreator.diumstream.init;

import net.mcreator.diumstream.block.ElevatorBlock;
import net.mcreator.diumstream.block.FeederBlock;
import net.mcreator.diumstream.block.WaystonesBlock;
import net.mcreator.diumstream.block.WaystonesTopBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DiumstreamModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "diumstream");
	/**
	 * Each name becomes the registry id, e.g. "waystones" gives diumstream:waystones; a duplicate
	 * name in the same register would clash.
	 */
	public static final RegistryObject<Block> WAYSTONES = REGISTRY.register("waystones", WaystonesBlock::new);
	public static final RegistryObject<Block> ELEVATOR = REGISTRY.register("elevator", ElevatorBlock::new);
	public static final RegistryObject<Block> FEEDER = REGISTRY.register("feeder", FeederBlock::new);
	public static final RegistryObject<Block> WAYSTONES_TOP = REGISTRY.register("waystones_top", WaystonesTopBlock::new);
}
