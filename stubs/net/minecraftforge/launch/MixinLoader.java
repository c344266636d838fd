// Stand-in of the mod loader's launch service: set as java.system.class.loader, it defines the mod's and the
// stand-in host's classes itself and passes each through the real Mixin transformer, as the loader does in the game.
package net.minecraftforge.launch;

import java.io.IOException;
import java.io.InputStream;

public class MixinLoader extends ClassLoader {
    private static final String[] WOVEN = {"nel.", "net.minecraft.", "net.minecraftforge.", "com.mojang."};

    public MixinLoader(ClassLoader parent) { super(parent); }

    static boolean woven(String name) {
        if (name.startsWith("net.minecraftforge.launch.")) return false;
        for (String prefix : WOVEN) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!woven(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                bytes = MixinService.transformer().transformClassBytes(name, name, in.readAllBytes());
            } catch (IOException e) { throw new ClassNotFoundException(name, e); }
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
