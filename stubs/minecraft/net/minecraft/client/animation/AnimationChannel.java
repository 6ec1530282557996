// Stand-in for Minecraft's AnimationChannel: the keyframes that move one property of a bone.
package net.minecraft.client.animation;

public record AnimationChannel(Target f_232211_, Keyframe... f_232212_) {
	/** The bone property a channel moves. */
	public interface Target {
	}

	/** f_232251_ is rotation. */
	public enum Targets implements Target {
		POSITION, f_232251_, SCALE
	}

	/** How values between keyframes are found. */
	public interface Interpolation {
	}

	/** f_232229_ is linear. */
	public enum Interpolations implements Interpolation {
		f_232229_, CATMULLROM
	}
}
