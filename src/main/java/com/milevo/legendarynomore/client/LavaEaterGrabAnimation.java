/*
 * Produces a lengthened copy of a given animation definition, 4.90 seconds longer than the
 * original. Channels of the bones upperhead2 and lowerhead with the target compared in extend get
 * their jaw keyframes remapped so the open pose is held longer and the closed pose lasts to the
 * new end. Every other channel keeps its early keyframes and shifts later ones back by the extra
 * time. Keyframe vectors are copied, so the original definition is not shared.
 */
package com.milevo.legendarynomore.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;

import org.joml.Vector3f;

public final class LavaEaterGrabAnimation {
    private static final float BODY_HOLD_START = 3.4167F;
    private static final float BODY_HOLD_END = 4.4583F;
    private static final float OPEN_MOUTH_KEY = 3.0F;
    private static final float CLOSED_MOUTH_KEY = 3.125F;

    private LavaEaterGrabAnimation() {}

    // Lengthens the grab by holding the body pose and keeping the jaw open longer
    public static AnimationDefinition extend(final AnimationDefinition original) {
        final float extraSeconds = 4.90F;
        final float length = original.f_232255_() + extraSeconds;
        final AnimationDefinition.Builder builder = AnimationDefinition.Builder.m_232275_(length);

        original.f_232257_().forEach((bone, channels) -> {
            for (final AnimationChannel channel : channels) {
                final boolean jaw = (bone.equals("upperhead2") || bone.equals("lowerhead"))
                        && channel.f_232211_() == AnimationChannel.Targets.f_232251_;
                // Jaw channels are placed against the new total length; all others get a plain
                // time shift.
                builder.m_232279_(bone, jaw
                        ? extendJaw(channel, length)
                        : extendBody(channel, extraSeconds));
            }
        });
        return builder.m_232282_();
    }

    private static AnimationChannel extendBody(final AnimationChannel channel, final float extraSeconds) {
        final List<Keyframe> keyframes = new ArrayList<>();
        for (final Keyframe keyframe : channel.f_232212_()) {
            // Strictly greater, so a keyframe exactly at 3.4167 stays put; keyframes up to 4.4583
            // switch to f_232229_, and e.g. one at 4.0 moves to 8.9 while one at 5.0 moves to 9.9
            // with its own interpolation.
            final boolean holding = keyframe.f_232283_() > BODY_HOLD_START;
            final AnimationChannel.Interpolation interpolation =
                    holding && keyframe.f_232283_() <= BODY_HOLD_END
                            ? AnimationChannel.Interpolations.f_232229_
                            : keyframe.f_232285_();
            keyframes.add(copy(keyframe,
                    keyframe.f_232283_() + (holding ? extraSeconds : 0.0F),
                    interpolation));
        }
        return new AnimationChannel(channel.f_232211_(), keyframes.toArray(Keyframe[]::new));
    }

    private static AnimationChannel extendJaw(final AnimationChannel channel, final float length) {
        final List<Keyframe> keyframes = new ArrayList<>();
        for (final Keyframe keyframe : channel.f_232212_()) {
            // Keyframes before 3.0 stay; 3.0 moves to 9.25, and 3.125 moves to 9.55 and is
            // repeated at the new end. Keyframes at any other time from 3.0 on are dropped.
            if (keyframe.f_232283_() < OPEN_MOUTH_KEY) {
                keyframes.add(copy(keyframe, keyframe.f_232283_(), keyframe.f_232285_()));
            } else if (keyframe.f_232283_() == OPEN_MOUTH_KEY) {
                keyframes.add(copy(keyframe, OPEN_MOUTH_KEY + 6.25F,
                        AnimationChannel.Interpolations.f_232229_));
            } else if (keyframe.f_232283_() == CLOSED_MOUTH_KEY) {
                keyframes.add(copy(keyframe, CLOSED_MOUTH_KEY + 6.425F,
                        AnimationChannel.Interpolations.f_232229_));
                keyframes.add(copy(keyframe, length,
                        AnimationChannel.Interpolations.f_232229_));
            }
        }
        return new AnimationChannel(channel.f_232211_(), keyframes.toArray(Keyframe[]::new));
    }

    private static Keyframe copy(final Keyframe keyframe, final float timestamp,
                                 final AnimationChannel.Interpolation interpolation) {
        // new Vector3f copies the target, so editing one keyframe cannot change another.
        return new Keyframe(timestamp, new Vector3f(keyframe.f_232284_()), interpolation);
    }
}
