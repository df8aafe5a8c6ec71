// Stand-in for Fabric API's ServerMessageDecoratorEvent: each listener decorates the chat message in turn.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerMessageDecoratorEvent {
	/**
	 * Fabric API also defines STYLING_PHASE; this stub has only the content phase.
	 */
	public static final class_2960 CONTENT_PHASE = class_2960.method_60655("fabric", "content");
	public static final Event<Decorator> EVENT = new Event<>(listeners -> (sender, message) -> {
		for (Decorator listener : listeners) {
			message = listener.decorate(sender, message);
		}
		return message;
	});

	public interface Decorator {
		class_2561 decorate(class_3222 sender, class_2561 message);
	}
}
