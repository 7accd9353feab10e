/*
 * Registers the mod's items on one DeferredRegister for the diumstream namespace: two standalone
 * items and a BlockItem for each of three blocks. The block helper builds each BlockItem lazily,
 * so the block is only looked up when the item registry fires. DiumstreamMod attaches the block
 * registry to the bus before this one.
 */
package net.mcreator.diumstream.init;

import net.mcreator.diumstream.item.DidieritemItem;
import net.mcreator.diumstream.item.HoverBoarditemItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item registrations for the "diumstream" namespace; each block item takes its block's registry name.
 */
public class DiumstreamModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "diumstream");
	public static final RegistryObject<Item> DIDIERITEM = REGISTRY.register("didieritem", DidieritemItem::new);
	public static final RegistryObject<Item> HOVERBOARDITEM = REGISTRY.register("hoverboarditem", HoverBoarditemItem::new);
	public static final RegistryObject<Item> WAYSTONES = block(DiumstreamModBlocks.WAYSTONES);
	public static final RegistryObject<Item> ELEVATOR = block(DiumstreamModBlocks.ELEVATOR);
	public static final RegistryObject<Item> FEEDER = block(DiumstreamModBlocks.FEEDER);

	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// The id is read from the RegistryObject at once, while block.get() runs only inside the
		// supplier, after the block has been registered.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
