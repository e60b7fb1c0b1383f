// The host's start, in Fabric Loader's place: Mixin with the mod's configs, then the client, transformed.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class Launcher {

    private static final ClassLoader PARENT = Launcher.class.getClassLoader();

    // The JDK, the libraries and this launcher come from the parent loader as they are.
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.asm.", "org.slf4j.", "com.google.", "org.joml.", "host.Launcher");

    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        // Mixin's own services file names launchers that are not here, so the service is picked by name.
        System.setProperty("mixin.service", Service.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        JsonObject mod = readJson("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        ClassLoader transforming = new ClassLoader(PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every other class, the mod and the game's classes among them, is read from the
                // parent's resources and passed through Mixin before this loader defines it.
                if (SHARED.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
                // The lock and check keep a name from being defined twice, which the JVM rejects
                // with a LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    // Relies on Service.offer having stored the transformer before the first class
                    // loads here.
                    byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        // Client is loaded here, so every class it reaches resolves through this loader as well.
        Class.forName("host.Client", true, transforming).getMethod("run", JsonObject.class).invoke(null, mod);
    }

    public static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = PARENT.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider {

        @Override
        public String getName() {
            return "host";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void offer(IMixinInternal internal) {
            super.offer(internal);
            if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
        }

        // Nothing here steps the phases as a launcher would, so the environment goes to DEFAULT at once.
        @Override
        public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        }

        @Override
        protected ILogger createLogger(String name) {
            return new LoggerAdapterConsole(name);
        }

        @Override
        public IClassProvider getClassProvider() {
            // This service gives Mixin no class provider, transformer provider, class tracker or
            // audit trail.
            return null;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return PARENT.getResourceAsStream(name);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
                throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            // runTransformers is ignored: the node always comes from the class file as stored.
            new ClassReader(classBytes(name.replace('/', '.'))).accept(node, readerFlags);
            return node;
        }
    }

    // Mixin's global properties. Found through META-INF/services: no setting selects it.
    public static class Properties implements IGlobalPropertyService {

        private final Map<IPropertyKey, Object> values = new HashMap<>();

        /**
         * Records compare by name, so keys resolved separately for one name reach the same value.
         */
        record Key(String name) implements IPropertyKey {
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        public <T> T getProperty(IPropertyKey key) {
            return getProperty(key, null);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            values.put(key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) values.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return Objects.toString(values.get(key), defaultValue);
        }
    }
}
