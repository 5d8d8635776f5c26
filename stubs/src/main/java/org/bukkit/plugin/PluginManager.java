// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/** Each @EventHandler method gets the events of its parameter's type, in the order of registration. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Public methods only; Bukkit also registers non-public declared ones.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (IllegalAccessException | InvocationTargetException e) {
							// As on a real server, a failing handler is reported and the others still run.
							e.printStackTrace(System.out);
						}
					}
				});
			}
		}
	}

	public void callEvent(Event event) {
		handlers.forEach(handler -> handler.accept(event));
	}
}
