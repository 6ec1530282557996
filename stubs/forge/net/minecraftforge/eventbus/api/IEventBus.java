// Stand-in for Forge's event bus: @SubscribeEvent methods of registered classes (static) or objects (instance), called by priority.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class IEventBus {
	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * Registering the same target twice adds its listeners twice, where Forge ignores repeats.
	 */
	public synchronized void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> type = statics ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			// Methods without exactly one parameter are skipped here, while Forge rejects them
			// with an exception.
			if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics || method.getParameterCount() != 1) continue;
			listeners.add(new Listener(statics ? null : target, method, subscribe));
		}
		listeners.sort(Comparator.comparing(listener -> listener.subscribe.priority()));
	}

	/** Returns whether the event ended up cancelled. */
	public boolean post(Event event) {
		List<Listener> current;
		synchronized (this) {
			current = List.copyOf(listeners);
		}
		for (Listener listener : current) {
			if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
			if (event.isCanceled() && !listener.subscribe.receiveCanceled()) continue;
			try {
				listener.method.invoke(listener.owner, event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Listener " + listener.method + " failed", e.getCause() == null ? e : e.getCause());
			}
		}
		return event.isCanceled();
	}

	private record Listener(Object owner, Method method, SubscribeEvent subscribe) {
	}
}
