// Stand-in for Minecraft's SoundEvents (class_3417); each sound prints as its field name.
package net.minecraft;

public enum class_3417 { field_26980, field_23116, field_19199, field_43154 }
