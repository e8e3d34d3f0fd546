/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/** Host bus: listeners keyed by the event type resolved from the lambda; canceled events stop. */
public class EventBus implements IEventBus {
    private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArguments(Consumer.class, listener.getClass())[0];
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("cannot resolve the event type of " + listener);
        listeners.add(Map.entry(type, (Consumer<Event>) listener));
    }

    public boolean post(Event event) {
        for (var l : List.copyOf(listeners))
            if (!event.isCanceled() && l.getKey().isInstance(event)) l.getValue().accept(event);
        return event.isCanceled();
    }
}
