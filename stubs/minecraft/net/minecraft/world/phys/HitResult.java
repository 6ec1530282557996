// Stand-in for Minecraft's HitResult: where a projectile hit.
package net.minecraft.world.phys;

public class HitResult {
	protected final Vec3 location;

	public HitResult(Vec3 location) {
		this.location = location;
	}
}
