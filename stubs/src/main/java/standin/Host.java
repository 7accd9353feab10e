// Stand-in host (stubs/), not Minecraft: loads the mods found on the class path as Forge does, starts a
// server with one player that is also the client's player, runs ticks at 20 a second of wall-clock time, and
// prints what happens.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import software.bernie.geckolib.cache.GeckoLibCache;

public final class Host {
    public static PrintStream out = System.out;
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static final List<Path> ROOTS = new ArrayList<>();
    private static final Deque<Runnable> PENDING = new ArrayDeque<>();

    private Host() {}

    public static void print(String line) { out.println(line); }

    public static void start(Path gameDir) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        System.setProperty("org.apache.logging.log4j.simplelog.logFile", "system.out");
        FMLPaths.loadAbsolutePaths(gameDir);
        List.of(Blocks.f_50016_, Items.f_41852_, EntityType.f_20461_);
        DefaultAttributes.put(EntityType.f_20532_, LivingEntity.m_21183_().m_22265_());

        Map<String, IEventBus> modBuses = new LinkedHashMap<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path root = rootOf(url);
            ROOTS.add(root);
            List<Class<?>> annotated = annotatedClasses(root);
            for (Class<?> modClass : annotated) {
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod == null) continue;
                IEventBus modBus = new EventBus();
                modBuses.put(mod.value(), modBus);
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                for (Class<?> c : annotated) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub != null) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
                modClass.getConstructor().newInstance();
            }
        }
        for (var key : List.of(Registries.f_256747_, Registries.f_256913_, Registries.f_256939_, Registries.f_279569_))
            modBuses.values().forEach(bus -> bus.post(new RegisterEvent(key)));
        modBuses.values().forEach(bus -> bus.post(new EntityAttributeCreationEvent()));
        for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent()))
            modBuses.values().forEach(bus -> {
                bus.post(setup);
                runPending();
            });
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBuses.values().forEach(bus -> bus.post(renderers));
        renderers.providers().forEach((type, provider) -> RENDERERS.put(type, provider.create(new EntityRendererProvider.Context())));
        loadResources();
        modBuses.keySet().forEach(Host::printRegistrations);

        server = new MinecraftServer(gameDir.resolve("world"));
        server.levels().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        player = new ServerPlayer(server, overworld, "Dev", UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)));
        player.m_6034_(0.5, 64, 0.5);
        overworld.addPlayer(player);
        server.m_6846_().m_11314_().add(player);
        Minecraft.m_91087_().f_91074_ = player;
        Minecraft.m_91087_().f_91073_ = overworld;
    }

    public static void stop() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.save();
    }

    /** Work a setup event's or a message's handler hands on: it runs after the step that posted or sent it. */
    public static void later(Runnable work) { PENDING.add(work); }

    /** Runs the work handed on, and the work that it hands on, until none is left. */
    public static void runPending() {
        for (Runnable work = PENDING.poll(); work != null; work = PENDING.poll()) work.run();
    }

    /** Runs n ticks, one each 50 ms of wall-clock time (so n ticks take n / 20 s): the server tick, the work handed on, then one client frame. */
    public static void tick(int n) throws InterruptedException {
        long start = System.nanoTime();
        for (int i = 1; i <= n; i++) {
            long wait = start + i * 50_000_000L - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            // Unlike Minecraft, where the server ticks on its own thread and the client draws
            // frames at its own rate, the server tick, the handed-on work and one client frame run
            // in lockstep on the calling thread here.
            server.tickServer();
            runPending();
            Minecraft.m_91087_().frame();
        }
    }

    /** Right-click on a block: RightClickBlock for the main hand, then the off hand; unless cancelled, the item's own use. */
    public static void use(BlockPos pos, Direction face) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (post(new PlayerInteractEvent.RightClickBlock(player, hand, pos))) continue;
            // Unlike Minecraft, which lets the clicked block's own right-click action run before
            // the held item's, this goes straight to the item, so blocks that act when
            // right-clicked do nothing here.
            ItemStack stack = hand == InteractionHand.MAIN_HAND ? player.m_21205_() : player.m_21206_();
            if (stack.m_41720_().m_6225_(new UseOnContext(player, hand, pos, face)).m_19077_()) return;
        }
    }

    /** The player breaks a block: BreakEvent; unless cancelled, a block still there goes, dropping its item in survival. */
    public static void breakBlock(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return;
        if (post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            print("break of " + state + " at " + pos + " refused");
            return;
        }
        // Unlike Minecraft, where drops also depend on the held tool being able to harvest the
        // block and the tool takes wear, here the drop rests on the game mode alone and the held
        // item is left untouched.
        if (level.m_8055_(pos) == state) level.m_46961_(pos, !player.m_7500_());
        print(state + " at " + pos + " broken");
    }

    /** Right-click on an entity: EntityInteract and, unless cancelled, the entity's own interaction, for the main hand, then the off hand unless that acted. */
    public static void interact(Entity target) {
        for (InteractionHand hand : InteractionHand.values())
            if (post(new PlayerInteractEvent.EntityInteract(player, hand, target)) || target.m_6096_(player, hand).m_19077_()) return;
    }

    public static void teleport(double x, double y, double z, Level level) {
        player.m_264318_((ServerLevel) level, x, y, z, EnumSet.noneOf(RelativeMovement.class), player.m_146908_(), 0);
    }

    public static Entity entity(int id) {
        for (ServerLevel level : server.levels())
            for (Entity e : level.entities()) if (e.getId() == id && !e.isRemoved()) return e;
        throw new IllegalArgumentException("No entity #" + id);
    }

    public static boolean resourceExists(ResourceLocation id) {
        return ROOTS.stream().anyMatch(root -> Files.exists(root.resolve("assets/" + id.m_135827_() + "/" + id.m_135815_())));
    }

    private static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    private static Path rootOf(URL url) throws IOException, URISyntaxException {
        if (url.getProtocol().equals("jar")) {
            String jar = url.getPath().substring("file:".length(), url.getPath().indexOf("!/"));
            return FileSystems.newFileSystem(Path.of(jar)).getPath("/");
        }
        return Path.of(url.toURI()).getParent().getParent();
    }

    /** Classes of a mod root that carry @Mod or @Mod.EventBusSubscriber, found by their annotation in the class file. */
    private static List<Class<?>> annotatedClasses(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                if (!new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                String name = root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    classes.add(Class.forName(name, false, Host.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
        }
        return classes;
    }

    /** The en_us translations, and GeckoLib's geo models and animations, of every mod root. */
    private static void loadResources() throws IOException {
        for (Path root : ROOTS) {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> files = Files.walk(assets)) {
                for (Path f : files.filter(Files::isRegularFile).toList()) {
                    Path rel = assets.relativize(f);
                    String ns = rel.getName(0).toString(), path = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                    if (path.equals("lang/en_us.json"))
                        Language.m_128107_().load(new Gson().fromJson(Files.readString(f), new TypeToken<Map<String, String>>() {}.getType()));
                    else if ((path.startsWith("geo/") || path.startsWith("animations/")) && path.endsWith(".json"))
                        GeckoLibCache.load(new ResourceLocation(ns, path), Files.readString(f));
                }
            }
        }
    }

    private static void printRegistrations(String modId) {
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES))
            print("[" + modId + "] " + registry.key().m_135782_().m_135815_() + ": " + ids(registry, modId));
        ForgeRegistry.of(Registries.f_279569_).entries().forEach((id, tab) -> {
            if (id.m_135827_().equals(modId))
                print("[" + modId + "] creative tab " + id + " \"" + tab.m_40786_().getString() + "\": "
                        + tab.m_261235_().stream().map(s -> String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()))).collect(Collectors.joining(", ")));
        });
        NetworkRegistry.CHANNELS.stream().filter(c -> c.name().m_135827_().equals(modId)).forEach(c -> print("[" + modId + "] channel " + c.name() + ": "
                + c.messages().stream().map(m -> m.index() + " " + m.type().getSimpleName() + m.direction().map(d -> " (" + d + ")").orElse(""))
                        .collect(Collectors.joining(", "))));
        print("[" + modId + "] renderers: " + RENDERERS.entrySet().stream().filter(e -> e.getKey().toString().startsWith(modId + ":"))
                .map(e -> e.getKey() + " -> " + e.getValue().getClass().getSimpleName()).collect(Collectors.joining(", ")));
    }

    private static String ids(ForgeRegistry<?> registry, String modId) {
        return registry.entries().keySet().stream().filter(id -> id.m_135827_().equals(modId)).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
