/*
 * Builds the mod's single network channel during common setup and registers seven message types on
 * it. Each type gets an encoder, a decoding constructor, a handler and a fixed travel direction.
 * The channel is kept in the public static CHANNEL field, which stays null until onCommonSetup has
 * run, so nothing can send on it before then. Both sides accept a peer only when its version
 * string equals PROTOCOL_VERSION exactly.
 */
package net.mcreator.diumstream.elements_custom.general;

import java.util.Optional;

import net.mcreator.diumstream.elements_custom.didier.DidierHudPacket;
import net.mcreator.diumstream.elements_custom.elevator.ElevatorHudPacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneDeletePacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneHudPacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneListPacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneRenamePacket;
import net.mcreator.diumstream.elements_custom.waystone.WaystoneTeleportPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "diumstream", bus = Mod.EventBusSubscriber.Bus.MOD)
public class NetworkHandler {

    /**
     * Sent to the peer and compared with equals on both client and server. Changing it, for
     * example from "2" to "3", makes builds that still carry "2" fail the version check on this
     * channel.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static SimpleChannel CHANNEL;

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                ResourceLocation.fromNamespaceAndPath("diumstream", "main_channel"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Packets Waystone
        CHANNEL.registerMessage(0, WaystoneHudPacket.class,
                WaystoneHudPacket::encode, WaystoneHudPacket::new, WaystoneHudPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Each discriminator is an explicit literal from 0 to 6. A new message needs an unused
        // number, because two classes must never share one id.
        CHANNEL.registerMessage(1, WaystoneListPacket.class,
                WaystoneListPacket::encode, WaystoneListPacket::new, WaystoneListPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Ids 2 to 4 are limited to client-to-server traffic; ids 0, 1, 5 and 6 only go from
        // server to client.
        CHANNEL.registerMessage(2, WaystoneTeleportPacket.class,
                WaystoneTeleportPacket::encode, WaystoneTeleportPacket::new, WaystoneTeleportPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(3, WaystoneRenamePacket.class,
                WaystoneRenamePacket::encode, WaystoneRenamePacket::new, WaystoneRenamePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(4, WaystoneDeletePacket.class,
                WaystoneDeletePacket::encode, WaystoneDeletePacket::new, WaystoneDeletePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // Packets Elevator
        CHANNEL.registerMessage(5, ElevatorHudPacket.class,
                ElevatorHudPacket::encode, ElevatorHudPacket::new, ElevatorHudPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Packets Didier
        CHANNEL.registerMessage(6, DidierHudPacket.class,
                DidierHudPacket::encode, DidierHudPacket::new, DidierHudPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        
    }
    
}
