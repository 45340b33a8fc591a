// Stand-in for Valkyrien Skies' assembly of blocks into a new ship.
package org.valkyrienskies.mod.common.assembly

import net.minecraft.*
import org.joml.Vector3i
import org.valkyrienskies.core.util.datastructures.DenseBlockPosSet
import org.valkyrienskies.mod.common.*
import org.valkyrienskies.mod.common.util.*
import org.valkyrienskies.mod.util.relocateBlock

/** Each block moves to the new ship's claim, at its place relative to centerBlock. */
fun createNewShipWithBlocks(centerBlock: class_2338, blocks: DenseBlockPosSet, level: class_3218) =
    level.shipObjectWorld.createNewShipAtBlock(centerBlock.toJOML(), false, 1.0, level.dimensionId).also { ship ->
        val offset = ship.chunkClaim.getCenterBlockCoordinates(level.yRange).sub(centerBlock.toJOML(), Vector3i())
        for (pos in blocks)
            relocateBlock(level, pos.toBlockPos(), pos.add(offset, Vector3i()).toBlockPos(), true, ship, class_2470.field_11467)
    }
