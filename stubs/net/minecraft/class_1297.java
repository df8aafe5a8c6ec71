// Stand-in for Minecraft's Entity (class_1297): a thing in a world with a position, a name and tags.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
	public UUID uuid = UUID.randomUUID();
	public class_1937 world;
	public class_2561 customName;
	public boolean sneaking;
	protected float height;
	private double x;
	private double y;
	private double z;
	private boolean customNameVisible;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean silent;
	private boolean invisible;
	private final Set<String> tags = new LinkedHashSet<>();

	protected class_1297(class_1937 world) {
		this.world = world;
	}

	public UUID method_5667() {
		return uuid;
	}

	/**
	 * This only drops the entity from the world's map, while Minecraft's discard also sets a
	 * removal reason.
	 */
	public void method_31472() {
		world.entities.remove(uuid, this);
	}

	public void method_5665(class_2561 name) {
		customName = name;
	}

	public void method_5880(boolean visible) {
		customNameVisible = visible;
	}

	/**
	 * Yaw and pitch are ignored here, while Minecraft stores them along with the position.
	 */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void method_5684(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void method_5803(boolean silent) {
		this.silent = silent;
	}

	public void method_5648(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean method_5780(String tag) {
		return tags.add(tag);
	}

	public Set<String> method_5752() {
		return tags;
	}

	public class_1937 method_73183() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public double method_23323(double heightScale) {
		return y + height * heightScale;
	}

	public float method_17682() {
		return height;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public double method_5707(class_243 point) {
		return (x - point.x()) * (x - point.x()) + (y - point.y()) * (y - point.y()) + (z - point.z()) * (z - point.z());
	}

	public boolean method_5715() {
		return sneaking;
	}
}
