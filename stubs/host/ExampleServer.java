// Example host standing in for NeoForge: loads the mod as NeoForge does for a client with an integrated server, then runs a world script.
package host;

import com.hjm.nbld.NanBeiLuDuo;
import com.hjm.nbld.NanBeiLuDuoClient;
import com.hjm.nbld.savedata.RoadNetworkData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class ExampleServer {
    private final ModContainer container = new ModContainer(NanBeiLuDuo.MODID);
    private final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
    private final List<ServerLevel> levels = List.of(overworld, new ServerLevel(Level.NETHER));
    private final MinecraftServer server = new MinecraftServer(levels);
    private final Map<Long, Map<Structure, StructureStart>> starts = new HashMap<>();
    private final Set<Long> generated = new HashSet<>();
    private int minChunkX = Integer.MAX_VALUE, minChunkZ = Integer.MAX_VALUE;
    private int maxChunkX = Integer.MIN_VALUE, maxChunkZ = Integer.MIN_VALUE;
    private long ticks;

    public static void main(String[] args) throws Exception {
        new ExampleServer().run(Files.readAllLines(Path.of(args[0])), args.length > 1 ? args[1] : "Player");
    }

    private void run(List<String> script, String userName) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new NanBeiLuDuo(modBus, container);
        new NanBeiLuDuoClient(container);
        modBus.register(NanBeiLuDuoClient.class);
        new Minecraft(new User(userName));
        modBus.post(new FMLClientSetupEvent());
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        System.out.println("Config screen: " + screen.getClass().getSimpleName() + " for mod " + ((ConfigurationScreen) screen).mod.getModId());
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        for (String line : script) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.contains("=")) {
                String[] entry = line.split("=", 2);
                container.getConfig().load(entry[0].trim(), entry[1]);
                continue;
            }
            String[] words = line.split("\\s+");
            int[] n = Arrays.stream(words).skip(1).filter(w -> w.matches("-?\\d+")).mapToInt(Integer::parseInt).toArray();
            switch (words[0]) {
                case "fill" -> {
                    BlockState state = ((Block) Blocks.class.getField(words[7].toUpperCase()).get(null)).defaultBlockState();
                    for (int x = n[0]; x <= n[3]; x++)
                        for (int y = n[1]; y <= n[4]; y++)
                            for (int z = n[2]; z <= n[5]; z++)
                                overworld.setBlock(new BlockPos(x, y, z), state, Block.UPDATE_ALL);
                }
                case "biome" -> overworld.setBiome(n[0], n[1], n[2], n[3], new Holder<>(new Biome(),
                        Arrays.stream(words).skip(5).map(TagKey<Biome>::new).collect(Collectors.toSet())));
                case "structure" -> structure(new BoundingBox(n[0], n[1], n[2], n[3], n[4], n[5]));
                case "ticks" -> ticks(n[0]);
                case "restart" -> {
                    stop();
                    levels.forEach(level -> level.dataStorage = new DimensionDataStorage(level.dataStorage.saved));
                    NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
                }
                case "show" -> show(n[0], n[1], n[2], n[3]);
                default -> throw new IllegalArgumentException("Unknown script line: " + line);
            }
        }
        stop();
    }

    private void structure(BoundingBox box) {
        ChunkPos chunk = new ChunkPos(box.minX() >> 4, box.minZ() >> 4);
        starts.computeIfAbsent(ChunkPos.asLong(chunk.x, chunk.z), key -> new HashMap<>()).put(new Structure(), new StructureStart(chunk, box));
        minChunkX = Math.min(minChunkX, chunk.x);
        minChunkZ = Math.min(minChunkZ, chunk.z);
        maxChunkX = Math.max(maxChunkX, box.maxX() >> 4);
        maxChunkZ = Math.max(maxChunkZ, box.maxZ() >> 4);
    }

    private void ticks(int count) throws InterruptedException {
        for (int x = minChunkX - 1; x <= maxChunkX + 1; x++) {
            for (int z = minChunkZ - 1; z <= maxChunkZ + 1; z++) {
                long key = ChunkPos.asLong(x, z);
                if (generated.add(key)) {
                    overworld.loadChunk(new ChunkPos(x, z));
                    NeoForge.EVENT_BUS.post(new ChunkEvent.Load(overworld, new LevelChunk(starts.getOrDefault(key, Map.of())), true));
                }
            }
        }
        for (int i = 0; i < count; i++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            Thread.sleep(1);
            if (++ticks % 6000 == 0) {
                levels.forEach(level -> level.getDataStorage().save());
            }
        }
        RoadNetworkData data = RoadNetworkData.get(overworld);
        Map<String, Long> counts = overworld.blocks.values().stream()
                .collect(Collectors.groupingBy(state -> state.block().name, TreeMap::new, Collectors.counting()));
        System.out.printf("tick %d: pending=%d connected=%d pendingTasks=%d state=%s blocks=%s%n", ticks,
                data.pending.size(), data.connected.size(), data.pendingTasks.size(), NanBeiLuDuo.getState(), counts);
    }

    private void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        levels.forEach(level -> level.getDataStorage().save());
    }

    private void show(int x1, int z1, int x2, int z2) {
        for (int z = z1; z <= z2; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = x1; x <= x2; x++) {
                int y = 319;
                while (y > -64 && overworld.getBlockState(new BlockPos(x, y, z)).isAir()) {
                    y--;
                }
                String name = overworld.getBlockState(new BlockPos(x, y, z)).block().name;
                row.append(name.equals("grass_block") ? '.' : name.equals("water") ? '~' : name.charAt(0));
            }
            System.out.println(row);
        }
    }
}
