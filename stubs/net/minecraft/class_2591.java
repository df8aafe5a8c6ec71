// Stand-in for Minecraft's BlockEntityType (class_2591): tells a block's ticker which block entity it is given.
package net.minecraft;

public final class class_2591<T extends class_2586> {
}
