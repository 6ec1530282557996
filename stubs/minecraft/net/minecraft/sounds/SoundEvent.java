// Stand-in for Minecraft's SoundEvent: a sound that attacks name (nothing plays here).
package net.minecraft.sounds;

public class SoundEvent {
}
