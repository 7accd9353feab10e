/*
 * Builds the mod's single creative tab, labelled by translation key
 * item_group.diumstream.diumstream.
 */
package net.mcreator.diumstream.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DiumstreamModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "diumstream");
	/**
	 * Icon and display-item lambdas run only when the tab is populated, after registration, so the
	 * get() calls inside are valid.
	 */
	public static final RegistryObject<CreativeModeTab> DIUMSTREAM = REGISTRY.register("diumstream",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.diumstream.diumstream")).m_257737_(() -> new ItemStack(DiumstreamModItems.DIDIERITEM.get())).m_257501_((parameters, tabData) -> {
				// The four entries appear in this order; blocks are added through the item
				// returned by m_5456_.
				tabData.m_246326_(DiumstreamModItems.DIDIERITEM.get());
				tabData.m_246326_(DiumstreamModBlocks.FEEDER.get().m_5456_());
				tabData.m_246326_(DiumstreamModBlocks.WAYSTONES.get().m_5456_());
				tabData.m_246326_(DiumstreamModBlocks.ELEVATOR.get().m_5456_());
			})

					.m_257652_());
}
