/*
 * Plain item with default properties and no added behavior.
 */
package net.mcreator.diumstream.item;

import net.minecraft.world.item.Item;

public class DidieritemItem extends Item {
	public DidieritemItem() {
		super(new Item.Properties());
	}
}
