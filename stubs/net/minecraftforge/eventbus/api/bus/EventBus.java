// Stand-in of Forge: an event bus that hands each posted event to its listeners in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<E> {
    private final List<Consumer<E>> listeners = new CopyOnWriteArrayList<>();

    public static <E> EventBus<E> create(Class<E> type) { return new EventBus<>(); }

    public void addListener(Consumer<E> listener) { listeners.add(listener); }
    public void post(E event) { listeners.forEach(l -> l.accept(event)); }
}
