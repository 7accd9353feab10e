package net.mcreator.diumstream.elements_custom.waystone;

/**
 * Constantes centralisées pour la logique Waystone.
 * Permet d'éviter les chaînes codées en dur et d'améliorer la maintenabilité.
 */
public final class WaystoneConstants {

    // Identifiants mod
    public static final String MOD_ID = "diumstream";

    // Blocs Waystone
    public static final String WAYSTONE_BLOCK_PATH = "waystones";
    /**
     * These paths must match the registered block ids; the bottom is matched by path, the top by
     * its class.
     */
    public static final String WAYSTONE_TOP_BLOCK_PATH = "waystones_top";

    // Limites par défaut
    public static final int DEFAULT_MAX_WAYSTONES = 20;
    /**
     * Seconds; must be 0 or more, as checked in the config manager.
     */
    public static final int DEFAULT_TP_COOLDOWN_SECONDS = 3;

    // Paramètre de la logique auto-top
    public static final int DEFAULT_NEARBY_RADIUS = 2;

    // Anti-spam menu
    public static final long MENU_OPEN_COOLDOWN_TICKS = 20L;

    // Intervalles HUD / envoi packets
    public static final long HUD_SEND_INTERVAL = 5L;

    /**
     * Holds constants only and cannot be instantiated.
     */
    private WaystoneConstants() { /* utilitaire */ }
}
