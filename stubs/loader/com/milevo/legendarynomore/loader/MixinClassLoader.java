// Stand-in for Forge's mod loading (class loader): loads the class path itself and applies the mod's mixins.
package com.milevo.legendarynomore.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

/**
 * Used as the system class loader. Every class outside the packages below is read from the class path
 * and passed through the Mixin transformer; the mixins are bootstrapped on the first such class.
 */
public class MixinClassLoader extends ClassLoader {
	private static final String[] PARENT_FIRST = { "java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
			"com.llamalad7.", "org.objectweb.asm.", "com.google.", "com.milevo.legendarynomore.loader.MixinClassLoader",
			"com.milevo.legendarynomore.loader.LoaderMixinService", "com.milevo.legendarynomore.loader.MapPropertyService" };
	/** The loader that applies the mixins: the service finds classes and bytes through it. */
	static volatile MixinClassLoader current;
	private static final Object BOOT_LOCK = new Object();
	private static volatile boolean booted;
	private static boolean booting;

	static {
		registerAsParallelCapable();
	}

	/** Jars added by the JVM for agents while this is the system loader. */
	private volatile URLClassLoader appended = new URLClassLoader(new URL[0], null);

	public MixinClassLoader(ClassLoader parent) {
		super(parent);
		current = this;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String prefix : PARENT_FIRST) {
			if (name.startsWith(prefix)) {
				return super.loadClass(name, resolve);
			}
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				URL url = getResource(name.replace('.', '/') + ".class");
				if (url == null) {
					throw new ClassNotFoundException(name);
				}
				if ("jrt".equals(url.getProtocol())) {
					return getParent().loadClass(name); // a JDK class outside java.* (com.sun.*, org.w3c.*, ...)
				}
				byte[] bytes;
				try (InputStream in = url.openStream()) {
					bytes = in.readAllBytes();
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				bytes = transform(name, bytes);
				c = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private static byte[] transform(String name, byte[] bytes) {
		if (!booted) {
			synchronized (BOOT_LOCK) {
				if (booting) {
					return bytes; // loaded while bootstrapping: defined as it is
				}
				if (!booted) {
					booting = true;
					try {
						boot();
					} finally {
						booting = false;
						booted = true;
					}
				}
			}
		}
		IMixinTransformer transformer = LoaderMixinService.transformer;
		return transformer == null ? bytes : transformer.transformClassBytes(name, name, bytes);
	}

	private static void boot() {
		MixinBootstrap.init();
		Mixins.addConfiguration("legendarynomore.mixins.json");
		try {
			var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot start the mixin environment", e);
		}
		MixinExtrasBootstrap.init();
	}

	@Override
	protected URL findResource(String name) {
		return appended.findResource(name);
	}

	/** Called by the JVM when an agent jar is added to the class path of the system class loader. */
	void appendToClassPathForInstrumentation(String path) {
		try {
			URL[] urls = Arrays.copyOf(appended.getURLs(), appended.getURLs().length + 1);
			urls[urls.length - 1] = Path.of(path).toUri().toURL();
			appended = new URLClassLoader(urls, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
