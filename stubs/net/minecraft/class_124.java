// Stand-in for Minecraft's Formatting (class_124): gray, red, light purple, yellow, white.
package net.minecraft;

public enum class_124 { field_1080, field_1061, field_1076, field_1054, field_1068 }
