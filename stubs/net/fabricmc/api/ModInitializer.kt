// Stand-in for Fabric's entrypoint of a mod, which the loader calls at start.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
