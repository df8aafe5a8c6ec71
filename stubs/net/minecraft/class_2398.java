// Stand-in for Minecraft's ParticleTypes (class_2398); each particle prints as its field name.
package net.minecraft;

public enum class_2398 { field_11211, field_11201, field_11207, field_29642 }
