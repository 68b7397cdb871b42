// Stand-in for the game and Forge's loader, not the real Minecraft or Forge: it loads timetimer as Forge
// does, then plays the game's part, one typed command a line, until quit or the end of input.
package standin;

import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class StandInGame {
    static final String USAGE = "commands: join <world> | connect | leave | tick [n] | stat <play|world> <ticks>"
            + " | give <item> [count] [in <container item>] | curio <slot> <item> | kill <entity> | dimension <id>"
            + " | advancement <id> | structure <id> | press <key code> | bind <mapping name> <key code> | menu | esc"
            + " | click <x> <y> [button] | drag <x> <y> | release <x> <y> | f1 | render | quit";
    private static final String SERVER_SIDE = "in multiplayer the server's advancements and structures never reach this client";
    private static final ResourceLocation DIMENSIONS = new ResourceLocation("minecraft", "dimension");
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(DIMENSIONS, new ResourceLocation("minecraft", "overworld"));

    private final Path gameDir;
    private final EventBus forgeBus = new EventBus();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Minecraft mc = new Minecraft(new Window(427, 240));
    /** The signed-in account's player, the same in every world. */
    private final UUID playerId = UUID.randomUUID();
    /** One set of registries and advancements for the whole session, the same in every world. */
    private final RegistryAccess registries = new RegistryAccess();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private ServerPlayer serverPlayer;
    private int mouseX;
    private int mouseY;

    private StandInGame(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static void main(String[] args) throws Exception {
        StandInGame game = load(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("timetimer loaded, config in " + FMLPaths.CONFIGDIR.get() + "\n" + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) System.out.println(game.command(line));
        }
    }

    /**
     * Loads the mods as Forge does: constructs each @Mod class, registers each class annotated
     * @Mod.EventBusSubscriber for the client on the bus it names, then posts FMLClientSetupEvent and
     * RegisterKeyMappingsEvent on the mod bus.
     */
    public static StandInGame load(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        StandInGame game = new StandInGame(gameDir);
        EventBus modBus = new EventBus();
        List<Class<?>> classes = modClasses();
        // Curios is listed as installed whether or not it is, unlike Forge, whose mod list holds
        // only the mods actually loaded.
        ModList.get().ids().add("curios"); // Curios counts as installed
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                ModList.get().ids().add(c.getAnnotation(Mod.class).value());
                FMLJavaModLoadingContext.begin(modBus);
                c.getConstructor().newInstance();
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : game.forgeBus).register(c);
            }
        }
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        game.keyMappings.addAll(keys.mappings);
        return game;
    }

    /** Every class in the folder that holds META-INF/mods.toml, as Forge scans a mod's file. */
    private static List<Class<?>> modClasses() throws Exception {
        ClassLoader loader = StandInGame.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    /** Carries out one command and tells in a short line what it did; an unknown one gives the usage. */
    public String command(String line) throws IOException {
        String[] a = line.trim().split("\\s+");
        try {
            return switch (a[0]) {
                case "join" -> join(arg(a, 1));
                case "connect" -> connect();
                case "leave" -> leave();
                case "tick" -> tick(a.length > 1 ? number(a[1]) : 1);
                case "menu" -> open(new Screen(Component.m_237113_("Game Menu")) {});
                case "esc" -> open(null);
                case "click", "drag", "release" -> mouse(a);
                case "f1" -> (mc.f_91066_.f_92062_ = !mc.f_91066_.f_92062_) ? "HUD hidden" : "HUD shown";
                case "render" -> render();
                case "press" -> press(number(arg(a, 1)));
                case "bind" -> bind(arg(a, 1), number(arg(a, 2)));
                default -> mc.f_91074_ == null ? "not in a world; " + USAGE : inWorld(a);
            };
        } catch (BadArgument e) {
            return USAGE;
        }
    }

    private String inWorld(String[] a) {
        switch (a[0]) {
            case "stat" -> {
                ResourceLocation stat = switch (arg(a, 1)) {
                    case "play" -> Stats.f_144255_;
                    case "world" -> Stats.f_144256_;
                    default -> throw new BadArgument();
                };
                int ticks = number(arg(a, 2));
                for (StatsCounter stats : stats()) stats.setValue(Stats.f_12988_, stat, ticks);
                return "set " + stat + " to " + ticks + " ticks";
            }
            case "give" -> {
                int in = Arrays.asList(a).indexOf("in");
                int count = a.length > 2 && in != 2 ? number(a[2]) : 1;
                ItemStack stack = new ItemStack(item(arg(a, 1)), count);
                if (in > 0) stack = new ItemStack(item(arg(a, in + 1)), 1, new Slots(stack));
                return mc.f_91074_.m_150109_().add(stack) ? "gave " + String.join(" ", Arrays.copyOfRange(a, 1, a.length))
                        : "the inventory is full";
            }
            case "curio" -> {
                String slot = arg(a, 1);
                ItemStack stack = new ItemStack(item(arg(a, 2)), 1);
                ((Slots) CuriosApi.curios(mc.f_91074_).computeIfAbsent(slot, s -> {
                    Slots stacks = new Slots();
                    return () -> stacks;
                }).getStacks()).add(stack);
                return "put " + a[2] + " into the curio slot " + slot;
            }
            case "kill" -> {
                // The player swings at the entity on the client; the server kills it and tells the client,
                // whose copy of it then dies of a source that names no killer.
                ResourceLocation id = id(arg(a, 1));
                LivingEntity target = new LivingEntity(ForgeRegistries.ENTITY_TYPES.register(id, EntityType::new), UUID.randomUUID());
                forgeBus.post(new AttackEntityEvent(mc.f_91074_, target));
                if (serverPlayer != null) forgeBus.post(new LivingDeathEvent(target, new DamageSource(serverPlayer)));
                forgeBus.post(new LivingDeathEvent(target, new DamageSource(null)));
                return "killed a " + id;
            }
            case "dimension" -> {
                // The server moves the player, then the client's player enters a level of that dimension.
                ResourceLocation id = id(arg(a, 1));
                ResourceKey<Level> to = new ResourceKey<>(DIMENSIONS, id);
                if (serverPlayer != null) {
                    forgeBus.post(new PlayerEvent.PlayerChangedDimensionEvent(serverPlayer, mc.f_91074_.m_9236_().m_46472_(), to));
                }
                mc.f_91074_.level = new Level(to);
                return "moved to " + id;
            }
            default -> {
                return serverPlayer == null ? SERVER_SIDE : onServer(a[0], id(arg(a, 1)));
            }
        }
    }

    private String onServer(String command, ResourceLocation id) {
        switch (command) {
            case "advancement" -> {
                serverPlayer.m_8960_().m_135996_(advancements.add(id)).complete();
                return "completed the advancement " + id;
            }
            case "structure" -> {
                Structure structure = registries.m_175515_(Registries.f_256944_).register(id, Structure::new);
                BlockPos p = serverPlayer.m_20183_();
                serverPlayer.m_284548_().m_215010_().place(new StructureStart(structure,
                        new BlockPos(p.x() - 32, p.y() - 32, p.z() - 32), new BlockPos(p.x() + 32, p.y() + 32, p.z() + 32)));
                return "a " + id + " now stands around the player";
            }
            default -> throw new BadArgument();
        }
    }

    private String join(String world) throws IOException {
        leave();
        Path worldDir = gameDir.resolve("saves").resolve(world);
        Files.createDirectories(worldDir);
        IntegratedServer server = new IntegratedServer(worldDir, advancements);
        serverPlayer = new ServerPlayer(playerId, new ServerLevel(OVERWORLD, registries));
        server.m_6846_().add(serverPlayer);
        mc.singleplayerServer = server;
        mc.f_91074_ = new LocalPlayer(playerId, new Level(OVERWORLD));
        return "joined the single-player world " + worldDir;
    }

    private String connect() {
        leave();
        mc.f_91074_ = new LocalPlayer(playerId, new Level(OVERWORLD));
        return "connected to a multiplayer server";
    }

    private String leave() {
        if (mc.f_91074_ == null) return "not in a world";
        forgeBus.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.f_91074_ = null;
        mc.singleplayerServer = null;
        serverPlayer = null;
        return "left the world";
    }

    /** Each tick raises the players' tick counts and time stats, between the client tick's START and END. */
    private String tick(int n) {
        for (int i = 0; i < n; i++) {
            forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.f_91074_ != null) mc.f_91074_.f_19797_++;
            if (serverPlayer != null) serverPlayer.f_19797_++;
            // Both players' counters rise every tick here, while in the real game the client's
            // stats counter changes only when the server sends stats.
            for (StatsCounter stats : stats()) {
                for (ResourceLocation stat : List.of(Stats.f_144255_, Stats.f_144256_)) {
                    stats.setValue(Stats.f_12988_, stat, stats.m_13017_(Stats.f_12988_, stat) + 1);
                }
            }
            forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // Unlike the real game, whose integrated server ticks on its own thread, the server
            // tick events here follow each client tick on the same thread, so handlers always see
            // them in this fixed order.
            if (mc.singleplayerServer != null) {
                forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            }
        }
        return "ticked " + n + (mc.f_91074_ == null ? "" : ", player tick count " + mc.f_91074_.f_19797_);
    }

    /** A press goes to the key mappings only when no screen is open; the game then runs a tick. */
    private String press(int key) {
        if (key < 0) throw new BadArgument();
        int clicked = 0;
        // With a screen open the press reaches no mapping and is simply dropped, whereas the real
        // game passes key presses to the open screen.
        for (KeyMapping mapping : mc.f_91080_ == null ? keyMappings : List.<KeyMapping>of()) {
            if (mapping.key() == key) {
                mapping.click();
                clicked++;
            }
        }
        tick(1);
        return "pressed key " + key + ", " + clicked + " mapping(s) clicked, 1 tick; " + screen();
    }

    private String bind(String name, int key) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.name().equals(name)) {
                mapping.setKey(key);
                return "bound " + name + " to key " + key;
            }
        }
        throw new BadArgument();
    }

    private String open(Screen screen) {
        mc.m_91152_(screen);
        return screen();
    }

    private String mouse(String[] a) {
        if (mc.f_91080_ == null) return "no screen open";
        int x = number(arg(a, 1));
        int y = number(arg(a, 2));
        boolean taken = switch (a[0]) {
            case "click" -> mc.f_91080_.m_6375_(x, y, a.length > 3 ? number(a[3]) : 0);
            case "drag" -> mc.f_91080_.m_7979_(x, y, 0, x - mouseX, y - mouseY);
            default -> mc.f_91080_.m_6348_(x, y, 0);
        };
        mouseX = x;
        mouseY = y;
        return a[0] + " at " + x + "," + y + (taken ? " taken" : " not taken") + "; " + screen();
    }

    /** One frame: the open screen, then ScreenEvent.Render.Post; with no screen open, RenderGuiEvent.Post. */
    private String render() {
        // The real game skips the HUD when F1 hides it and when no world is loaded; this frame
        // checks neither, and posts the HUD event only when no screen is open.
        GuiGraphics gg = new GuiGraphics();
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_88315_(gg, mouseX, mouseY, 0f);
            forgeBus.post(new ScreenEvent.Render.Post(gg));
        } else {
            forgeBus.post(new RenderGuiEvent.Post(gg));
        }
        return gg.drawn.isEmpty() ? "nothing drawn" : String.join("\n", gg.drawn);
    }

    private String screen() {
        return mc.f_91080_ == null ? "no screen open" : "screen: " + mc.f_91080_.m_96636_().getString();
    }

    private List<StatsCounter> stats() {
        List<StatsCounter> stats = new ArrayList<>();
        if (mc.f_91074_ != null) stats.add(mc.f_91074_.m_108630_());
        if (serverPlayer != null) stats.add(serverPlayer.m_8951_());
        return stats;
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.register(id(id), Item::new);
    }

    private static ResourceLocation id(String text) {
        ResourceLocation id = ResourceLocation.m_135820_(text);
        if (id == null) throw new BadArgument();
        return id;
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new BadArgument();
        return a[i];
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new BadArgument();
        }
    }

    private static class BadArgument extends RuntimeException {
    }

    /** The stacks of a container item or of a curio slot. */
    private static class Slots implements IDynamicStackHandler {
        private final List<ItemStack> stacks = new ArrayList<>();

        Slots(ItemStack... stacks) {
            this.stacks.addAll(Arrays.asList(stacks));
        }

        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        void add(ItemStack stack) {
            stacks.add(stack);
        }
    }
}
