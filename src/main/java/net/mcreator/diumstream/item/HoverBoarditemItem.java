/*
 * A plain item with default properties and no extra behaviour.
 */
package net.mcreator.diumstream.item;

import net.minecraft.world.item.Item;

public class HoverBoarditemItem extends Item {
	public HoverBoarditemItem() {
		super(new Item.Properties());
	}
}
