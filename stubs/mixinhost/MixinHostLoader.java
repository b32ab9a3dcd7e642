// Stand-in for the mod loader: as the system class loader, it weaves the mod's and the stand-ins' classes.
package mixinhost;

import java.io.*;
import java.util.List;
import java.util.regex.*;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinHostLoader extends ClassLoader {
    private static final List<String> OWN_PACKAGES = List.of("io.github.selvorio.", "net.minecraft.",
            "net.neoforged.neoforge.", "net.neoforged.fml.", "com.mojang.");
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"(.+?)\"");

    private IMixinTransformer transformer;

    public MixinHostLoader(ClassLoader parent) { super(parent); }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (OWN_PACKAGES.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null) {
            return loaded;
        }
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private IMixinTransformer transformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            try (InputStream in = getResourceAsStream("META-INF/neoforge.mods.toml")) {
                // Uses a regex scan rather than NeoForge's TOML parsing: only config = "..." right
                // after a [[mixins]] header is picked up.
                Matcher config = MIXIN_CONFIG.matcher(new String(in.readAllBytes()));
                while (config.find()) {
                    Mixins.addConfiguration(config.group(1));
                }
            }
            transformer = ((MixinHostService) MixinService.getService()).createTransformer();
        }
        return transformer;
    }
}
