// Stand-in for the server: plug-ins and event handlers; an event runs its own class's handlers, by priority, then in order of registration.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, int priority) {}
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getDeclaredMethods()));
        methods.addAll(List.of(listener.getClass().getMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            // Methods with a wrong signature are skipped silently here, while Bukkit logs them.
            if (h == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, h.priority().ordinal()));
        }
    }

    public void callEvent(Event event) {
        List<Handler> fitting = new ArrayList<>();
        for (Handler h : handlers) if (h.method.getParameterTypes()[0] == event.getClass()) fitting.add(h);
        fitting.sort(Comparator.comparingInt(Handler::priority));
        for (Handler h : fitting) {
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Logger.getLogger("Server").log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), cause);
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        plugins.add(plugin);
        // Exceptions from onEnable reach the caller here; Bukkit logs them instead.
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        try {
            // Exceptions from onDisable still propagate here after the cleanup, while Bukkit logs
            // them.
            plugin.onDisable();
        } finally {
            handlers.removeIf(h -> h.plugin == plugin);
            Bukkit.getScheduler().cancelTasks(plugin);
            plugins.remove(plugin);
        }
    }
}
