// Stand-in for Forge 47's event bus, not the real one: each posted event goes to the listeners whose
// event type it is, in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    /** A null type is a listener added as a bare Consumer, whose event type only its own cast knows. */
    private record Listener(Class<?> type, EventPriority priority, Consumer<Object> handler) {}

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        add(new Listener(null, EventPriority.NORMAL, (Consumer<Object>) listener));
    }

    /** Each static method of the class annotated @SubscribeEvent listens for its parameter's type. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            method.setAccessible(true);
            add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    public void post(Object event) {
        for (Listener listener : listeners) {
            if (listener.type() != null) {
                if (listener.type().isInstance(event)) listener.handler().accept(event);
                continue;
            }
            try {
                listener.handler().accept(event);
            } catch (ClassCastException otherEventType) {
                // The consumer's cast refused the event: it listens for another type.
            }
        }
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }
}
