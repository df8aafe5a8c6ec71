// Stand-in for Fabric API's Event: keeps its listeners in the order they register and hands them out through
// invoker(). The stand-in has one phase, so a listener given a phase joins the same order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2960;

public class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> invokerFactory) {
		invoker = invokerFactory.apply(listeners);
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	public void register(class_2960 phase, T listener) {
		listeners.add(listener);
	}

	public T invoker() {
		return invoker;
	}
}
