/*
 * Mixin invoker interface that lets other code call method_6902 on the target class directly.
 */
package com.example.mixin;

import net.minecraft.class_1531;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1531.class)
public interface ArmorStandEntityAccessor {

    /**
     * Callers cast a target instance to this interface, and the boolean passes straight through.
     */
    @Invoker("method_6902")
    void femboyMacine$setMarker(boolean marker);
}
