// Stand-in for Minecraft's AnimationDefinition: an animation's length, looping flag and channels per bone.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record AnimationDefinition(float f_232255_, boolean f_232256_, Map<String, List<AnimationChannel>> f_232257_) {
	public static class Builder {
		private final float length;
		private final Map<String, List<AnimationChannel>> channelsByBone = new LinkedHashMap<>();

		private Builder(float length) {
			this.length = length;
		}

		public static Builder m_232275_(float length) {
			return new Builder(length);
		}

		public Builder m_232279_(String bone, AnimationChannel channel) {
			channelsByBone.computeIfAbsent(bone, key -> new ArrayList<>()).add(channel);
			return this;
		}

		/** Builds a non-looping animation: nothing here asks for a looping one. */
		public AnimationDefinition m_232282_() {
			return new AnimationDefinition(length, false, channelsByBone);
		}
	}
}
