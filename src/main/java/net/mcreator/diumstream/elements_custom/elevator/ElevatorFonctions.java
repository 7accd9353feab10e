/*
 * Runs on every server-side player tick and lets a player standing on an elevator block jump to
 * the next elevator up or sneak to the next one down, within 40 blocks in the same column.
 * onPlayerTick first sends a throttled HUD packet built by sendHudPacket. It then finds the
 * elevator under the feet with getBlockUnderPlayer and compares this tick's ground and sneak state
 * with the previous one, kept per player UUID in static maps. trouverAscenseur scans the column,
 * aEspaceSuffisant requires two empty blocks above a target, and teleporterJoueur moves the player
 * and plays a sound.
 */
package net.mcreator.diumstream.elements_custom.elevator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.diumstream.block.ElevatorBlock;
import net.mcreator.diumstream.elements_custom.general.NetworkHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public class ElevatorFonctions {

    /**
     * Offsets 1 to 40 are tested on each side, so an elevator 41 blocks away is never found.
     */
    private static final int DISTANCE_MAX = 40;

    /**
     * Ground state from the previous elevator tick; a jump is a change from true to false while
     * moving up.
     */
    private static final Map<UUID, Boolean> etaitAuSol = new HashMap<>();
    /**
     * Sneak state from the previous elevator tick, so only the press starts a trip down and
     * holding sneak does not chain teleports.
     */
    private static final Map<UUID, Boolean> etaitAccroupi = new HashMap<>();
    /**
     * The elevator found under each player last tick, or null: a jump can lift the feet out of
     * its block on the first airborne tick, and the jump check then still starts from it.
     */
    private static final Map<UUID, BlockPos> ascenseurAvant = new HashMap<>();
    private static final Map<UUID, Long> lastHudSend = new HashMap<>();

    private static final long HUD_SEND_INTERVAL = 5; // ticks

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick is processed once.
        if (event.phase != TickEvent.Phase.END)
            return;

        Player joueur = event.player;
        Level niveau = joueur.m_9236_();

        // Client-side levels are skipped, which the ServerPlayer cast below relies on.
        if (niveau.f_46443_)
            return;

        ServerPlayer player = (ServerPlayer) joueur;
        UUID id = player.m_20148_();
        long gameTime = player.m_284548_().m_46467_();

        // ✅ HUD réseau (avec anti-spam)
        Long lastSend = lastHudSend.get(id);
        // At most one packet every 5 game ticks: after a send at tick 100, ticks 101 to 104 skip
        // and tick 105 sends. This runs before the elevator check, so players away from an
        // elevator still receive NO_PAIR.
        if (lastSend == null || gameTime - lastSend >= HUD_SEND_INTERVAL) {
            sendHudPacket(player);
            lastHudSend.put(id, gameTime);
        }

        BlockPos posSousJoueur = getBlockUnderPlayer(joueur);
        // The map always takes this tick's result, even null, while posAvant keeps the previous
        // one; with no elevator now but upward motion, the previous one is used.
        BlockPos posAvant = ascenseurAvant.put(id, posSousJoueur);
        if (posSousJoueur == null && joueur.m_20184_().f_82480_ > 0)
            posSousJoueur = posAvant;
        if (posSousJoueur == null)
            return;

        BlockState etatDessous = niveau.m_8055_(posSousJoueur);
        if (!(etatDessous.m_60734_() instanceof ElevatorBlock))
            return;

        // Saut vers le haut
        boolean auSol = joueur.m_20096_();
        boolean etaitAuSolAvant = etaitAuSol.getOrDefault(id, false);

        if (etaitAuSolAvant && !auSol && joueur.m_20184_().f_82480_ > 0) {
            // With space checking on, elevators without headroom are skipped and the search
            // continues to farther ones.
            BlockPos cible = trouverAscenseur(niveau, posSousJoueur, true, true);
            if (cible != null) {
                teleporterJoueur(joueur, cible);
                joueur.m_20334_(
                        joueur.m_20184_().f_82479_,
                        0,
                        joueur.m_20184_().f_82481_);
            }
        }
        // The ground and sneak maps are written only past the elevator check, so after the player
        // leaves an elevator they keep their values until the player stands on one again.
        etaitAuSol.put(id, auSol);

        // Accroupi vers le bas
        boolean estAccroupi = joueur.m_6144_();
        boolean etaitAccroupiAvant = etaitAccroupi.getOrDefault(id, false);

        if (estAccroupi && !etaitAccroupiAvant) {
            BlockPos cible = trouverAscenseur(niveau, posSousJoueur, false, true);
            if (cible != null)
                teleporterJoueur(joueur, cible);
        }
        etaitAccroupi.put(id, estAccroupi);
    }

    /**
     * Searches both directions without space filtering, so the nearest elevator each way is
     * reported, and marked blocked if it lacks headroom. Example: nearest up is blocked and down
     * is free, giving hint DOWN with upBlocked set. A jump can still reach a farther free elevator
     * up, because onPlayerTick searches with space checking.
     */
    private static void sendHudPacket(ServerPlayer player) {
        if (NetworkHandler.CHANNEL == null)
            return;

        Level niveau = player.m_9236_();
        BlockPos posSousJoueur = getBlockUnderPlayer(player);

        if (posSousJoueur == null) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new ElevatorHudPacket(ElevatorHudState.NO_PAIR));
            return;
        }

        BlockState etatDessous = niveau.m_8055_(posSousJoueur);
        if (!(etatDessous.m_60734_() instanceof ElevatorBlock)) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new ElevatorHudPacket(ElevatorHudState.NO_PAIR));
            return;
        }

        BlockPos targetUp = trouverAscenseur(niveau, posSousJoueur, true, false);
        BlockPos targetDown = trouverAscenseur(niveau, posSousJoueur, false, false);

        boolean upExists = targetUp != null;
        boolean downExists = targetDown != null;

        boolean upBlocked = upExists && !aEspaceSuffisant(niveau, targetUp);
        boolean downBlocked = downExists && !aEspaceSuffisant(niveau, targetDown);

        boolean upAvailable = upExists && !upBlocked;
        boolean downAvailable = downExists && !downBlocked;

        ElevatorHudState.HintType hint;
        // ✅ Si un ascenseur est bloqué OU inexistant, le hint ne montre QUE les
        // disponibles
        if (upAvailable && downAvailable) {
            hint = ElevatorHudState.HintType.BOTH;
        } else if (upAvailable) {
            hint = ElevatorHudState.HintType.UP;
        } else if (downAvailable) {
            hint = ElevatorHudState.HintType.DOWN;
        } else {
            hint = ElevatorHudState.HintType.NONE;
        }

        ElevatorHudState state;
        // NO_PAIR seulement si RIEN n'existe, ni disponible, ni bloqué
        if (hint == ElevatorHudState.HintType.NONE && !upBlocked && !downBlocked) {
            state = ElevatorHudState.NO_PAIR;
        } else {
            state = ElevatorHudState.blocked(hint, upBlocked, targetUp, downBlocked, targetDown);
        }

        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ElevatorHudPacket(state));
    }

    // 🔹 Détecte le bloc dessous même avec survol
    private static BlockPos getBlockUnderPlayer(Player joueur) {
        // Samples a 0.2 grid across the footprint, inset by 0.001, just below the feet; the first
        // elevator hit wins. For a 0.6-wide box starting at x 10.2, samples are 10.201, 10.401 and
        // 10.601, since 10.801 exceeds 10.799.
        AABB bb = joueur.m_20191_();
        double minX = bb.f_82288_ + 0.001;
        double maxX = bb.f_82291_ - 0.001;
        double minZ = bb.f_82290_ + 0.001;
        double maxZ = bb.f_82293_ - 0.001;
        double y = bb.f_82289_ - 0.001;

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (double x = minX; x <= maxX; x += 0.2) {
            for (double z = minZ; z <= maxZ; z += 0.2) {
                pos.m_122169_(x, y, z);
                BlockState state = joueur.m_9236_().m_8055_(pos);
                if (state.m_60734_() instanceof ElevatorBlock) {
                    return pos.m_7949_();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first elevator in range, or null; with verifierEspace false, one without
     * headroom is still returned.
     */
    private static BlockPos trouverAscenseur(Level niveau, BlockPos origine, boolean versLeHaut,
            boolean verifierEspace) {
        int pas = versLeHaut ? 1 : -1;

        for (int decalage = 1; decalage <= DISTANCE_MAX; decalage++) {
            BlockPos posTest = origine.m_7918_(0, decalage * pas, 0);
            BlockState etat = niveau.m_8055_(posTest);

            if (etat.m_60734_() instanceof ElevatorBlock) {
                if (!verifierEspace || aEspaceSuffisant(niveau, posTest)) {
                    return posTest;
                }
            }
        }
        return null;
    }

    private static boolean aEspaceSuffisant(Level niveau, BlockPos posCible) {
        return niveau.m_46859_(posCible.m_7494_())
                && niveau.m_46859_(posCible.m_6630_(2));
    }

    /**
     * Rechecks headroom, then places the player on the centre of the top face: target (10, 64, -3)
     * gives (10.5, 65, -2.5). No player is excluded from the sound, so the teleported player also
     * hears it.
     */
    private static void teleporterJoueur(Player joueur, BlockPos posCible) {
        if (!aEspaceSuffisant(joueur.m_9236_(), posCible))
            return;

        double x = posCible.m_123341_() + 0.5;
        double y = posCible.m_123342_() + 1;
        double z = posCible.m_123343_() + 0.5;

        joueur.m_6021_(x, y, z);
        joueur.m_20334_(0, 0, 0);

        joueur.m_9236_().m_5594_(
                null,
                posCible,
                SoundEvents.f_11852_,
                SoundSource.PLAYERS,
                1.0f,
                1.0f);
    }
}
