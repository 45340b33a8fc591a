// Stand-in for Valkyrien Skies' ships on a Minecraft world, here an overworld.
package org.valkyrienskies.mod.common

import net.minecraft.*
import org.valkyrienskies.core.api.ships.*
import java.util.WeakHashMap

private val shipWorlds = WeakHashMap<class_3218, ServerShipWorld>()

val class_3218.shipObjectWorld: ServerShipWorld get() = shipWorlds.getOrPut(this) { ServerShipWorld(yRange) }
val class_3218.dimensionId get() = "minecraft:dimension:minecraft:overworld"
val class_3218.yRange get() = -64..319

fun class_3218.getShipManagingPos(pos: class_2338): ServerShip? = shipObjectWorld.allShips.find { it.chunkClaim.contains(pos) }
