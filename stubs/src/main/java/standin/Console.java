// Stand-in host's console (stubs/): `Console [--dir <game dir>] [script]` reads commands, one a line, from the
// script or standard input, runs them in order, prints what happens, and saves the world at the end.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class Console {
    private static final Map<String, Integer> KEYS = Map.of("enter", 257, "escape", 256, "up", 265, "down", 264, "backspace", 259);

    private Console() {}

    public static void main(String[] args) throws Exception {
        Path dir = Path.of("run");
        Path script = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir")) dir = Path.of(args[++i]);
            else script = Path.of(args[i]);
        }
        Host.start(dir);
        try (BufferedReader in = script != null ? Files.newBufferedReader(script) : new BufferedReader(new InputStreamReader(System.in))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) continue;
                Host.print("> " + line);
                try {
                    run(line);
                } catch (RuntimeException e) {
                    Host.print("error: " + e);
                }
            }
        }
        Host.stop();
    }

    /** Runs one command, then the work that the messages it sent handed on. */
    public static void run(String line) throws InterruptedException {
        command(line);
        Host.runPending();
    }

    private static void command(String line) throws InterruptedException {
        String[] a = line.split("\\s+");
        Player p = Host.player;
        Level level = p.m_9236_();
        Screen screen = Minecraft.m_91087_().f_91080_;
        switch (a[0]) {
            case "give", "offhand" -> {
                ItemStack stack = new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                // give overwrites one slot of the main list and offhand overwrites the off-hand
                // slot, where vanilla /give adds the stack to the inventory.
                if (a[0].equals("give")) p.m_150109_().f_35974_.set(p.m_150109_().f_35977_, stack);
                else p.m_150109_().f_35976_.set(0, stack);
            }
            case "clear" -> p.m_150109_().m_6211_();
            case "gamemode" -> p.m_150110_().f_35937_ = a[1].equals("creative");
            case "setblock" -> level.m_7731_(pos(a, 1), block(a[4]).m_49966_(), 3);
            case "fill" -> {
                // No volume limit is applied, unlike vanilla /fill, which refuses regions over
                // 32768 blocks; the block id is also looked up again for each position.
                BlockPos from = pos(a, 1), to = pos(a, 4);
                for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++)
                    for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= Math.max(from.m_123342_(), to.m_123342_()); y++)
                        for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++)
                            level.m_7731_(new BlockPos(x, y, z), block(a[7]).m_49966_(), 3);
            }
            case "tp" -> Host.teleport(d(a[1]), d(a[2]), d(a[3]), a.length > 4 ? dimension(a[4]) : level);
            case "look" -> p.m_146922_(Float.parseFloat(a[1]));
            case "use" -> Host.use(pos(a, 1), a.length > 4 ? Direction.valueOf(a[4].toUpperCase(Locale.ROOT)) : Direction.UP);
            case "break" -> Host.breakBlock(pos(a, 1));
            case "sneak" -> p.m_20260_(a[1].equals("on"));
            case "jump" -> p.jump();
            case "fly" -> p.m_150110_().f_35935_ = a[1].equals("on");
            case "move" -> {
                p.f_20902_ = Float.parseFloat(a[1]);
                p.f_20900_ = Float.parseFloat(a[2]);
            }
            case "summon" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
                if (type == null) throw new IllegalArgumentException("Unknown entity type " + a[1]);
                Entity e = type.m_20615_(level);
                // Coordinates must be plain numbers, so vanilla's ~ relative forms fail to parse
                // and main prints the NumberFormatException as an error.
                e.m_6034_(d(a[2]), d(a[3]), d(a[4]));
                level.m_7967_(e);
            }
            case "entities" -> {
                for (ServerLevel l : Host.server.levels())
                    for (Entity e : l.entities()) {
                        if (e.isRemoved()) continue;
                        String riding = e.m_20202_() != null ? " riding " + e.m_20202_().describe() : "";
                        String riders = e.getPassengers().isEmpty() ? "" : " ridden by " + e.getPassengers().stream().map(Entity::describe).toList();
                        String health = e instanceof LivingEntity living ? " health " + living.m_21223_() + "/" + living.m_21233_() : "";
                        Host.print(e.describe() + " at " + e.position() + health + riding + riders + " data " + e.getPersistentData());
                    }
            }
            case "interact" -> Host.interact(Host.entity(Integer.parseInt(a[1])));
            case "hurt" -> Host.entity(Integer.parseInt(a[1])).m_6469_(p.m_269291_().m_269064_(), Float.parseFloat(a[2]));
            case "kill" -> {
                Entity e = Host.entity(Integer.parseInt(a[1]));
                if (e instanceof LivingEntity living) living.kill();
                else e.discard();
            }
            case "data" -> Host.entity(Integer.parseInt(a[1])).getPersistentData().m_128350_(a[2], Float.parseFloat(a[3]));
            case "tick" -> Host.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "pos" -> Host.print(String.format("Dev at %s yaw %.1f in %s, %s", p.position(), p.m_146908_(), level.m_46472_().m_135782_(),
                    p.m_20159_() ? "riding " + p.m_20202_().describe() : p.m_20096_() ? "on the ground" : "in the air"));
            case "inv" -> {
                Host.print("main hand: " + p.m_21205_() + ", off hand: " + p.m_21206_());
                List<ItemStack> items = p.m_150109_().f_35974_;
                for (int i = 0; i < items.size(); i++) if (!items.get(i).m_41619_()) Host.print("slot " + i + ": " + items.get(i));
            }
            case "block" -> Host.print(level.m_8055_(pos(a, 1)).toString());
            case "hud" -> Minecraft.m_91087_().hud().forEach(Host::print);
            case "screen" -> {
                if (screen == null) Host.print("no screen");
                else Minecraft.m_91087_().drawScreen().forEach(Host::print);
            }
            case "click", "drag", "release", "scroll", "key", "type" -> {
                if (screen == null) throw new IllegalStateException("No screen is open");
                Minecraft mc = Minecraft.m_91087_();
                switch (a[0]) {
                    case "key" -> screen.m_7933_(KEYS.containsKey(a[1]) ? KEYS.get(a[1]) : Integer.parseInt(a[1]), 0, 0);
                    case "type" -> line.substring(Math.min(5, line.length())).chars().forEach(c -> screen.m_5534_((char) c, 0));
                    default -> {
                        int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]);
                        switch (a[0]) {
                            case "click" -> screen.m_6375_(x, y, 0);
                            case "drag" -> screen.m_7979_(x, y, 0, x - mc.mouseX, y - mc.mouseY);
                            case "release" -> screen.m_6348_(x, y, 0);
                            default -> screen.m_6050_(x, y, Double.parseDouble(a[3]));
                        }
                        mc.mouseX = x;
                        mc.mouseY = y;
                    }
                }
            }
            case "render" -> {
                Entity e = Host.entity(Integer.parseInt(a[1]));
                if (!(Host.RENDERERS.get(e.getType()) instanceof GeoEntityRenderer<?> renderer)) {
                    Host.print("no renderer for " + e.getType());
                    return;
                }
                @SuppressWarnings({"rawtypes", "unchecked"})
                GeoModel<GeoAnimatable> model = (GeoModel) renderer.getGeoModel();
                GeoAnimatable animatable = (GeoAnimatable) e;
                for (ResourceLocation r : List.of(model.getModelResource(animatable), model.getAnimationResource(animatable), model.getTextureResource(animatable)))
                    Host.print(r + (Host.resourceExists(r) ? " (found)" : " (missing)"));
            }
            case "save" -> Host.server.save();
            default -> throw new IllegalArgumentException("Unknown command " + a[0]);
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private static BlockPos pos(String[] a, int i) {
        return BlockPos.m_274561_(d(a[i]), d(a[i + 1]), d(a[i + 2]));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    private static Block block(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) throw new IllegalArgumentException("Unknown block " + id);
        return block;
    }

    private static Level dimension(String id) {
        Level level = Host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)));
        if (level == null) throw new IllegalArgumentException("Unknown dimension " + id);
        return level;
    }
}
