package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

/**
 * Stand-in for NeoForge's mod loader, which no registry serves: reads the mod's
 * META-INF/neoforge.mods.toml, hands its [[mixins]] configs to Mixin, constructs its @Mod class for
 * the client with the mod event bus and its ModContainer, posts RegisterClientReloadListenersEvent
 * and runs the first resource load. As a program, it loads the mod and then runs the named main class.
 */
public final class ModLoader {

    private static ModContainer container;

    private ModLoader() {
    }

    public static void main(String[] args) throws Throwable {
        load();
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    /** Loads the mod once per JVM, before any class that its mixins target, and returns its container. */
    public static synchronized ModContainer load() throws Exception {
        if (container != null) {
            return container;
        }
        var modsToml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Config toml = new TomlParser().parse(modsToml);
        List<Config> mixins = toml.get("mixins");
        MixinHost.start(mixins.stream().map(mixin -> mixin.<String>get("config")).toList());

        String modId = toml.<List<Config>>get("mods").get(0).get("modId");
        var modClass = Class.forName(findModClass(Path.of(modsToml.toURI()).getParent().getParent(), modId));
        if (!Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT)) {
            throw new IllegalStateException(modId + " is not a client mod");
        }
        IEventBus modEventBus = BusBuilder.builder().build();
        var loaded = new ModContainer(modId);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modEventBus, loaded);
        modEventBus.post(new RegisterClientReloadListenersEvent());
        Minecraft.getInstance().reloadResourcePacks();
        return container = loaded;
    }

    /** Scans the mod's classes, without loading them, for the one annotated {@code @Mod(modId)}. */
    private static String findModClass(Path root, String modId) throws IOException, ClassNotFoundException {
        var annotation = Type.getDescriptor(Mod.class);
        try (var files = Files.walk(root)) {
            for (var file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                var node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(
                        a -> a.desc.equals(annotation) && a.values.indexOf("value") >= 0
                                && modId.equals(a.values.get(a.values.indexOf("value") + 1)))) {
                    return node.name.replace('/', '.');
                }
            }
        }
        throw new ClassNotFoundException("no @Mod(\"" + modId + "\") class");
    }
}
