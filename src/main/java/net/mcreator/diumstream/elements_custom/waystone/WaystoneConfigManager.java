/*
 * Loads the waystone limits once, from a static initializer that runs when the class is first
 * initialized. It reads a JSON file under the Forge config folder into two static fields. A
 * missing key, a non-primitive value or an out-of-range value falls back to the WaystoneConstants
 * default with a warning. A missing file, a read failure, malformed JSON or any other exception
 * causes the default file to be written and both defaults to be used. The getters only return the
 * cached fields, and the class exposes no way to reload, so edits to the file need a fresh load.
 */
package net.mcreator.diumstream.elements_custom.waystone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gestionnaire de configuration pour le système de waystones.
 * Lit le fichier depuis le dossier config/diumstream/waystone_config.json.
 * Fournit les valeurs avec validation et valeurs par défaut robustes.
 */
public class WaystoneConfigManager {

    private static final Logger LOGGER = LogManager.getLogger(WaystoneConfigManager.class);

    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve(WaystoneConstants.MOD_ID);
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("waystone_config.json");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Both fields start at the defaults, so the getters return them even before loadConfig assigns
     * anything.
     */
    private static int maxWaystones = WaystoneConstants.DEFAULT_MAX_WAYSTONES;
    private static int tpCooldownSeconds = WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS;

    static {
        // Runs once, when the class is initialized, for example on the first getMaxWaystones call.
        loadConfig();
    }

    /**
     * Charge et valide la config depuis le fichier JSON.
     * Crée le fichier avec les valeurs par défaut s'il manque.
     */
    private static void loadConfig() {
        try {
            // The directory must exist before createDefaultConfig writes, because FileWriter does
            // not create parent directories.
            if (!Files.exists(CONFIG_DIR)) {
                Files.createDirectories(CONFIG_DIR);
            }
            if (!Files.exists(CONFIG_FILE)) {
                LOGGER.info("Waystone config file not found, creating default.");
                createDefaultConfig();
                // createDefaultConfig already set both fields, so validation is skipped.
                return;
            }

            String json = Files.readString(CONFIG_FILE);
            JsonObject obj = GSON.fromJson(json, JsonObject.class);

            // isJsonPrimitive also accepts numbers with decimals and strings. A value of 2.7 is
            // truncated to 2, a string "5" reads as 5, and a non-numeric string throws
            // NumberFormatException. That exception lands in the general catch, which rewrites the
            // file with defaults.
            if (obj.has("maxWaystones") && obj.get("maxWaystones").isJsonPrimitive()) {
                maxWaystones = obj.get("maxWaystones").getAsInt();
            } else {
                LOGGER.warn("Missing or invalid 'maxWaystones' in config, using default: {}", WaystoneConstants.DEFAULT_MAX_WAYSTONES);
                maxWaystones = WaystoneConstants.DEFAULT_MAX_WAYSTONES;
            }

            if (obj.has("tpCooldownSeconds") && obj.get("tpCooldownSeconds").isJsonPrimitive()) {
                tpCooldownSeconds = obj.get("tpCooldownSeconds").getAsInt();
            } else {
                LOGGER.warn("Missing or invalid 'tpCooldownSeconds' in config, using default: {}", WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS);
                tpCooldownSeconds = WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS;
            }

            // Range checks run after both reads. A maxWaystones of 0 or -5 becomes 20, while a
            // cooldown of 0 is allowed and kept.
            if (maxWaystones < 1) {
                LOGGER.warn("maxWaystones must be at least 1, resetting to default: {}", WaystoneConstants.DEFAULT_MAX_WAYSTONES);
                maxWaystones = WaystoneConstants.DEFAULT_MAX_WAYSTONES;
            }
            if (tpCooldownSeconds < 0) {
                LOGGER.warn("tpCooldownSeconds must be >= 0, resetting to default: {}", WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS);
                tpCooldownSeconds = WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS;
            }

        } catch (JsonSyntaxException | IOException e) {
            // Both failure paths overwrite the file with defaults, discarding its content. They
            // also reset both fields, even if one key had already been read successfully.
            LOGGER.error("Failed to load waystone config, creating default config file", e);
            createDefaultConfig();
        } catch (Exception e) {
            LOGGER.error("Unexpected error loading waystone config, using defaults", e);
            createDefaultConfig();
        }
    }

    /**
     * Crée le fichier de config avec les valeurs par défaut.
     */
    private static void createDefaultConfig() {
        JsonObject obj = new JsonObject();
        obj.addProperty("maxWaystones", WaystoneConstants.DEFAULT_MAX_WAYSTONES);
        obj.addProperty("tpCooldownSeconds", WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS);
        try (FileWriter writer = new FileWriter(CONFIG_FILE.toFile())) {
            GSON.toJson(obj, writer);
            LOGGER.info("Default waystone config created at {}", CONFIG_FILE);
        } catch (IOException e) {
            LOGGER.error("Failed to write default waystone config file", e);
        }
        // The fields are reset after the write attempt, so the defaults apply in memory even when
        // writing the file fails.
        maxWaystones = WaystoneConstants.DEFAULT_MAX_WAYSTONES;
        tpCooldownSeconds = WaystoneConstants.DEFAULT_TP_COOLDOWN_SECONDS;
    }

    /**
     * Retourne le nombre max de waystones par joueur.
     */
    public static int getMaxWaystones() {
        return maxWaystones;
    }

    /**
     * Retourne le cooldown de TP en secondes.
     */
    public static int getTpCooldownSeconds() {
        return tpCooldownSeconds;
    }

    /**
     * Retourne le rayon de vérification utilisé par WaystoneBlockHandler.
     */
    public static int getNearbyRadius() {
        // Not read from the file; always returns the constant, currently 2.
        return WaystoneConstants.DEFAULT_NEARBY_RADIUS;
    }
}
