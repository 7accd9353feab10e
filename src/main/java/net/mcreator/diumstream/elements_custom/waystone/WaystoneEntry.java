/*
 * Immutable value describing one saved waystone: its id, owner, display name, dimension and block
 * position. It converts to and from an NBT compound with flat keys. The dimension is stored as its
 * location string and rebuilt into a level key when read. Coordinates are stored as three separate
 * ints. Renaming returns a new instance through withName instead of changing fields.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Représente un waystone unique appartenant à un joueur.
 */
public final class WaystoneEntry {
    public final UUID waystoneId;
    public final UUID ownerId;
    public final String name;
    public final ResourceKey<Level> dimension;
    public final BlockPos pos;

    public WaystoneEntry(UUID waystoneId, UUID ownerId, String name, ResourceKey<Level> dimension, BlockPos pos) {
        this.waystoneId = waystoneId;
        this.ownerId = ownerId;
        this.name = name;
        this.dimension = dimension;
        this.pos = pos;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("waystoneId", waystoneId);
        tag.m_128362_("ownerId", ownerId);
        tag.m_128359_("name", name);
        tag.m_128359_("dimension", dimension.m_135782_().toString());
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        return tag;
    }

    public static WaystoneEntry fromNbt(CompoundTag tag) {
        UUID waystoneId = tag.m_128342_("waystoneId");
        UUID ownerId = tag.m_128342_("ownerId");
        String name = tag.m_128461_("name");
        // new ResourceLocation parses the stored namespace:path text; text with no colon gets the
        // default minecraft namespace.
        ResourceKey<Level> dimension = ResourceKey.m_135785_(
                Registries.f_256858_, new ResourceLocation(tag.m_128461_("dimension"))
        );
        BlockPos pos = new BlockPos(
                tag.m_128451_("x"),
                tag.m_128451_("y"),
                tag.m_128451_("z")
        );
        return new WaystoneEntry(waystoneId, ownerId, name, dimension, pos);
    }

    public WaystoneEntry withName(String newName) {
        // Keeps waystoneId, so the renamed copy still matches lookups by id.
        return new WaystoneEntry(waystoneId, ownerId, newName, dimension, pos);
    }
}
