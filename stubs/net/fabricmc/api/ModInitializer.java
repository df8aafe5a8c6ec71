// Stand-in for Fabric Loader's ModInitializer: the mod's start, called once by the loader.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
